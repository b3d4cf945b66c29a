/*
 * Two stacked rows, each shortened along x by spacing, the first shifted right by spacing and the
 * second flush left.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R21 extends AbstractGrid {
    public R21() {
        super(2);
    }

    @Override
    public void reset() {
        // Names are swapped: height is the x extent, 0.76 with defaults, and width the y extent,
        // 0.47.
        float height = 1 - strokeRatio * 2 - spacing;
        float width = (1 - strokeRatio * 3) / 2;

        cells[0] = new RectF(strokeRatio + spacing, strokeRatio, height, width);
        cells[1] = new RectF(strokeRatio, strokeRatio * 2 + width, height, width);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
