/*
 * Wraps the base photo editor with an inner GL surface that renders through an offscreen
 * framebuffer. On each surface change, onSurfaceChanged rebuilds a color texture and framebuffer
 * at the new size, and onSurfaceCreated forgets the old handles because a new context no longer
 * holds them. drawScene first draws the background to the screen, then draws the background and
 * every overlay into the framebuffer, and finally draws fboOverlay, which binds framebuffer 0
 * again before it draws. drawScene needs onSurfaceChanged to have run first. Touch hits go to text
 * overlays first, then stickers, and then fall back to the first overlay.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.FBOEditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {
    public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void initSurface(EditorBaseGLSV glSurfaceView) {
        // The argument is ignored: each call builds a new EditorGLSV with this helper as its
        // listener.
        super.initSurface(new EditorGLSV(activityHolder, this));
    }

    class EditorGLSV extends FBOEditorBaseGLSV implements GLSurfaceView.Renderer,
            MultiTouchController.MultiTouchObjectCanvas {
        private IntBuffer framebuffers;
        private int colorTexture;

        public EditorGLSV(Context context, GLSVListener listener) {
            super(context, listener);
            // Set before any surface callback runs, and distinct from unit 7, which
            // onSurfaceChanged activates for the framebuffer's color texture.
            textTextureUnit = 8;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            super.onSurfaceCreated(gl, config);
            // A new context holds none of the old framebuffer's objects.
            framebuffers = null;
            colorTexture = 0;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.onSurfaceChanged(gl, width, height);

            // Rebuilt on every size change so it matches the current view size. The override binds
            // the default framebuffer first, so the final composite lands on screen and not in the
            // offscreen framebuffer that drawScene left bound.
            fboOverlay = new OpenGLOverlay("", 0, (int) viewWidth, (int) viewHeight, 7, 1) {
                @Override
                protected void bindUniforms() {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.bindUniforms();
                }
            };

            // A surface change recreates the framebuffer at the new size, so the previous one is
            // deleted first. The old color texture is deleted with it.
            if (framebuffers != null) {
                GLES20.glDeleteFramebuffers(1, framebuffers);
                GLES20.glDeleteTextures(1, new int[]{colorTexture}, 0);
            }

            // The empty texture is created while unit 7 is active. It is sized in surface pixels
            // from this callback's width and height.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            int texture = OpenGLUtils.createEmptyTexture(width, height, GLES20.GL_RGBA);
            colorTexture = texture;

            // A non-null buffer marks that a framebuffer exists, which the delete branch above and
            // drawScene both rely on.
            framebuffers = IntBuffer.allocate(1);
            GLES20.glGenFramebuffers(1, framebuffers);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers.get(0));
            // Attaching the texture as color attachment 0 makes every draw into this framebuffer
            // land in colorTexture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, texture, 0);

            // The status is only logged. The method returns the same way whether or not the
            // framebuffer is complete.
            if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Utils.logWarning("EditorGLSV", "FBO setup successfully. ");
            } else {
                Utils.logWarning("EditorGLSV", "Error to setup FBO. ");
            }
        }

        @Override
        public void drawScene() {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            backgroundOverlay.draw();

            // Requires onSurfaceChanged to have run; with framebuffers still null this dereference
            // throws.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            backgroundOverlay.draw();

            // Overlays are drawn in list order into the offscreen texture.
            for (Overlay overlay : (List<Overlay>) overlays) {
                overlay.draw();
            }

            // Clears any leftover translation and scale so the composite covers the whole view
            // exactly once.
            fboOverlay.setTranslateX(0.0F);
            fboOverlay.setTranslateY(0.0F);
            fboOverlay.setScaleY(1.0F);
            fboOverlay.setScaleX(1.0F);
            fboOverlay.draw();
        }

        @Override
        public void addImageOverlays(final File[] files) {
            // Runs on the GL thread, so overlay creation and the list change happen where the
            // context is current.
            queueEvent(new Runnable() {

                @Override
                public void run() {
                    if (files != null) {
                        for (int i = 0, c = files.length; i < c; i++) {
                            FBOOverlay overlay = new FBOOverlay(
                                    files[i].getAbsolutePath(),
                                    0, (int) viewWidth, (int) viewHeight, overlays.size(), 1);
                            overlays.add(overlay);
                        }
                    }
                }
            });
        }

        @Override
        public Overlay findOverlayAt(MultiTouchController.PointInfo touchPoint) {
            Overlay overlay = textManager.findOverlayAt(touchPoint);
            if (overlay == null) {
                if (stickerManager != null) {
                    overlay = stickerManager.findOverlayAt(touchPoint);
                }
            }
            if (overlay == null) {
                // The fallback needs at least one overlay; an empty list throws here.
                overlay = (Overlay) overlays.get(0);
            }

            // The listener is told and a frame is requested only when the selection changes, so
            // repeated touches on the same overlay do nothing more.
            if (overlay != selectedOverlay) {
                selectedOverlay = overlay;
                listener.onOverlayAdded(overlay);
                requestRender();
            }
            return overlay;
        }
    }
}
