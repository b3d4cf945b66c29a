/*
 * Base for mask shapes whose regions are held in paths, built in setSize by subclasses from
 * coordinates given as fractions of the canvas. The protected builders scale x by width and y by
 * height. draw paints the whole canvas at the current alpha, then fills each path with its own
 * alpha from 1 up to the path count and outlines it. getBitmap renders the same shapes into a
 * 120-pixel preview, then restores the previous size and stroke ratio. setSize must run before
 * draw, drawScaled or getPathCount, since paths is only assigned there.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public abstract class AbstractCurve implements ICurve {

    protected int width;
    protected int height;

    protected Path[] paths;
    protected Paint paint;

    /**
     * Alpha for the background and the outlines; setSize resets it to 0 and getBitmap sets it to
     * 0xFF.
     */
    protected int alpha;
    /**
     * Outline width as a fraction of width; draw multiplies it by width, and the outer frame uses
     * twice that.
     */
    protected float strokeRatio;
    private int index;


    public AbstractCurve() {
        alpha = 0;
        paint = new Paint();
        // SRC replaces destination pixels, alpha included, instead of blending, so the small alpha
        // written for each region is stored as is rather than mixed with the background.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAntiAlias(true);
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
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    protected Path createCircle(float x, float y, float radius) {
        Path path = new Path();
        // The centre scales per axis but the radius only by width, so the circle stays round on a
        // non-square canvas; radius 0.45 at width 200 gives 90 pixels.
        path.addCircle(x * width, y * height, radius * width, Path.Direction.CW);
        return path;
    }

    protected Path createRectangle(float x, float y, float rect) {
        Path path = new Path();
        // The side rect is scaled separately by width and height, so the result is a square only
        // when the canvas is square.
        path.moveTo(x * width, y * height);
        path.lineTo((x + rect) * width, y * height);
        path.lineTo((x + rect) * width, (y + rect) * height);
        path.lineTo(x * width, (y + rect) * height);
        path.close();
        return path;
    }

    protected Path createHexagon(final float cx, final float cy, final float r) {
        // Vertices are worked out in fractional units, pointy-top, going clockwise from the
        // upper-left through the top vertex; createPolygon then scales them. For cx 0.5 and r
        // 0.45, x runs from about 0.110 to 0.890 and y from 0.05 to 0.95.
        float[] screenShapeX = {
                cx - (float) (r * Math.sqrt(3) / 2), cx,
                cx + (float) (r * Math.sqrt(3) / 2), cx + (float) (r * Math.sqrt(3) / 2),
                cx, cx - (float) (r * Math.sqrt(3) / 2)};
        float[] screenShapeY = {
                cy - r / 2, cy - r,
                cy - r / 2, cy + r / 2,
                cy + r, cy + r / 2};

        return createPolygon(screenShapeX, screenShapeY);
    }

    protected Path createStar(final float cx, final float cy, final float r, final float inRadius,
                              final int points) {
        Path path = new Path();

        int x = this.width;
        int y = this.height;
        final float px = cx * x;
        final float py = cy * y;

        final double PI = 2.0 * Math.PI;
        // theta is the angle between neighbouring outer vertices, and inner vertices sit halfway
        // between them. With 5 points theta is 72 degrees, giving 10 vertices, the first outer one
        // at angle 0, right of the centre.
        final double theta = PI / points;

        // Both radii are scaled by the width
        double pxd = px + (r * x * Math.cos(0.0));
        double pyd = py + (r * x * Math.sin(0.0));
        path.moveTo((float) pxd, (float) pyd);

        // Draw the first inner vertex
        pxd = px + (inRadius * x * Math.cos(theta / 2.0));
        pyd = py + (inRadius * x * Math.sin(theta / 2.0));
        path.lineTo((float) pxd, (float) pyd);

        // The outer and inner vertices for point 0 are drawn before the loop, so the loop covers
        // points 1 to points-1, and close joins the last inner vertex back to the start.
        for (int point = 1; point < points; point++) {
            pxd = px + (r * x * Math.cos(point * theta));
            pyd = py + (r * x * Math.sin(point * theta));
            path.lineTo((float) pxd, (float) pyd);

            // Draw the inner vertex
            pxd = px + (inRadius * x * Math.cos(point * theta + theta / 2.0));
            pyd = py + (inRadius * x * Math.sin(point * theta + theta / 2.0));
            path.lineTo((float) pxd, (float) pyd);
        }
        path.close();

        return path;
    }

    protected Path createPolygon(final float[] vCoordX, final float[] vCoordY) {
        Path path = new Path();
        path.moveTo(width * vCoordX[0], height * vCoordY[0]);
        // The vertex count comes from vCoordX; vCoordY must be at least as long, and both need one
        // entry or more.
        final int size = vCoordX.length;
        for (int i = 1; i < size; ++i) {
            path.lineTo(width * vCoordX[i], height * vCoordY[i]);
        }
        path.close();
        return path;
    }

    protected Path createCurvedPolygon(final float[] vCoordX, final float[] vCoordY,
                                       final float[] controlX, final float[] controlY) {
        Path path = new Path();

        path.moveTo(width * vCoordX[0], height * vCoordY[0]);
        final int size = vCoordX.length;
        // Straight edges stop at the second-to-last vertex. The last edge is the cubic below, and
        // close then adds a straight edge back to vertex 0, so size must be at least 2 and each
        // control array needs two entries.
        for (int i = 1; i < size - 1; ++i) {
            path.lineTo(width * vCoordX[i], height * vCoordY[i]);
        }
        path.cubicTo(controlX[0] * width, controlY[0] * height,
                controlX[1] * width, controlY[1] * height,
                vCoordX[size - 1] * width, vCoordY[size - 1] * height);
        path.close();
        return path;
    }

    @Override
    public Bitmap getBitmap() {
        // Fixed 120 by 120 preview. strokeRatio 0.041666668 is 1/24, giving 5-pixel outlines and a
        // 10-pixel frame stroke, half of which falls inside the canvas.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(bitmap);

        int originalWidth = this.width;
        int originalHeight = this.height;
        float originalStrokeRatio = this.strokeRatio;

        // setSize rebuilds paths at preview size in subclasses and zeroes alpha, so alpha has to
        // be set to 0xFF after it.
        this.setSize(120, 120);
        this.strokeRatio = 0.041666668F;
        this.paint.setColor(0xFF009BD9);
        this.alpha = 0xFF;

        this.draw(bitmapCanvas);

        // Restoring through setSize rebuilds paths at the old size and sets alpha back to 0; the
        // paint colour set above stays on the paint.
        this.setSize(originalWidth, originalHeight);
        this.strokeRatio = originalStrokeRatio;

        return bitmap;
    }

    @Override
    public int getPathCount() {
        return paths.length;
    }

    @Override
    public void setSize(int width, int height) {
        // Subclasses call this first, because the create helpers read width and height while
        // building paths.
        this.width = width;
        this.height = height;
        this.alpha = 0;
    }

    @Override
    public void setStrokeRatio(final float ratio) {
        this.strokeRatio = ratio;
    }

    @Override
    public void drawScaled(Canvas canvas, int index) {
        // index must lie in 0 to paths.length - 1. The paint is left in STROKE style, which draw
        // resets on entry.
        Path path = paths[index];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15f);
        paint.setAlpha(10);
        canvas.drawPath(path, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        // drawPaint covers the whole canvas, so every pixel outside the paths keeps this alpha, 0
        // after setSize.
        canvas.drawPaint(paint);

        for (int i = 1; i <= paths.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            // Region i-1 gets alpha i, so two paths get 1 and 2 and stay distinct from a
            // background of 0. The outline then redraws each edge at the background alpha.
            paint.setAlpha(i);
            canvas.drawPath(paths[i - 1], paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeRatio * width);
            paint.setAlpha(alpha);
            canvas.drawPath(paths[i - 1], paint);
        }

        paint.setAlpha(alpha);
        // The frame uses the style left by the loop, STROKE, and half the doubled width lies
        // outside the canvas, so the visible border matches the outlines. With no paths the style
        // is still FILL and the rectangle covers everything.
        paint.setStrokeWidth(strokeRatio * 2 * width);
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public void reset() {
    }

    @Override
    public int findIndexAt(final float x, final float y) {
        return 0;
    }

    @Override
    public RectF getBounds(final int index) {
        return null;
    }

    @Override
    public String[] getParams() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
