package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import java.io.File;

/**
 * Blends the first two photos through one BlenderOverlay; the split and blur values go to it on
 * every frame. The second photo takes texture unit 7, so text and stickers use 8 and 9.
 */
public class BlenderEditorGLSV extends EditorBaseGLSV {
    private float blurV;
    private File[] pair;

    public BlenderEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        textTextureUnit = 8;
        stickerTextureUnit = 9;
    }

    public float getBlurV() {
        return blurV;
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    /**
     * A single file is the editor's Change: it takes the first photo's place beside the kept
     * second one.
     */
    @Override
    public void addImageOverlays(File[] added) {
        final File[] files = added != null && added.length == 1 && pair != null ? new File[]{added[0], pair[1]} : added;
        if (files != null && files.length > 1) {
            pair = files;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null && files.length > 1) {
                    BlenderOverlay overlay = new BlenderOverlay((int) viewWidth, (int) viewHeight);
                    overlay.setImagePaths(files[0].getAbsolutePath(), files[1].getAbsolutePath());
                    overlays.add(overlay);
                    mainOverlay = overlay;
                }
            }
        });
    }

    @Override
    protected void drawScene() {
        if (mainOverlay != null) {
            ((BlenderOverlay) mainOverlay).setSplitV(splitV);
            ((BlenderOverlay) mainOverlay).setBlurV(blurV);
        }
        super.drawScene();
    }
}
