/*
 * Builds two separate circles: a smaller one at the top-right, radius 0.25 of the width, and a
 * larger one at the bottom-left, radius 0.3.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class C233 extends AbstractCurve {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[2];
        paths[0] = createCircle(0.73f, 0.27f, 0.25f);
        paths[1] = createCircle(0.32f, 0.68f, 0.3f);
    }

    @Override
    public String getThumbPath() {
        return null;
    }

}
