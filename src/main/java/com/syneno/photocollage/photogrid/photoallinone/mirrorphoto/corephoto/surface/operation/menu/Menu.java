/*
 * Holds a menu entry's name, thumbnail path, order and an extra string, and returns the first
 * three through IMenu; the shader, params, bitmap, header and footer methods return null, and the
 * type is 0.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

public class Menu implements IMenu {
    private String name;
    private String thumbPath;
    private int order;
    private String extraInfo;

    /**
     * Arguments come in the order name, thumbnail, extra info, order, which differs from the field
     * order.
     */
    public Menu(String n, String t, String i, int o){
        name = n;
        thumbPath = t;
        order = o;
        extraInfo = i;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public int getOrder() {
        return order;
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
}
