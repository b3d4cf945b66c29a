/*
 * Builds a grid of columns in which counts[i] is how many cells stack in column i; the constructor
 * copies counts and sizes cells to their sum before calling reset.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class GeneralFC extends AbstractGrid {

    protected int[] counts;

    public GeneralFC(int[] counts) {
        int rows = counts.length;
        this.counts = new int[rows];
        int count = 0;
        for (int i = 0; i < rows; ++i) {
            count += counts[i];

            this.counts[i] = counts[i];
        }

        strokeRatio = 0.02f;

        this.cells = new RectF[count];
        reset();
    }

    @Override
    public void reset() {
        // Example, counts {2, 1}: column width (1 - 3 * 0.02) / 2 = 0.47; column 0 gets cells at y
        // 0.02 and 0.51, each 0.47 tall, and column 1 one cell at x 0.51, 0.96 tall.
        float width = (1 - (counts.length + 1) * strokeRatio) / counts.length;
        int index = 0;
        for (int i = 0; i < counts.length; ++i) {
            int row = counts[i];
            float height = (1 - (row + 1) * strokeRatio) / row;
            float posX = i * width + (i + 1) * strokeRatio;
            for (int j = 0; j < row; ++j) {
                float posY = j * height + (j + 1) * strokeRatio;
                // The 0.01 floor applies after this cell's position is computed, and a floored
                // width carries into later columns.
                if (width <= 0.0f) width = 0.01f;
                if (height <= 0.0f) height = 0.01f;
                cells[index] = new RectF(posX, posY, width, height);
                ++index;
            }
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
