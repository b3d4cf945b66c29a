/*
 * Splits the canvas into top and bottom regions along an S-shaped cubic from (1, 0.5) to (0, 0.5).
 * Both paths use the same end points and controls, so the regions meet along one shared curve.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C211 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        float[] x1 = {0, 1, 1, 0};
        float[] y1 = {0, 0, 0.5f, 0.5f};
        float[] x2 = {0, 1, 1, 0};
        float[] y2 = {1, 1, 0.5f, 0.5f};
        float[] vCX = {0.5f, 0.5f};
        float[] vCY = {0.2f, 0.8f};
        paths[0] = createCurvedPolygon(x1, y1, vCX, vCY);
        paths[1] = createCurvedPolygon(x2, y2, vCX, vCY);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
