/*
 * Splits an ellipse inscribed in the full canvas into left and right halves; each 180-degree arc
 * is closed by a straight chord through the centre, with angles measured clockwise from the right.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;
import android.graphics.RectF;

public class C221 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        RectF rect = new RectF(0, 0, width, height);
        paths[0] = new Path();
        paths[0].addArc(rect, 90, 180);
        paths[0].close();
        paths[1] = new Path();
        paths[1].addArc(rect, 270, 180);
        paths[1].close();
    }

    @Override
    public String getThumbPath() {
        return null;
    }
}
