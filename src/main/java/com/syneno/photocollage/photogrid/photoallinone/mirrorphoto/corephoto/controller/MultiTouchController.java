package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller;

import android.view.MotionEvent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;

/**
 * Turns touches into moves of one object of a canvas. A touch picks the object through
 * findOverlayAt and reads where it is through fillObjectPositionAndScale; every move then hands
 * transformObject the start position plus the drag, and with two fingers the start scale times
 * the change of their spread and the start angle plus the turn of the line between them. When a
 * finger comes or goes, the gesture starts again from where the object is.
 */
public class MultiTouchController {

    /** Spreads below this many pixels are too small to scale by. */
    private static final float MIN_SPAN = 10f;

    public interface MultiTouchObjectCanvas {
        Overlay findOverlayAt(PointInfo touchPoint);

        void fillObjectPositionAndScale(Object obj, PositionAndScale objPosAndScaleOut);

        void onObjectPointChanged(Object obj, PointInfo touchPoint);

        boolean transformObject(Object obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);
    }

    private final MultiTouchObjectCanvas canvas;
    private final PointInfo current = new PointInfo();
    private final PointInfo start = new PointInfo();
    private final PositionAndScale startPosition = new PositionAndScale();
    private final PositionAndScale newPosition = new PositionAndScale();
    private Object selected;

    public MultiTouchController(MultiTouchObjectCanvas canvas) {
        this.canvas = canvas;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        current.set(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                selected = canvas.findOverlayAt(current);
                restart();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event, so the rest are read without it.
                if (action == MotionEvent.ACTION_POINTER_UP) {
                    current.set(event, event.getActionIndex());
                }
                restart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    move();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != null) {
                    canvas.onObjectPointChanged(selected, current);
                }
                selected = null;
                break;
        }
        return true;
    }

    private void restart() {
        if (selected != null) {
            start.set(current);
            canvas.fillObjectPositionAndScale(selected, startPosition);
            canvas.onObjectPointChanged(selected, current);
        }
    }

    private void move() {
        PositionAndScale s = startPosition;
        float scale = s.scale, scaleX = s.scaleX, scaleY = s.scaleY, angle = s.angle;
        if (current.multiTouch && start.multiTouch) {
            if (s.updateScale && start.span > MIN_SPAN) {
                scale = s.scale * current.span / start.span;
            }
            if (s.updateScaleXY) {
                if (start.spanX > MIN_SPAN) {
                    scaleX = s.scaleX * current.spanX / start.spanX;
                }
                if (start.spanY > MIN_SPAN) {
                    scaleY = s.scaleY * current.spanY / start.spanY;
                }
            }
            if (s.updateAngle) {
                angle = s.angle + current.angle - start.angle;
            }
        }
        newPosition.set(s.xOff + current.x - start.x, s.yOff + current.y - start.y,
                s.updateScale, scale, s.updateScaleXY, scaleX, scaleY, s.updateAngle, angle);
        canvas.transformObject(selected, newPosition, current);
    }

    /**
     * One touch: the point of the first finger, or the middle of the first two, with their spread
     * and the angle of the line from the first to the second.
     */
    public static class PointInfo {
        private float x, y, span, spanX, spanY, angle;
        private boolean multiTouch;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isMultiTouch() {
            return multiTouch;
        }

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            span = other.span;
            spanX = other.spanX;
            spanY = other.spanY;
            angle = other.angle;
            multiTouch = other.multiTouch;
        }

        private void set(MotionEvent event) {
            set(event, -1);
        }

        /** Reads the event without the pointer at index skip. */
        private void set(MotionEvent event, int skip) {
            int first = skip == 0 ? 1 : 0;
            int second = first + 1 == skip ? first + 2 : first + 1;
            multiTouch = second < event.getPointerCount();
            x = event.getX(first);
            y = event.getY(first);
            if (multiTouch) {
                float x2 = event.getX(second), y2 = event.getY(second);
                spanX = Math.abs(x2 - x);
                spanY = Math.abs(y2 - y);
                span = (float) Math.hypot(spanX, spanY);
                angle = (float) Math.atan2(y2 - y, x2 - x);
                x = (x + x2) / 2;
                y = (y + y2) / 2;
            }
        }
    }

    /**
     * Where an object is: its position, its scale (one, or one per axis), its angle in radians,
     * and which of those a gesture may change.
     */
    public static class PositionAndScale {
        private float xOff, yOff, scale = 1, scaleX = 1, scaleY = 1, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale,
                        boolean updateScaleXY, float scaleX, float scaleY,
                        boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }
}
