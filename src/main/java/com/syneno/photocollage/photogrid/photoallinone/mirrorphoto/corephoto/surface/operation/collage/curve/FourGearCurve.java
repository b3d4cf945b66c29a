/*
 * Builds four equal twelve-point stars centered in the quadrants. Index order runs down columns,
 * unlike the hexagon layout: 0 top-left, 1 bottom-left, 2 top-right and 3 bottom-right.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class FourGearCurve extends AbstractCurve {

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];

        paths[0] = createStar(0.25f, 0.25f, 0.25f, 0.15f, 12);
        paths[1] = createStar(0.25f, 0.75f, 0.25f, 0.15f, 12);
        paths[2] = createStar(0.75f, 0.25f, 0.25f, 0.15f, 12);
        paths[3] = createStar(0.75f, 0.75f, 0.25f, 0.15f, 12);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
