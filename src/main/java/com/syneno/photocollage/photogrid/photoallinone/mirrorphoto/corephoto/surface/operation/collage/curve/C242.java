/*
 * Splits the canvas into top and bottom quadrilaterals that share a slanted edge from (1, 0.4) to
 * (0, 0.6), so the top region is taller on the left.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C242 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        float[] x = {0, 1, 1, 0};
        float[] y1 = {0, 0, 0.4f, 0.6f};
        float[] y2 = {1, 1, 0.4f, 0.6f};
        paths = new Path[2];
        paths[0] = createPolygon(x, y1);
        paths[1] = createPolygon(x, y2);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
