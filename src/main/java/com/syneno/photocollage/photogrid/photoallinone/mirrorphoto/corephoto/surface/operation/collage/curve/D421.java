/*
 * Builds two chevrons of two four-point shapes each; every setSize call replaces the paths array
 * after the superclass has stored the size.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D421 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];

        // Coordinates are 0-to-1 fractions; shapes 0 and 1 meet along x = 0.5 from y 0.3 to 0.6,
        // shapes 2 and 3 from 0.7 to 1, leaving a 0.1 gap between the chevrons.
        float[] px = {0, 0.5f, 0.5f, 0};
        float[] py = {0, 0.3f, 0.6f, 0.3f};
        paths[0] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.3f, 0, 0.3f, 0.6f};
        paths[1] = createPolygon(px, py);

        px = new float[]{0.5f, 1, 1, 0.5f};
        py = new float[]{0.7f, 0.4f, 0.7f, 1};
        paths[2] = createPolygon(px, py);

        px = new float[]{0, 0.5f, 0.5f, 0};
        py = new float[]{0.4f, 0.7f, 1, 0.7f};
        paths[3] = createPolygon(px, py);

    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
