/*
 * Splits an ellipse inscribed in the full canvas into two halves. The arc from 0 to 180 degrees,
 * clockwise from the right, gives the bottom half, and the other arc the top.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;
import android.graphics.RectF;

public class C222 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        RectF rect = new RectF(0, 0, width, height);
        paths[0] = new Path();
        paths[0].addArc(rect, 0, 180);
        paths[0].close();
        paths[1] = new Path();
        paths[1].addArc(rect, 180, 180);
        paths[1].close();
    }

    @Override
    public String getThumbPath() {
        return null;
    }
}
