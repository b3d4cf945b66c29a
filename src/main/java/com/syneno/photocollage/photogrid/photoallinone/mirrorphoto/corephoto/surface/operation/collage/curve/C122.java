/*
 * Builds one five-point star centred on the canvas, with outer radius 0.5 and inner radius 0.35 of
 * the width, giving ten alternating vertices.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C122 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[1];
        paths[0] = createStar(0.5f, 0.5f, 0.5f, 0.35f, 5);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
