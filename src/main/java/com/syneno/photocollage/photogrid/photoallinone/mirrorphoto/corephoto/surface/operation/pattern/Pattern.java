/*
 * Describes a numbered pattern. The number picks a jpg under thumbs/patterns, which serves as both
 * the texture parameter and the thumbnail; the texture unit names the sampler in the shader
 * snippet and is also returned as the type.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

public class Pattern implements IPattern{
    private int patternNumber;
    private int textureUnit;

    public Pattern(int n, int unit){
        patternNumber = n;
        textureUnit = unit;
    }

    @Override
    public String getShaderCode() {
        // An isColor value above 0.5 counts as true and selects the flat patternColor; otherwise
        // the texture tiles four times across the surface, because fract(coord*4.0) turns 0.3 into
        // 1.2 and then into 0.2.
        return "if(isColor>0.5){" +
                        "patternTexel=patternColor;" +
                    "}else{" +
                        "patternTexel = texture2D(inputImageTexture" + textureUnit+ ", fract(textureCoordinate*4.0)).rgb;" +
                    "}\n";
    }

    @Override
    public int getType() {
        return textureUnit;
    }

    @Override
    public String[] getParams() {
        return new String[]{"thumbs/patterns/"+patternNumber+".jpg"};
    }

    @Override
    public String getName() {
        return "P-" + patternNumber;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/patterns/" + patternNumber+".jpg";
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
