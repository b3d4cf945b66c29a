/*
 * Three columns with height cut by spacing: the outer two sit at the low-y edge and the middle one
 * starts two cell heights plus strokes higher.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R311 extends AbstractGrid {
    public R311() {
        super(3);
    }

    @Override
    public void reset() {
        float width = (1 - strokeRatio * 4) / 3;

        float height = (1 - strokeRatio * 4 - spacing) / 3;
        cells[0] = new RectF(strokeRatio, strokeRatio, width, height);
        // Defaults: width about 0.307, height 0.24; the middle cell starts at x about 0.347, y
        // 0.54 and ends at y 0.78.
        cells[1] = new RectF(strokeRatio * 2 + width, strokeRatio * 3 + height * 2, width, height);
        cells[2] = new RectF(strokeRatio * 3 + width * 2, strokeRatio, width, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
