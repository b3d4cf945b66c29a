/*
 * Draws the camera frame with a shared fragment shader, filling its coordinate placeholder with
 * the front-camera or back-camera mapping. The choice depends on the camera id at the moment the
 * source is requested. On each bind it passes globalTime to the iGlobalTime uniform after the base
 * uniforms are set; content loading and release do no work of their own.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CameraOverlay extends OpenGLOverlay {

    public CameraOverlay() {
        // Passes stage 2, type 0, a final argument of 0 and empty shader code, then switches off
        // the shape, frame and pattern flags.
        super("", 2, 0, 0);
        shapeEnabled = false;
        frameEnabled = false;
        patternEnabled = false;
    }
    private float globalTime;

    @Override
    public void onRelease() {

    }

    @Override
    protected String getShaderSource() {
        String shader = OpenGLESConstants.CAMERA_FRAGMENT_SHADER;
        if (CfManager.getInstance().getCameraId() == 1) //front camera
        {
            shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
        } else {
            shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
        }
        return shader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        int globalTimeUniform = GLES20.glGetUniformLocation(program,"iGlobalTime");
        GLES20.glUniform1f(globalTimeUniform, globalTime);
    }

    @Override
    public void loadContent() {
    }


}
