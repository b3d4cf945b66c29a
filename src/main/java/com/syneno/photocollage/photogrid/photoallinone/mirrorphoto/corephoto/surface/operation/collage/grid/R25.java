/*
 * Two full-width rows sharing the height left after spacing, both pushed up so the gap sits at the
 * low-y end.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R25 extends AbstractGrid {
    public R25() {
        super(2);
    }

    @Override
    public void reset() {
        float width = 1 - strokeRatio * 2;
        // With defaults height is (1 - 0.06 - 0.2) / 2 = 0.37, giving rows at y 0.22 and 0.61 that
        // end at 0.98.
        float height = (1 - strokeRatio * 3 - spacing) / 2;

        cells[0] = new RectF(strokeRatio, strokeRatio + spacing, width, height);
        cells[1] = new RectF(strokeRatio, strokeRatio * 2 + spacing + height, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
