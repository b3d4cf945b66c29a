package com.ralsavik.paintview.util;

import android.view.MotionEvent;

public class PaintUtil {

    /**
     * Returns the straight-line distance between pointers 0 and 1, so the event must hold at least
     * two pointers.
     */
    public static float getFingerSpacing(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x*x+y*y);
    }
}
