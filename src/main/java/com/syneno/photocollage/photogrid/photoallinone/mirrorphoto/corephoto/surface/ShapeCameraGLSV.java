/*
 * Renders the live camera preview through a shape overlay. Each frame takes the newest camera
 * image, passes the view size, preview size and split value to the overlay, then draws it. The
 * overlay is assigned in onSurfaceCreated before the base class setup runs, so it is already in
 * place when that setup executes.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeCameraGLSV extends CameraGLSV {

    public ShapeCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Sizes and the split value are pushed to the overlay on every frame, so a change to the view,
     * the preview or splitV shows on the next draw.
     */
    @Override
    protected void drawFrame() {
        float[] mTransform = new float[16];

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mTransform);
        prepareFrame();

        mainOverlay.setViewWidth(viewWidth);
        mainOverlay.setViewHeight(viewHeight);
        mainOverlay.setImageWidth(previewWidth);
        mainOverlay.setImageHeight(previewHeight);
        ((ShapeOverlay) mainOverlay).setSplitValue(splitV);
        mainOverlay.draw();
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Initialize overlay
        mainOverlay = new ShapeOverlay(7);

        super.onSurfaceCreated(unused, config);
    }
}
