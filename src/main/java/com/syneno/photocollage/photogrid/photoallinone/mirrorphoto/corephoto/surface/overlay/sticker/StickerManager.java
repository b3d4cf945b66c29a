/*
 * Manages sticker overlays in an RGBA shared texture. addSticker builds each overlay from the
 * current view and texture size, so resize must have run first. When a sticker does not fit, the
 * existing stickers are packed again and placement is tried once more. If that also fails, the
 * sticker is not added.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

public class StickerManager extends OverlayManager {

    public StickerManager(int unit, Context context1) {
        super(unit, context1);
        super.pixelFormat = GLES20.GL_RGBA;
    }

    public void addSticker(String picPath) {
        StickerOverlay stickerOverlay = new StickerOverlay(picPath, width, height, textureUnit, textureWidth, textureHeight);
        Rect r = stickerOverlay.measureBounds();
        if(r != null) {
            if(this.placeRect(r)) {
                stickerOverlay.loadTexture(textureId, r.left, r.top);
                super.overlays.add(stickerOverlay);
            } else {
                super.layoutOverlays();
                if(this.placeRect(r)) {
                    stickerOverlay.loadTexture(textureId, r.left, r.top);
                    super.overlays.add(stickerOverlay);
                }
            }
        }

    }
}
