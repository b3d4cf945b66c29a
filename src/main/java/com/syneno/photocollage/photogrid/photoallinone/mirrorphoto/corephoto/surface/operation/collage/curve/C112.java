/*
 * Builds one circular region centred on the canvas, its radius 0.45 of the width, which is 54
 * pixels in the 120-pixel preview.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C112 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[1];
        paths[0] = createCircle(0.5f, 0.5f, 0.45f);
    }

    @Override
    public String getThumbPath() {
        return null;
    }
}
