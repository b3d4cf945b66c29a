/*
 * One full-height cell narrowed by spacing and shifted right by it, leaving the gap at the low-x
 * end; defaults give (0.22, 0.02) sized 0.76 by 0.96.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R14 extends AbstractGrid {
    public R14() {
        super(1);
    }

    @Override
    public void reset() {
        float width = 1 - strokeRatio * 2 - spacing;
        float height = 1 - strokeRatio * 2;

        cells[0] = new RectF(strokeRatio + spacing, strokeRatio, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
