/*
 * Three full-width rows stacked from the low-y edge, sharing the height left after spacing so the
 * gap is at the high-y end.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R310 extends AbstractGrid {
    public R310() {
        super(3);
    }

    @Override
    public void reset() {
        float height = (1 - strokeRatio * 4 - spacing) / 3;
        // Dividing by 3 then multiplying by 3 gives 0.92; adding two strokes makes each row 0.96
        // wide. Defaults give rows 0.24 tall at y 0.02, 0.28 and 0.54.
        float width = (1 - strokeRatio * 4) / 3 * 3;

        cells[0] = new RectF(strokeRatio, strokeRatio, width + strokeRatio * 2, height);
        cells[1] = new RectF(strokeRatio, strokeRatio * 2 + height, width + strokeRatio * 2, height);
        cells[2] = new RectF(strokeRatio, strokeRatio * 3 + height * 2, width + strokeRatio * 2, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
