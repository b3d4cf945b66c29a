/*
 * Builds four slanted bands, each 0.2 tall and half the width, alternating right, left, right,
 * left as y grows in steps of 0.2; setSize rebuilds them on every call.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D423 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];

        // Band 0 runs from (0.5, 0.1) to (1, 0); band 1 starts at (0.5, 0.3), band 0's last
        // vertex, so consecutive bands touch only at one corner on x = 0.5.
        float[] px = {0.5f, 1, 1, 0.5f};
        float[] py = {0.1f, 0, 0.2f, 0.3f};
        paths[0] = createPolygon(px, py);

        px = new float[]{0, 0.5f, 0.5f, 0};
        py = new float[]{0.2f, 0.3f, 0.5f, 0.4f};
        paths[1] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.5f, 0.4f, 0.6f, 0.7f};
        paths[2] = createPolygon(px, py);

        px = new float[]{0, 0.5f, 0.5f, 0};
        py = new float[]{0.6f, 0.7f, 0.9f, 0.8f};
        paths[3] = createPolygon(px, py);

    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
