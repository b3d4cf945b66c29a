/*
 * Builds four zigzag strips across the width for this collage layout: setSize lets the superclass
 * store the size first, then replaces the paths array with freshly built shapes on every call.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class D414 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];

        // Each px/py pair lists four vertices as fractions from 0 to 1; neighbours share their
        // joining edge, e.g. strips 0 and 1 both use (0.25, 0) and (0.25, 0.8).
        float[] px = {0, 0.25f, 0.25f, 0};
        float[] py = {0.2f, 0, 0.8f, 1};
        paths[0] = createPolygon(px, py);

        px = new float[]{0.25f, 0.5f, 0.5f, 0.25f};
        py = new float[]{0, 0.2f, 1, 0.8f};
        paths[1] = createPolygon(px, py);

        px = new float[]{0.5f, 0.75f, 0.75f, 0.5f};
        py = new float[]{0.2f, 0, 0.8f, 1};
        paths[2] = createPolygon(px, py);

        px = new float[]{0.75f, 1, 1, 0.75f};
        py = new float[]{0, 0.2f, 1, 0.8f};
        paths[3] = createPolygon(px, py);

    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
