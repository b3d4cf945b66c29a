// Stand-in for the missing part of the photo-editor SDK: a touch event mapped into image coordinates, with the move, turn and pinch since the last checkpoint.
package ly.img.android.sdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TransformedMotionEvent {
    private static final float CLICK_SLOP = 20;
    private static float[] startPoints = {0, 0};
    private static float downX, downY;
    private final MotionEvent event;
    private final Matrix matrix;
    private float[] fixedCenter;

    public static class TransformDiff {
        public float xDiff, yDiff, angleDiff, distanceDiff, scale = 1;

        public void recycle() {
        }
    }

    private TransformedMotionEvent(MotionEvent event, Matrix matrix) {
        this.event = event;
        this.matrix = matrix;
    }

    public static TransformedMotionEvent obtain(MotionEvent event, Matrix matrix) {
        TransformedMotionEvent transformed = new TransformedMotionEvent(MotionEvent.obtain(event), matrix);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (transformed.isCheckpoint()) {
            startPoints = transformed.points();
        }
        return transformed;
    }

    public static float distance(float[] a, float[] b) {
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    public void recycle() {
        event.recycle();
    }

    public boolean hasDoubleTapped() {
        return false;
    }

    public boolean hasClicked() {
        return getActionMasked() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()
                && Math.hypot(event.getX() - downX, event.getY() - downY) < CLICK_SLOP;
    }

    /** A pointer went down or up: the differences start again from here. */
    public boolean isCheckpoint() {
        int action = getActionMasked();
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
    }

    public boolean isRelease() {
        int action = getActionMasked();
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }

    public int getActionMasked() {
        return event.getActionMasked();
    }

    public float[] getPosition(int index) {
        float[] point = {event.getX(index), event.getY(index)};
        matrix.mapPoints(point);
        return point;
    }

    public TransformedMotionEvent getScreenEvent() {
        return new TransformedMotionEvent(event, new Matrix());
    }

    /** Turns and pinches are then measured around this point. */
    public void setFixedCenterPoint(float x, float y) {
        fixedCenter = new float[]{x, y};
    }

    private float[] points() {
        int count = Math.min(getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            System.arraycopy(getPosition(i), 0, points, i * 2, 2);
        }
        return points;
    }

    /** Centre x, y and a reference vector x, y of the pointers. */
    private float[] frame(float[] points) {
        if (fixedCenter != null) {
            return new float[]{fixedCenter[0], fixedCenter[1], points[0] - fixedCenter[0], points[1] - fixedCenter[1]};
        }
        if (points.length >= 4) {
            return new float[]{(points[0] + points[2]) / 2, (points[1] + points[3]) / 2, points[2] - points[0], points[3] - points[1]};
        }
        return new float[]{points[0], points[1], 0, 0};
    }

    public TransformDiff getTransformDifference() {
        float[] start = frame(startPoints), now = frame(points());
        TransformDiff diff = new TransformDiff();
        diff.xDiff = now[0] - start[0];
        diff.yDiff = now[1] - start[1];
        float startLength = (float) Math.hypot(start[2], start[3]), nowLength = (float) Math.hypot(now[2], now[3]);
        if (startLength > 0 && nowLength > 0) {
            diff.scale = nowLength / startLength;
            diff.distanceDiff = nowLength - startLength;
            diff.angleDiff = (float) Math.toDegrees(Math.atan2(now[3], now[2]) - Math.atan2(start[3], start[2]));
        }
        return diff;
    }
}
