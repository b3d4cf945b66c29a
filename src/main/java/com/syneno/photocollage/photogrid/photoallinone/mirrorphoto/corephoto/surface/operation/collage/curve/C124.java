/*
 * Builds one seven-point star centred on the canvas, with outer radius 0.5 and inner radius 0.4 of
 * the width, giving fourteen alternating vertices.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C124 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[1];
        paths[0] = createStar(0.5f, 0.5f, 0.5f, 0.4f, 7);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
