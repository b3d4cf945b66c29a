/*
 * Builds a mask shader snippet from a shape image on a chosen texture unit and derives the image
 * path from the shape name plus its index. In simple mode, a mask red channel above 0.5 pulls in
 * the image pixel and leaves texel alone elsewhere. Otherwise the snippet first blends
 * patternTexel with texel by splitV, then shows the image where red is below 0.5 and the blended
 * pattern elsewhere, so anything that sets patternTexel has to come earlier in the assembled
 * shader.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape{
    private String shapeName;
    private int shapeIndex;
    private String subtype;
    private int textureUnit;
    private boolean simpleMode;

    public Shape(String n, String s, int i, int unit, boolean mode){
        shapeIndex = i;
        subtype = s;
        shapeName = n;
        textureUnit = unit;
        simpleMode = mode;
    }

    @Override
    public String getShaderCode() {
        String unitName = "inputImageTexture"+textureUnit;
        if (simpleMode)
            return "channelR=texture2D(" + unitName + ", textureCoordinate).r;if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";

        return "channelR=texture2D(" + unitName + ", textureCoordinate).r;\n" +
                "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n" +
                "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
    }

    @Override
    public int getType() {
        return textureUnit;
    }

    @Override
    public String[] getParams() {
        // Name and index are joined with no separator: heart and 3 give thumbs/shapes/heart3.jpg,
        // the same path as the thumbnail.
        return new String[]{"thumbs/shapes/"+ shapeName + shapeIndex + ".jpg"};
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getName() {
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

    @Override
    public String getThumbPath() {
        return "thumbs/shapes/" + shapeName + shapeIndex+ ".jpg";
    }

}
