/*
 * Two side-by-side columns shortened by spacing in y, the left starting at the low-y edge and the
 * right raised by spacing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R23 extends AbstractGrid {
    public R23() {
        super(2);
    }

    @Override
    public void reset() {
        float width = (1 - strokeRatio * 3) / 2;
        float height = 1 - strokeRatio * 2 - spacing;

        // With defaults: (0.02, 0.02) and (0.51, 0.22), each 0.47 wide by 0.76 tall.
        cells[0] = new RectF(strokeRatio, strokeRatio, width, height);
        cells[1] = new RectF(strokeRatio * 2 + width, strokeRatio + spacing, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
