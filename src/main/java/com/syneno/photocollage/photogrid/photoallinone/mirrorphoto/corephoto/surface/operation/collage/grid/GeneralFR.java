/*
 * Builds the transposed form of GeneralFC: each counts entry is a horizontal band split into that
 * many cells along x, with the input order reversed so the last entry gets the band at top =
 * strokeRatio.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class GeneralFR extends AbstractGrid {

    protected int[] counts;

    public GeneralFR(int[] counts) {
        int rows = counts.length;
        this.counts = new int[rows];

        int count = 0;
        for (int i = 0; i < rows; ++i) {
            count += counts[i];
            // Reversal changes only the order; the total cell count is the same sum.
            this.counts[i] = counts[rows - i - 1];
        }

        strokeRatio = 0.02f;

        this.cells = new RectF[count];
        reset();
    }

    @Override
    public void reset() {
        // Here width is the band height and height the cell width, swapped into the RectF. Example
        // counts {1, 2}: band 0 holds (0.02, 0.02) and (0.51, 0.02), each 0.47 square; band 1 is
        // (0.02, 0.51), 0.96 by 0.47.
        float width = (1 - (counts.length + 1) * strokeRatio) / counts.length;
        int index = 0;
        for (int i = 0; i < counts.length; ++i) {
            int row = counts[i];
            float height = (1 - (row + 1) * strokeRatio) / row;
            float posX = i * width + (i + 1) * strokeRatio;
            for (int j = 0; j < row; ++j) {
                float posY = j * height + (j + 1) * strokeRatio;
                if (height <= 0.0f) height = 0.01f;
                if (width <= 0.0f) width = 0.01f;
                cells[index] = new RectF(posY, posX, height, width);
                ++index;
            }
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
