/*
 * An operation that leaves the image unchanged. It holds only a thumbnail path and a name, reports
 * type 0, and returns null for parameters, bitmap and all three pieces of shader code.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {
    private String thumbPath;
    private String name;

    /**
     * Uses the name "Original" when no name is given.
     */
    public OriginalOperation(String thumbPath) {
        this(thumbPath, "Original");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    public OriginalOperation(String thumbPath, String name) {
        this.thumbPath = thumbPath;
        this.name = name;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Returns null rather than an empty array, so callers must check before iterating.
     */
    @Override
    public String[] getParams() {
        return null;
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

    @Override
    public String getShaderCode() {
        return null;
    }
}
