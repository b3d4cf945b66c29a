/*
 * Renders the editor scene into an offscreen framebuffer, then draws that result to the screen
 * through one full-surface overlay. Because of this, an operation set with setOperation acts on
 * the whole composed image rather than on one photo. onSurfaceCreated builds fboOverlay after the
 * base setup, and onSurfaceChanged then creates the colour texture and framebuffer at the new
 * size; drawScene needs both to exist. Image overlays here are FBOOverlay instances, and
 * mainOverlay is never assigned.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FBOEditorBaseGLSV extends EditorBaseGLSV {

    /**
     * Holds the single framebuffer name from glGenFramebuffers; it stays null until the first
     * accepted size change.
     */
    protected IntBuffer framebufferIds;

    protected OpenGLOverlay fboOverlay;

    /**
     * Texture unit of the offscreen colour texture; fboOverlay is created on the same unit so that
     * it samples that texture.
     */
    protected int textureUnit = 7;

    /** Name of the current offscreen colour texture in this GL context, or 0 if none. */
    private int fboTexture;

    public FBOEditorBaseGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
    }

    @Override
    public void setOperation(final IOperation[] operationArray) {
        Utils.logWarning(FBOEditorBaseGLSV.class.getSimpleName(), "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Ignored until onSurfaceCreated has built fboOverlay.
                if (fboOverlay != null) {
                    fboOverlay.setOperations(operationArray);
                    requestRender();
                }
            }
        });
    }

    @Override
    public void addImageOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        // Indexes count on from the current list size, as in the base class, but
                        // mainOverlay is not set here.
                        FBOOverlay overlay = new FBOOverlay(file.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, overlays.size(), 1);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    @Override
    protected void drawScene() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        // First pass: the background and overlays are drawn into the offscreen texture. Second
        // pass: binding 0 returns to the window framebuffer, which is cleared and then covered by
        // fboOverlay.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();
        for (Object overlay1 : overlays) {
            Overlay overlay = (Overlay) overlay1;
            overlay.draw();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        fboOverlay.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (isFixedSize() && width != height) {
            return;
        }
        super.onSurfaceChanged(gl, width, height);
        int texture;
        // Any framebuffer from an earlier size is deleted first, so only one exists at a time.
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds);
        }
        if (fboTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{fboTexture}, 0);
        }
        // Activating the unit before creating the texture puts the new texture on unit 7, where
        // fboOverlay reads it.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        texture = OpenGLUtils.createEmptyTexture(width, height, GLES20.GL_RGBA);
        fboTexture = texture;
        framebufferIds = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1, framebufferIds);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);

        // An incomplete status is only logged; setup and drawing go on either way.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Utils.logWarning(FBOEditorBaseGLSV.class.getSimpleName(), "\tFBO setup successfully. ");
        } else {
            Utils.logWarning(FBOEditorBaseGLSV.class.getSimpleName(), "\tError to setup FBO. ");
        }
        // fboOverlay is sized to match the texture, so the whole image maps onto the surface.
        fboOverlay.setTextureHeight(height);
        fboOverlay.setTextureWidth(width);
        fboOverlay.setViewSize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        fboTexture = 0;
        fboOverlay = new OpenGLOverlay("", 0, 0, textureUnit);
    }
}
