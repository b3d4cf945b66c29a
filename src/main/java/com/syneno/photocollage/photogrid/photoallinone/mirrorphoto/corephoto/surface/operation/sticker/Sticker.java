/*
 * Describes a sticker by title, category, image path and a second path. The image path serves as
 * both the texture parameter and the thumbnail, and the second path is handed out through
 * getHeaderCode.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {
    private String title;
    private String category;
    private String imagePath;
    private String secondaryPath;

    /**
     * Parameters come in the order title, category, image path, second path, then an integer.
     */
    public Sticker(String t, String c, String i, String s, int order){
        category = c;
        title    = t;
        imagePath  = i;
        secondaryPath = s;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getParams() {
        return new String[]{imagePath};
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
    public String getThumbPath() {
        return imagePath;
    }

    /**
     * Returns a file path rather than shader text to callers of getHeaderCode.
     */
    @Override
    public String getHeaderCode() {
        return secondaryPath;
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
