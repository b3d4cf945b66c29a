/*
 * Builds one hexagonal region centred on the canvas with radius 0.45, spanning roughly x 0.11 to
 * 0.89 and y 0.05 to 0.95.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C114 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[1];
        paths[0] = createHexagon(0.5f, 0.5f, 0.45f);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
