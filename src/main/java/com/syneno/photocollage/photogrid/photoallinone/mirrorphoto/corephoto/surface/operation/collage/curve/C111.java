/*
 * Builds one diamond region whose corners sit at the midpoints of the top, right, bottom and left
 * canvas edges, scaled from fractions by the base builder.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C111 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        float[] x = {0.5f, 1, 0.5f, 0};
        float[] y = {0, 0.5f, 1, 0.5f};
        paths = new Path[1];
        paths[0] = createPolygon(x, y);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
