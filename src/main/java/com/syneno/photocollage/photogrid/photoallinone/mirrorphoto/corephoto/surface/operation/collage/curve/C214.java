/*
 * Splits the canvas into upper-right and lower-left regions along one S-shaped cubic from the
 * bottom-right corner to the top-left corner, with controls (0.42, 0) and (0.58, 1) shared by both
 * paths.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C214 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        float[] x1 = {1, 1, 0};
        float[] y1 = {0, 1, 0};
        float[] x2 = {0, 1, 0};
        float[] y2 = {1, 1, 0};
        float[] vCX = {0.42f, 0.58f};
        float[] vCY = {0, 1};
        paths[0] = createCurvedPolygon(x1, y1, vCX, vCY);
        paths[1] = createCurvedPolygon(x2, y2, vCX, vCY);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
