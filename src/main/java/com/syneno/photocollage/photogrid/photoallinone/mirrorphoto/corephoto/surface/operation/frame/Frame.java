/*
 * Describes a frame overlay by name. It derives the texture and thumbnail asset paths from the
 * name and supplies a shader snippet that lays the frame over the current pixel, weighted by the
 * frame's own alpha.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

public class Frame implements IFrame{
    private String frameName;

    public Frame(String frameName){
        this.frameName = frameName;
    }

    @Override
    public String[] getParams() {
        return new String[]{"textures/frames/" + frameName + ".png"};
    }

    @Override
    public String getName() {
        return "f-" + frameName;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/frames/" + frameName + ".png";
    }

    /**
     * Type 1 matches the inputImageTexture1 sampler that the shader snippet reads.
     */
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getShaderCode() {
        // mix uses the frame alpha as its weight: alpha 1 gives the frame colour, 0 keeps texel,
        // and 0.5 averages the two.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
