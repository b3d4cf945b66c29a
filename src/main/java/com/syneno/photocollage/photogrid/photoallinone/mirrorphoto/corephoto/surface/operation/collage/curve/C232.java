/*
 * Splits an ellipse inscribed in the canvas along a diagonal chord. The arc from 315 through 0 to
 * 135 degrees gives the lower-right half, and the arc from 135 to 315 the upper-left.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;
import android.graphics.RectF;

public class C232 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        RectF rect = new RectF(0, 0, width, height);
        paths[0] = new Path();
        paths[0].addArc(rect, 315, 180);
        paths[0].close();
        paths[1] = new Path();
        paths[1].addArc(rect, 135, 180);
        paths[1].close();
    }

    @Override
    public String getThumbPath() {
        return null;
    }
}
