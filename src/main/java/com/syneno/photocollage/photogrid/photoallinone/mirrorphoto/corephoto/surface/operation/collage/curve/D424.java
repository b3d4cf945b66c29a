/*
 * Builds four slanted half-width bands 0.2 tall, alternating left, right, left, right as y grows
 * by 0.2; every setSize call replaces the paths array.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D424 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];

        // Band 0's corner (0.5, 0.3) is band 1's first vertex, and band 1's (0.5, 0.5) is band
        // 2's, so the bands form one zigzag chain joined at x = 0.5.
        float[] px = {0, 0.5f, 0.5f, 0};
        float[] py = {0.2f, 0.1f, 0.3f, 0.4f};
        paths[0] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.3f, 0.4f, 0.6f, 0.5f};
        paths[1] = createPolygon(px, py);

        px = new float[]{0, 0.5f, 0.5f, 0};
        py = new float[]{0.6f, 0.5f, 0.7f, 0.8f};
        paths[2] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.7f, 0.8f, 1, 0.9f};
        paths[3] = createPolygon(px, py);

    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
