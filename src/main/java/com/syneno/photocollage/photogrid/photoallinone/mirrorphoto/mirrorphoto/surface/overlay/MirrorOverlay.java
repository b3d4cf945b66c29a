/*
 * Builds an OpenGL overlay from an image path, with rotate, scale and translate gestures all
 * switched off so the overlay stays fixed.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.overlay;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {
    public MirrorOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
        super(imagePath, 0, viewWidth, viewHeight, textureUnit, 1);
        // These flags are set after super(...) returns, so they override whatever the base
        // constructor left in them.
        this.rotateEnabled = false;
        scaleEnabled = false;
        translateEnabled = false;
    }
}
