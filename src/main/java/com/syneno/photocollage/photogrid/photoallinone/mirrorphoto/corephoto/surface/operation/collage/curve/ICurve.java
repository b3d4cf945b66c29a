/*
 * Adds to ILayout the calls a shape-based layout needs: setSize to build its shapes for a pixel
 * size, then draw or drawScaled onto a Canvas.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;

public interface ICurve extends ILayout {

    void setSize(int width, int height);

    void draw(Canvas canvas);

    void drawScaled(Canvas canvas, int w);
}
