/*
 * Pairs a scale factor with a thumbnail file under thumbs/resolutions. getScale returns the factor
 * as given, getThumbPath prefixes the stored path, and the other IOperation methods return null or
 * 0.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution  implements IResolution{

    private float scale;
    private String path;

    /**
     * Arguments come path first, then scale; neither is checked, so a zero or negative scale
     * passes through unchanged.
     */
    public Resolution(String p, float s){
        scale  = s;
        path = p;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/resolutions/"+path ;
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

}
