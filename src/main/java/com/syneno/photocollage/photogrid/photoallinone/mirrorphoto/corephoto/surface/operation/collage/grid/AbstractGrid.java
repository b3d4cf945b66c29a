/*
 * Base for rectangular collage grids: each subclass fills cells in reset, and the same cells drive
 * hit testing, bounds lookup and a 120-pixel preview bitmap. Cell coordinates are fractions of the
 * whole area, so draw scales them to pixels while findIndexAt compares them directly with
 * fractional points. The shader snippet and the null header, footer, thumb path and params are the
 * same for every grid.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;

public abstract class AbstractGrid implements ILayout {

    private int index;
    /**
     * Border thickness as a fraction of the side; reset reads it, so setStrokeRatio leaves the
     * cells unchanged until reset is called again.
     */
    protected float strokeRatio;
    // each cell holds x, y, width, height in left, top, right, bottom
    protected RectF[] cells;
    /**
     * Extra gap, as a fraction, that offset layouts take out of one side; 0.2 unless a constructor
     * is given another value.
     */
    protected float spacing;

    /**
     * Leaves cells null; subclasses using it must allocate cells and call reset themselves, as
     * GeneralFC does.
     */
    public AbstractGrid() {
    }

    public AbstractGrid(int cellCount) {
        this(cellCount, 0.2f);
    }

    public AbstractGrid(int cellCount, float spacingSize) {
        strokeRatio = 0.02f;
        spacing = spacingSize;

        // strokeRatio and spacing are set before reset because subclass reset methods size the
        // cells from them.
        cells = new RectF[cellCount];
        reset();
    }

    public void draw(Canvas c, int width, int height) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff009bd9);
        c.drawPaint(paint);

        paint.setColor(0xff000000);

        // Cells store width and height, so right and bottom are left + right and top + bottom
        // before scaling to pixels.
        for (RectF r : cells) {
            c.drawRect(r.left * width,
                    r.top * height,
                    (r.left + r.right) * width,
                    (r.top + r.bottom) * height,
                    paint);
        }
    }

    @Override
    public int findIndexAt(float x, float y) {
        // cells are laid out from the bottom
        y = 1 - y;
        // The loop keeps the last matching cell and returns -1 for none; points exactly on an edge
        // miss. With R11 defaults, y = 0.1 flips to 0.9, past the cell's end at 0.78, so the
        // result is -1.
        int index = -1;
        for (int i = 0; i < cells.length; ++i) {
            RectF r = cells[i];
            if (r.left < x && r.left + r.right > x && r.top < y
                    && r.top + r.bottom > y) {
                index = i;
            }
        }

        return index;
    }

    @Override
    public abstract void reset();

    @Override
    public int getPathCount() {
        return cells.length;
    }

    @Override
    public RectF getBounds(int idx) {
        // Returns the stored RectF itself, so changes made by the caller alter the grid.
        return cells[idx];
    }

    @Override
    public String getName() {
        return cells.length + " - " + index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setStrokeRatio(float ratio) {
        strokeRatio = ratio;
    }

    @Override
    public Bitmap getBitmap() {
        final int size = 120;
        // Renders a 120-pixel square preview through draw, then hands it to AppUtils.flipBitmap
        // with argument 1.
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        draw(c, size, size);
        b = AppUtils.flipBitmap(b, 1);
        return b;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        // GLSL fragment keyed on splitMode: a negative value samples inputImageTextureSplit, zero
        // keeps texel, a positive value fades it, e.g. black becomes 0.6 grey.
        StringBuilder sb = new StringBuilder();
        sb.append("if(splitMode<0){\n");
        sb.append("\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n");
        sb.append("}else if(splitMode==0){\n");
        sb.append("\t//render camera\n");
        sb.append("}else{\n");
        sb.append("\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n");
        sb.append("}\n");
        return sb.toString();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String[] getParams() {
        return null;
    }
}
