/*
 * One cell spanning the width inside the border, shortened by spacing at the high-y end; with
 * defaults it is (0.02, 0.02) sized 0.96 by 0.76.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R11 extends AbstractGrid {
    public R11() {
        super(1);
    }

    @Override
    public void reset() {
        float height = 1 - strokeRatio * 2 - spacing;
        float width = 1 - strokeRatio * 2;

        cells[0] = new RectF(strokeRatio, strokeRatio, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
