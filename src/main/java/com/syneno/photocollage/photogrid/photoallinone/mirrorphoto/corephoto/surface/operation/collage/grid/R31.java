/*
 * Three stacked rows forming a staircase: each row is narrowed by twice the spacing and shifted
 * right by one more spacing than the row before.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R31 extends AbstractGrid {
    public R31() {
        super(3);
    }

    @Override
    public void reset() {
        // Defaults: width 0.56, height 0.92 / 3, about 0.307, and x offsets 0.02, 0.22, 0.42, so
        // the last row ends at 0.98.
        float width = 1 - spacing * 2 - strokeRatio * 2;
        float height = (1 - strokeRatio * 4) / 3;

        cells[0] = new RectF(strokeRatio, strokeRatio, width, height);
        cells[1] = new RectF(spacing + strokeRatio, height + strokeRatio * 2, width, height);
        cells[2] = new RectF(2 * spacing + strokeRatio, 2 * height + strokeRatio * 3, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
