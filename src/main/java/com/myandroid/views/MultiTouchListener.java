/*
 * Moves, scales and rotates the view it is attached to. One finger pans it, measured in raw screen
 * coordinates. When a second finger lands, the listener switches to pinch mode and stays there
 * until the next first-finger down. It stores the starting distance, angle and view transform, so
 * each move sets scale and rotation relative to that start instead of adding up small steps.
 */
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user drag a view with one finger and scale and turn it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Raw position of the last pan step, plus the pinch's starting distance, angle, scale and
     * rotation.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // A new gesture always starts as a pan; lifting one finger of a pinch does not
                // return to panning.
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer positions are local to the view, so they are turned back to screen
                // measures with the view's own scale and rotation.
                startDistance = distance(event) * view.getScaleX();
                startAngle = angle(event) + view.getRotation();
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                pinching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    // Avoids dividing by zero when both fingers started at the same point.
                    if (event.getPointerCount() >= 2 && startDistance > 0) {
                        // For example, fingers that start 100 screen px apart at scale 1 and
                        // spread to 200 px give a scale of 2.
                        float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                        float rotation = startRotation + angle(event) + view.getRotation() - startAngle;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(rotation);
                    }
                } else {
                    // Raw coordinates are used because the view's own translation would shift
                    // local ones at every step.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Consumes every event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
