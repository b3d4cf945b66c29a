/*
 * Manages text overlays in a single-channel alpha texture, because text is rendered as an ALPHA_8
 * mask and coloured in the shader. The font list comes from the fonts folder in assets. If that
 * folder cannot be read, the list is empty and addText adds nothing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

import java.io.IOException;

public class TextManager extends OverlayManager {
    protected String[] fonts;
    public TextManager(int unit, Context context) {
        super(unit, context);
        super.pixelFormat = GLES20.GL_ALPHA;
        try {
            fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            fonts = new String[0];
            e.printStackTrace();
        }
    }
    public void addText(String text) {
        // The saved font index picks a file from that list; an index past its end means no text is
        // added.
        int fontIndex = CfManager.getInstance().getInt("PREF_DEFAULT_FONT_INDEX", 0);
        if (fontIndex < fonts.length) {
            String font = fonts[fontIndex];
            TextOverlay textOverlay =
                    new TextOverlay(
                            context,
                            text,
                            font,
                            textureUnit,
                            width,
                            height,
                            textureWidth,
                            textureHeight);
            Rect r = textOverlay.measureBounds();
            if (r != null) {
                if (placeRect(r)) {
                    textOverlay.loadTexture(textureId, r.left, r.top);
                    overlays.add(textOverlay);
                } else {
                    // When the texture is full, the existing overlays are packed again and the
                    // text is tried once more; it is dropped if it still does not fit.
                    layoutOverlays();
                    if (placeRect(r)) {
                        textOverlay.loadTexture(textureId, r.left, r.top);
                        overlays.add(textOverlay);
                    }
                }
            }
        }

    }
}
