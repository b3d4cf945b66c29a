/*
 * Splits the canvas into left and right quadrilaterals that share a slanted edge from (0.4, 1) at
 * the bottom to (0.6, 0) at the top, so the left region is wider at the top.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C243 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        float[] y = {0, 1, 1, 0};
        float[] x1 = {0, 0, 0.4f, 0.6f};
        float[] x2 = {1, 1, 0.4f, 0.6f};
        paths = new Path[2];
        paths[0] = createPolygon(x1, y);
        paths[1] = createPolygon(x2, y);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
