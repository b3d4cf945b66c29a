/*
 * Draws an image through FBO_FRAGMENT_SHADER with its own matrix signs. Unlike
 * Overlay.applyMatrix, translateY is not negated here, and the rotation angle is 180 degrees minus
 * the angle converted to degrees.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class FBOOverlay extends OpenGLOverlay{
    public FBOOverlay(String imagePath, int imageSource, int viewWidth, int viewHeight, int textureUnit, int fitMode) {
        super(imagePath, imageSource, viewWidth, viewHeight, textureUnit, fitMode);
    }

    @Override
    protected String getShaderSource() {
        return OpenGLESConstants.FBO_FRAGMENT_SHADER;
    }

    @Override
    protected void applyMatrix(){
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            // Y keeps its sign, so a positive translateY moves the quad up: 100 px in a 400 px
            // high view gives 0.5 clip units.
            Matrix.translateM(mvpMatrix, 0,
                    2 * translateX / viewWidth, 2 * translateY / viewHeight, 0);
        }
        if (rotateEnabled) {
            // At rotation 0 the quad turns 180 degrees about -Z; at π it is not turned.
            Matrix.setRotateM(rotationMatrix, 0,
                    (float) (180.0-180 * rotation / Math.PI), 0.0f, 0.0f, -1.0f);
            savedMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, savedMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            Matrix.scaleM(mvpMatrix, 0, flipX * scaleX, flipY * scaleY, 1);
        }
    }
}
