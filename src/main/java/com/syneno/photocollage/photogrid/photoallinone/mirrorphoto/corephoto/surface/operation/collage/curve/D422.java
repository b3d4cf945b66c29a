/*
 * Builds the D421 chevrons flipped vertically: every y value here equals 1 minus the matching y
 * there, with the shapes kept in the same slot order.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D422 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];

        // Example: D421's shape 0 y values 0, 0.3, 0.6, 0.3 become 1, 0.7, 0.4, 0.7, so the
        // chevrons point the other way while each shape keeps its index.
        float[] px = {0, 0.5f, 0.5f, 0};
        float[] py = {1, 0.7f, 0.4f, 0.7f};
        paths[0] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.7f, 1, 0.7f, 0.4f};
        paths[1] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.3f, 0.6f, 0.3f, 0};
        paths[2] = createPolygon(px, py);

        px = new float[]{0, 0.5f, 0.5f, 0};
        py = new float[]{0.6f, 0.3f, 0, 0.3f};
        paths[3] = createPolygon(px, py);

    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
