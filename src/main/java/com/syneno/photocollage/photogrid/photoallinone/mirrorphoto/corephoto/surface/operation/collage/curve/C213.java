/*
 * Splits the canvas into left and right regions along one S-shaped cubic from (0.5, 1) up to (0.5,
 * 0), with controls (0.2, 0.5) and (0.8, 0.5) shared by both paths.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C213 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        float[] x1 = {0, 0, 0.5f, 0.5f};
        float[] y1 = {0, 1, 1, 0};
        float[] x2 = {1, 1, 0.5f, 0.5f};
        float[] y2 = {0, 1, 1, 0};
        float[] vCX = {0.2f, 0.8f};
        float[] vCY = {0.5f, 0.5f};
        paths[0] = createCurvedPolygon(x1, y1, vCX, vCY);
        paths[1] = createCurvedPolygon(x2, y2, vCX, vCY);
    }

    @Override
    public String getThumbPath() {
        return null;
    }
}
