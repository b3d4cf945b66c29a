/*
 * Two side-by-side columns shortened by spacing in y, the left raised by spacing and the right at
 * the low-y edge; defaults give (0.02, 0.22) and (0.51, 0.02), each 0.47 by 0.76.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R24 extends AbstractGrid {
    public R24() {
        super(2);
    }

    @Override
    public void reset() {
        float width = (1 - strokeRatio * 3) / 2;
        float height = 1 - strokeRatio * 2 - spacing;

        cells[0] = new RectF(strokeRatio, strokeRatio + spacing, width, height);
        cells[1] = new RectF(strokeRatio * 2 + width, strokeRatio, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
