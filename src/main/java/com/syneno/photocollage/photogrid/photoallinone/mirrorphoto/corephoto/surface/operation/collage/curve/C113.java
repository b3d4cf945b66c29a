/*
 * Builds one triangular region with its apex at the top centre and its base along y 0.9 across the
 * full width, leaving a strip below it.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C113 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        float[] x = {0.5f, 0f, 1f};
        float[] y = {0f, 0.9f, 0.9f};
        paths = new Path[1];
        paths[0] = createPolygon(x, y);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
