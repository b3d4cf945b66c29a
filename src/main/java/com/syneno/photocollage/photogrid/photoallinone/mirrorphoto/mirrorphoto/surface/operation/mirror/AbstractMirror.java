/*
 * Holds the state and defaults shared by the mirror operations. Each subclass passes its row count
 * (mirrorType) and column count (regionCount), sets shaderName, and supplies only the shader
 * snippets, while vertexMode and effectEnabled here pick which snippet variant is produced.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

public abstract class AbstractMirror implements IMirror {
    protected int mirrorType, index, regionCount;
    protected boolean vertexMode, effectEnabled;
    protected String shaderName;

    public AbstractMirror(int aType, int aRegionCount) {
        mirrorType = aType;
        regionCount = aRegionCount;
    }

    public void setEffectEnabled(boolean value) {
        effectEnabled = value;
    }

    @Override
    public void setVertexMode(boolean value) {
        vertexMode = value;
    }

    @Override
    public int getMirrorType() {
        return mirrorType;
    }

    @Override
    public String getName() {
        // setIndex(3) makes the name "m-3"; index is 0 until set.
        return "m-" + index;
    }

    @Override
    public int getRegionCount() {
        return regionCount;
    }

    @Override
    public String getThumbPath() {
        // LRMirror gives "thumbs/mirrors/lrmirror.jpg".
        return "thumbs/mirrors/" + shaderName + ".jpg";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public void setIndex(int aIndex) {
        index = aIndex;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

}
