/*
 * One cell spanning the height inside the border, narrowed by spacing at the high-x end; with
 * defaults it is (0.02, 0.02) sized 0.76 by 0.96.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R12 extends AbstractGrid {
    public R12() {
        super(1);
    }

    @Override
    public void reset() {
        float width = 1 - strokeRatio * 2 - spacing;
        float height = 1 - strokeRatio * 2;

        cells[0] = new RectF(strokeRatio, strokeRatio, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
