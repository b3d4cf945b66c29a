/*
 * Two stacked rows shortened along x by spacing, the first flush left and the second shifted right
 * by spacing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R22 extends AbstractGrid {
    public R22() {
        super(2);
    }

    @Override
    public void reset() {
        float height = 1 - strokeRatio * 2 - spacing;
        float width = (1 - strokeRatio * 3) / 2;

        // With defaults: (0.02, 0.02) and (0.22, 0.51), each 0.76 wide by 0.47 tall, since height
        // and width are swapped here.
        cells[0] = new RectF(strokeRatio, strokeRatio, height, width);
        cells[1] = new RectF(strokeRatio + spacing, strokeRatio * 2 + width, height, width);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
