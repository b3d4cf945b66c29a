/*
 * One full-width cell sized like R11's but pushed up by spacing, so the gap is at the low-y end;
 * defaults give (0.02, 0.22) sized 0.96 by 0.76.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R13 extends AbstractGrid {
    public R13() {
        super(1);
    }

    @Override
    public void reset() {
        float height = 1 - strokeRatio * 2 - spacing;
        float width = 1 - strokeRatio * 2;

        cells[0] = new RectF(strokeRatio, strokeRatio + spacing, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
