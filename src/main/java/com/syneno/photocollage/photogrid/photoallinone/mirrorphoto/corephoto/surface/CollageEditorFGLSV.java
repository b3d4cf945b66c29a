/*
 * Edits a collage made of image parts, one PartFOverlay per file, composed in an offscreen
 * framebuffer. drawFrame draws the background to the screen, then binds the first framebuffer and
 * draws the background and every part there, with an outline over the selected part. It then
 * returns to the default framebuffer and draws fboOverlay. setOperation applies one operation list
 * to every part and setBgOperation applies one to fboOverlay. All of these changes are queued onto
 * the GL thread.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.FBOBgOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorFGLSV extends FBOEditorBaseGLSV {
    /**
     * Outline drawn over the selected part; created in onSurfaceCreated.
     */
    protected Overlay bgOverlay;

    public CollageEditorFGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        operations = HelperUtils.createPatterns(0);
    }

    /**
     * On the GL thread, adds one part per array entry in order. A null entry still adds a part
     * with a null path, and a null array adds nothing. Each part's last constructor argument is
     * overlays.size() + selectionIndex; for example, with selectionIndex 11 and two parts present,
     * the next part gets 13. mainOverlay is always the first part.
     */
    @Override
    public void addImageOverlays(File[] fileArr) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (fileArr != null) {
                    for (int i = 0; i < fileArr.length; i++) {
                        String path = null;
                        if (fileArr[i] != null) {
                            path = fileArr[i].getAbsolutePath();
                        }
                        PartFOverlay partFOverlay = new PartFOverlay(path, (int) viewWidth, (int) viewHeight, overlays.size() + selectionIndex);
                        overlays.add(partFOverlay);
                        mainOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();
        // Parts and the selection outline are drawn off screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();

        for (int i = 0; i < overlays.size(); i++) {
            Overlay partFOverlay = (Overlay) overlays.get(i);
            partFOverlay.draw();
            // outline the selected part unless a capture is pending
            if (!this.capturing && selectedOverlay == partFOverlay) {
                // The outline copies the selected part's transform so it lines up with the part,
                // and is drawn with a border size of 10.
                bgOverlay.setViewHeight(viewHeight);
                bgOverlay.setViewWidth(viewWidth);

                bgOverlay.setTranslateX(selectedOverlay.getTranslateX());
                bgOverlay.setTranslateY(selectedOverlay.getTranslateY());
                bgOverlay.setScaleX(selectedOverlay.getScaleX());
                bgOverlay.setScaleY(selectedOverlay.getScaleY());
                bgOverlay.setRotation(selectedOverlay.getRotation());
                bgOverlay.setFlipX(selectedOverlay.getFlipX());

                bgOverlay.setTranslateX(selectedOverlay.getTranslateX());
                bgOverlay.setFlipY(selectedOverlay.getFlipY());
                bgOverlay.setTranslateY(selectedOverlay.getTranslateY());

                ((FBOBgOverlay) bgOverlay).setBorderSize(10.0F);
                bgOverlay.draw();
            }
        }
        // Back on the default framebuffer, fboOverlay draws last.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        fboOverlay.draw();
    }

    /**
     * On the GL thread, resizes and reloads every overlay to the current view size, then calls
     * onRenderEnd once, after all of them.
     */
    @Override
    public void refreshOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Overlay overlay : (List<Overlay>) overlays) {
                    overlay.setViewSize((int) viewWidth, (int) viewHeight);
                    overlay.loadContent();
                }
                listener.onRenderEnd();
            }
        });
    }

    /**
     * Chooses texture units from the queried limit before the base setup. With 8 or fewer units,
     * textureUnit is 3 and selectionIndex is 4. Otherwise textureUnit is 7, textTextureUnit ends
     * as 9, stickerTextureUnit is 10 and selectionIndex is 11. bgOverlay is created after the base
     * call returns.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        int[] iArr = new int[1];
        GLES20.glGetIntegerv(34930, iArr, 0);
        maxTextureUnits = iArr[0];
        if (maxTextureUnits <= 8) {
            textureUnit = 3;
            selectionIndex = 4;
        } else {
            textureUnit = 7;
            textTextureUnit = 8;
            textTextureUnit = 9;
            stickerTextureUnit = 10;
            selectionIndex = 11;
        }

        super.onSurfaceCreated(gl10, eGLConfig);
        bgOverlay = new FBOBgOverlay();
    }

    /**
     * Queues the operations onto fboOverlay, the last drawing step, and requests a new render.
     */
    public void setBgOperation(final IOperation[] operations) {
        Utils.logWarning("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                fboOverlay.setOperations(operations);
                requestRender();
            }
        });
    }

    /**
     * Queues the same operations array onto every part present when the task runs, then requests a
     * new render; parts added afterwards don't receive it.
     */
    @Override
    public void setOperation(final IOperation[] operations) {
        Utils.logWarning("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < overlays.size(); i++) {
                    ((OpenGLOverlay) overlays.get(i)).setOperations(operations);
                }
                requestRender();
            }
        });
    }
}
