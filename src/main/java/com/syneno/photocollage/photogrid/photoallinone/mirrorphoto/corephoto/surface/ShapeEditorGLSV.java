/*
 * Edits a still image with a shape overlay. Image files become FBO overlays that are drawn into an
 * offscreen framebuffer, and the main shape overlay is then drawn to the screen using a split
 * value loaded from preferences. Work that touches GL objects is queued onto the render thread
 * with queueEvent. The main overlay is rebuilt each time a surface size is accepted.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {

    Context context;

    public ShapeEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);

        // splitV starts from the saved preference, or 0.8 when none is stored.
        splitV = CfManager.getInstance().getFloat("PREF_SHAPE_BG_TRANSPARENT", 0.8f);
        textureUnit = 3;
        textTextureUnit = 7 ;
        this.context = context;
    }

    @Override
    public void addImageOverlays(final File[] imageFiles) {
        // Runs on the GL thread. A null array adds nothing, and each file gets an overlay sized to
        // the view as it is when the event runs, not when it is queued.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageFiles != null) {
                    for (File imageFile : imageFiles) {
                        FBOOverlay overlay;
                        overlay = new FBOOverlay(imageFile.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, 0, 1);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    public void drawScene() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        Overlay overlay;

        // Overlays are drawn into the first framebuffer rather than the screen. Binding 0
        // afterwards sends the main overlay to the default surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1f, 1f, 1f, 1f);

        for (int i = 0; i < overlays.size(); i++) {
            overlay = (Overlay) overlays.get(i);
            overlay.draw();
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        ((ShapeOverlay) this.mainOverlay).setSplitValue(splitV);
        this.mainOverlay.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // In fixed-size mode only square sizes are accepted. Any other size leaves the current
        // dimensions and overlay as they are and skips the base class handling.
        if (isFixedSize()  && width != height) {
            return;
        }

        this.viewWidth = width;
        this.viewHeight = height;
        // A new main overlay sized to the accepted dimensions is built before super runs.
        mainOverlay = new ShapeOverlay((int) this.viewWidth, (int) this.viewHeight, 1);
        super.onSurfaceChanged(unused, width, height);
    }

    @Override
    public void setOperation(final IOperation[] operations) {
        Utils.logWarning("ShapeGLSV", "setOperation: ");
        // Queued so the overlay changes on the GL thread. If mainOverlay is still null, the
        // operations are ignored and no render is requested.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mainOverlay != null) {
                    mainOverlay.setOperations(operations);
                    requestRender();
                }
            }
        });
    }

    public void setBackgroundColor(int argb) {
        int argbTransparent = 0;
        int a,r,g,b;
        // Alpha is the top byte. For example, 0x80FF0000 gives a = 0x80, which is non-zero, so
        // color mode is switched off.
        a = (argb >> 24) & 0xff; // or color >>> 24

        if (a != argbTransparent) {
            try {
                ((ShapeOverlay) mainOverlay).setColorMode(false);
            } catch (Exception e) {
                // A failure here, such as mainOverlay not being a ShapeOverlay, shows a toast. If
                // showing the toast also fails, that error is logged.
                try {
                    Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    Utils.logException(e2);
                }
            }
        } else {
            // Reached only when alpha is zero. Each channel from 0 to 255 is divided by 256, so
            // 255 becomes about 0.996, and the result is set as the pattern color before color
            // mode is turned on.
            r = (argb >> 16) & 0xff;
            g = (argb >>  8) & 0xff;
            b = (argb      ) & 0xff;

            float rf = ((float) r) / 256;
            float gf = ((float) g) / 256;
            float bf = ((float) b) / 256;

            try {
                ((ShapeOverlay) mainOverlay).setPatternColor(rf, gf, bf);
                ((ShapeOverlay) mainOverlay).setColorMode(true);
            } catch (Exception e) {
                try {
                    Toast.makeText(context, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    Utils.logException(e2);
                }
            }
        }
    }
}
