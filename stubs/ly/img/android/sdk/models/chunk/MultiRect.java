// Stand-in for the missing part of the photo-editor SDK: a RectF with the rectangle maths the editor uses.
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.constant.RectEdge;

public class MultiRect extends RectF {
    public static MultiRect obtain() {
        return new MultiRect();
    }

    public static MultiRect obtain(Rect rect) {
        MultiRect result = new MultiRect();
        result.set(rect);
        return result;
    }

    public static MultiRect obtain(RectF rect) {
        MultiRect result = new MultiRect();
        result.set(rect);
        return result;
    }

    public static MultiRect permanent() {
        return new MultiRect();
    }

    /** A width x height rect centred in a stage of stageWidth x stageHeight. */
    public static MultiRect generateCenteredRect(MultiRect out, int width, int height, int stageWidth, int stageHeight) {
        out.set((stageWidth - width) / 2f, (stageHeight - height) / 2f, (stageWidth + width) / 2f, (stageHeight + height) / 2f);
        return out;
    }

    public static MultiRect generateCenteredRect(int width, int height, int stageWidth, int stageHeight) {
        return generateCenteredRect(obtain(), width, height, stageWidth, stageHeight);
    }

    /**
     * In this stub, recycle does nothing and obtain and permanent always allocate a new rect,
     * whereas the SDK's obtain and recycle share a pool of reusable instances.
     */
    public void recycle() {
    }

    public Rect getRounded() {
        Rect rect = RectRecycler.obtain();
        round(rect);
        return rect;
    }

    public Rect getRoundOut() {
        Rect rect = RectRecycler.obtain();
        roundOut(rect);
        return rect;
    }

    public void addMargin(float margin) {
        inset(-margin, -margin);
    }

    public double calculateAspect() {
        return width() / (double) height();
    }

    public double getAspect() {
        return calculateAspect();
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    /** The corners in the order top-left, bottom-left, top-right, bottom-right, as x, y pairs. */
    public float[] getEdges(float[] out) {
        out[0] = left; out[1] = top;
        out[2] = left; out[3] = bottom;
        out[4] = right; out[5] = top;
        out[6] = right; out[7] = bottom;
        return out;
    }

    public float[] getEdgePos(RectEdge edge) {
        switch (edge) {
            case TOP_LEFT: return new float[]{left, top};
            case TOP_RIGHT: return new float[]{right, top};
            case BOTTOM_RIGHT: return new float[]{right, bottom};
            case BOTTOM_LEFT: return new float[]{left, bottom};
            case LEFT: return new float[]{left, centerY()};
            default: return new float[]{right, centerY()};
        }
    }

    /** Scales all four coordinates, so around the origin. */
    public void scaleSize(float scale) {
        set(left * scale, top * scale, right * scale, bottom * scale);
    }

    public void scaleCentered(float scale) {
        float halfWidth = width() * scale / 2, halfHeight = height() * scale / 2, x = centerX(), y = centerY();
        set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    public void setCenter(float x, float y) {
        offsetTo(x - width() / 2, y - height() / 2);
    }

    public void setMinSize(float minSize) {
        inset(Math.min(0, (width() - minSize) / 2), Math.min(0, (height() - minSize) / 2));
    }
}
