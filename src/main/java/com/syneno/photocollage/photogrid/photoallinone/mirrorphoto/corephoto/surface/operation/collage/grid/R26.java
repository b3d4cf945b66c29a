/*
 * Two full-width rows sharing the height left after spacing, starting at the low-y edge so the gap
 * is at the high-y end.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R26 extends AbstractGrid {
    public R26() {
        super(2);

    }

    @Override
    public void reset() {
        float width = 1 - strokeRatio * 2;
        float height = (1 - strokeRatio * 3 - spacing) / 2;

        cells[0] = new RectF(strokeRatio, strokeRatio, width, height);
        // Defaults give rows at y 0.02 and 0.41, each 0.37 tall, ending at 0.78.
        cells[1] = new RectF(strokeRatio, strokeRatio * 2 + height, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
