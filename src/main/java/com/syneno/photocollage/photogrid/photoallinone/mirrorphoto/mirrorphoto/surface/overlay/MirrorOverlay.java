package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.overlay;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

/**
 * Overlay that stays fixed in place: rotation, scaling and moving are all turned off after the
 * base constructor runs.
 */
public class MirrorOverlay extends OpenGLOverlay {
    public MirrorOverlay(String name, int drawableId, int width, int height) {
        super(name, 0, drawableId, width, height, 1);
        this.rotateEnabled = false;
        scaleEnabled = false;
        translateEnabled = false;
    }
}
