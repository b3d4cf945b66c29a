/*
 * Puts a BlenderOverlay in place as the main overlay of the camera view; everything else about the
 * camera is inherited unchanged.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera that blends the live frame with itself (double exposure) through the mask-mode
 * BlenderOverlay.
 */
public class BlenderCameraGLSV extends CameraGLSV {

    public BlenderCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set before super.onSurfaceCreated runs, so the superclass's surface setup already finds
        // this overlay in mainOverlay.
        mainOverlay = new BlenderOverlay();
        super.onSurfaceCreated(gl, config);
    }
}
