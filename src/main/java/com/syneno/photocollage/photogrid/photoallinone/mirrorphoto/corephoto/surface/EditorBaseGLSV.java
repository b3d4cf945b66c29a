/*
 * Hosts a GL ES 2.0 photo editing surface that draws a background, a list of image overlays, text
 * and stickers, and moves them with multi-touch. Touch events go to MultiTouchController, which
 * calls back into findOverlayAt to pick the selection and into fillObjectPositionAndScale and
 * transformObject to move it. Changes end in requestRender because the view only redraws when
 * dirty. Work that touches GL objects is handed to the GL thread with queueEvent. The overlay list
 * order is the draw order, so later entries appear on top, and hit testing walks the list from the
 * end.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EditorBaseGLSV extends CmGLSV implements MultiTouchController.MultiTouchObjectCanvas {

    protected BackgroundOverlay backgroundOverlay;
    protected Overlay borderOverlay;
    /**
     * The controller is given this view as its canvas, so its selection and transform callbacks
     * land in the methods below.
     */
    private MultiTouchController touchController = new MultiTouchController(this);
    /**
     * Reused holder that transformOverlay copies the latest touch into, so no new object is made
     * per move.
     */
    private MultiTouchController.PointInfo pointInfo = new MultiTouchController.PointInfo();
    /**
     * Bit 0 enables rotation, and bit 1 chooses separate width and height scaling over uniform
     * scaling in fillPositionAndScale. The start value 1 means uniform scale plus rotation.
     */
    private int transformMode = 1;
    /**
     * Holds Overlay objects in draw order; sendToBack, bringToFront and swapOverlays change what
     * appears on top by reordering it.
     */
    protected List<Overlay> overlays = new ArrayList<>();
    protected List operations = HelperUtils.createPatterns(0);
    /**
     * Texture units for the text and sticker managers are read only when a manager is first built,
     * so a subclass must set them before onSurfaceChanged runs.
     */
    protected int textTextureUnit = 7;
    protected TextManager textManager;
    protected int stickerTextureUnit = 8;
    protected StickerManager stickerManager;
    protected int selectionIndex = 0;
    /**
     * Current selection as set by findOverlayAt; the draw*Selection methods outline it, and
     * removeOverlay and clearSelection reset it to null.
     */
    protected Overlay selectedOverlay;

    public EditorBaseGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        // Requests a GL ES 2 context with 8 bits per colour channel, a 16-bit depth buffer and an
        // 8-bit stencil buffer; the stencil bits are what FiltersEditorGLSV masks with.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // In this mode frames are produced only by requestRender, which is why every change below
        // ends with it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }


    public void setText(final String text) {
        // Any exception from queueEvent is swallowed, so this call never throws.
        try {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Runs on the GL thread because building the manager and adding text create GL
                    // resources. Null text is dropped there, and the manager is built on first use
                    // with texture unit 7.
                    if (text == null) {
                        return;
                    }
                    if (textManager == null) {
                        textTextureUnit = 7;
                        initTextManager();
                    }
                    textManager.addText(text);
                    requestRender();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void drawStickerSelection() {
        if (stickerManager == null) {
            return;
        }
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        stickerManager.drawOverlays();
        // The outline is left out while capturing is set, so a captured frame shows only the
        // content.
        if (!capturing) {


            // The border overlay copies the selected sticker's position, size, angle, scale, alpha
            // and texture size on every frame, so the outline follows each transform. It is drawn
            // with a fixed border size of 10.
            if (selectedOverlay != null && selectedOverlay instanceof StickerOverlay) {
                borderOverlay.setHeight(viewHeight);
                borderOverlay.setWidth(viewWidth);

                borderOverlay.setTranslateX(selectedOverlay.getTranslateX());
                borderOverlay.setTranslateY(selectedOverlay.getTranslateY());
                borderOverlay.setFlipX(selectedOverlay.getFlipX());
                borderOverlay.setFlipY(selectedOverlay.getFlipY());

                borderOverlay.setRotation(selectedOverlay.getRotation());
                borderOverlay.setScale(selectedOverlay.getScale());
                borderOverlay.setAlpha(selectedOverlay.getAlpha());

                borderOverlay.setTextureWidth(selectedOverlay.getTextureWidth());
                borderOverlay.setTextureHeight(selectedOverlay.getTextureHeight());

                ((BorderOverlay) borderOverlay).setBorderSize(10f);
                borderOverlay.draw();
            }
        }
    }

    @Override
    protected void drawTextSelection() {
        if (textManager == null) {
            return;
        }
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        textManager.drawOverlays();
        if (!capturing) {


            // Uses the same outline pass as drawStickerSelection, but only when the selection is a
            // text overlay.
            if (selectedOverlay != null && selectedOverlay instanceof TextOverlay) {
                borderOverlay.setHeight(viewHeight);
                borderOverlay.setWidth(viewWidth);

                borderOverlay.setTranslateX(selectedOverlay.getTranslateX());
                borderOverlay.setTranslateY(selectedOverlay.getTranslateY());
                borderOverlay.setFlipX(selectedOverlay.getFlipX());
                borderOverlay.setFlipY(selectedOverlay.getFlipY());

                borderOverlay.setRotation(selectedOverlay.getRotation());
                borderOverlay.setScale(selectedOverlay.getScale());
                borderOverlay.setAlpha(selectedOverlay.getAlpha());

                borderOverlay.setTextureWidth(selectedOverlay.getTextureWidth());
                borderOverlay.setTextureHeight(selectedOverlay.getTextureHeight());

                ((BorderOverlay) borderOverlay).setBorderSize(10f);
                borderOverlay.draw();
            }
        }
    }

    public void removeTextOverlay(Overlay overlay) {
        textManager.removeOverlay(overlay);
    }

    public void clearOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                overlays.clear();
            }
        });
    }

    public void clearSelection() {
        selectedOverlay = null;
    }


    /**
     * Called from onSurfaceCreated, because a new surface means a new GL context. Every image
     * overlay is released, and the text and sticker overlays are recycled. Every list entry must
     * be an OpenGLOverlay, or the cast fails.
     */
    protected void releaseOverlays() {
        for (Object overlay1 : overlays) {
            Overlay overlay = (Overlay) overlay1;
            ((OpenGLOverlay) overlay).release();
        }
        if (textManager != null) {
            textManager.recycleOverlays();
        }
        if (stickerManager != null) {
            stickerManager.recycleOverlays();
        }
    }

    protected void refreshOverlays() {
        // Runs on the GL thread after a size change: it resizes and re-initialises each image
        // overlay, then reports through onRenderEnd.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Object overlay1 : overlays) {
                    OpenGLOverlay overlay = (OpenGLOverlay) overlay1;
                    overlay.setViewSize((int) viewWidth, (int) viewHeight);
                    overlay.onInit();
                }
                listener.onRenderEnd();
            }
        });
    }

    /**
     * Creates the manager only once, but resizes and lays out its overlays on every call, using
     * the current surface size and density.
     */
    protected void initStickerManager() {
        if (stickerManager == null) {
            stickerManager = new StickerManager(stickerTextureUnit, getContext());
        }
        stickerManager.resize((int) viewWidth, (int) viewHeight, density);
        stickerManager.layoutOverlays();
    }

    protected void initTextManager() {
        if (textManager == null) {
            textManager = new TextManager(textTextureUnit, getContext());
        }
        textManager.resize((int) viewWidth, (int) viewHeight, density);
        textManager.layoutOverlays();
    }

    public void cycleTransformMode() {
        // Steps through 1, 2, 0 and back to 1: with mode 2, the increment gives 3, and 3 % 3 is 0.
        transformMode = ++transformMode % 3;
        requestRender();
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A fixed-size view accepts only square sizes. Any other size, say 1080×1920, is ignored
        // and the previous setup stays in place.
        if (isFixedSize() && width != height) {
            return;
        }
        super.onSurfaceChanged(gl, width, height);
        listener.onSurfaceChanged(width, height);
        initTextManager();
        refreshOverlays();
        // Stickers use texture unit 8 by default, and that unit exists only when the device
        // reports more than 8 units (units 0 to 8 need 9).
        if (maxTextureUnits > 8) {
            initStickerManager();
        }
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // Depth testing is off and blending puts source alpha over the destination, so overlays
        // stack purely by draw order and keep transparent edges.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Background and border overlays are rebuilt for each new context.
        backgroundOverlay = new BackgroundOverlay();
        borderOverlay = new BorderOverlay();
        releaseOverlays();
        listener.onRenderStart();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchController.handleTouchEvent(event);
    }

    public void setOperation(final IOperation[] operationArray) {
        Utils.logWarning(EditorBaseGLSV.class.getSimpleName(), "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread. It does nothing while the array is null or until
                // addImageOverlays has set mainOverlay.
                if (mainOverlay != null && operationArray != null) {
                    mainOverlay.setOperations(operationArray);
                    requestRender();
                }
            }
        });
    }

    /**
     * Adds the given image files as overlays.
     */
    public void addImageOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        // Each overlay receives its position in the list, counting on from the
                        // current size: three files added to an empty list get 0, 1 and 2, and the
                        // first becomes mainOverlay.
                        OpenGLOverlay overlay = new OpenGLOverlay(file.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, overlays.size(), 1);
                        overlays.add(overlay);
                    }
                    mainOverlay = (OpenGLOverlay) overlays.get(0);
                }
            }
        });
    }

    @Override
    protected void drawScene() {
        // Clears the screen and draws the background first, then each overlay in list order, so
        // later entries cover earlier ones.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        backgroundOverlay.draw();
        for (Object overlay1 : overlays) {
            Overlay overlay = (Overlay) overlay1;
            overlay.draw();
        }
    }

    public void addSticker(final String path) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.i(EditorBaseGLSV.class.getSimpleName(), "run: path = " + path);
                // Relies on stickerManager having been built by onSurfaceChanged, which happens
                // only on devices reporting more than 8 texture units.
                stickerManager.addSticker(path);
                requestRender();
            }
        });
    }

    public void updateText(final TextOverlay overlay, String fontName) {
        // The font name is set at once on the caller's thread; the overlay is re-placed later on
        // the GL thread.
        overlay.setFontName(fontName);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                textManager.placeTextOverlay(overlay);
            }
        });
    }

    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo pt) {
        // Hit testing follows visual priority: text first, then stickers, then image overlays from
        // the last (topmost) down. textManager must already exist. Image overlays are tested with
        // coordinates relative to the surface centre, so on a 1000×800 surface a touch at (500,
        // 400) is tested as (0, 0). The listener is notified and a redraw requested only when the
        // selection actually changes, including a change to null.
        Overlay overlay = textManager.findOverlayAt(pt);
        if (overlay == null && stickerManager != null) {
            overlay = stickerManager.findOverlayAt(pt);
        }
        if (overlay == null) {
            for (int i = overlays.size(); --i >= 0; ) {
                Overlay o = (Overlay) overlays.get(i);
                if (o.containsPoint(pt.getX() - viewWidth / 2.0F, pt.getY() - viewHeight / 2.0F)) {
                    overlay = o;
                    break;
                }
            }
        }
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            listener.onOverlayAdded(overlay);
            requestRender();
        }
        return overlay;
    }

    public void sendToBack(final Overlay o) {
        // Moving the overlay to index 0 makes drawScene paint it first, under all the others. An
        // overlay not in the list stays out of it, but a redraw is still requested.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlays.remove(o)) {
                    overlays.add(0, o);
                }
            }
        });
        requestRender();
    }

    public void fillPositionAndScale(Overlay overlay, MultiTouchController.PositionAndScale pos) {
        // Maps the transformMode bits to the controller's flags. With bit 1 clear, one uniform
        // scale is used, equal to the mean of the two flip scales (2 and 1 give 1.5). With bit 1
        // set, both are passed for separate scaling. Bit 0 enables the angle.
        pos.set(overlay.getTranslateX(), overlay.getTranslateY(),
                (transformMode & 2) == 0,
                (overlay.getFlipX() + overlay.getFlipY()) / 2.0F,
                (transformMode & 2) != 0,
                overlay.getFlipX(), overlay.getFlipY(),
                (transformMode & 1) != 0, overlay.getRotation());
    }

    /**
     * This hook does nothing here; onObjectPointChanged calls it for every point change on an
     * overlay.
     */
    public void onOverlayTouched(Overlay overlay, MultiTouchController.PointInfo pt) {
    }

    public void removeOverlay(final Overlay overlay) {
        // Removal runs only when the list is not empty. It clears the selection and then reports
        // null through onOverlayAdded, the same callback findOverlayAt uses for selection changes.
        if (overlays != null) {
            if (overlays.size() > 0) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        overlays.remove(overlay);
                    }
                });
                listener.onOverlayRemoved(overlay);
                selectedOverlay = null;
                listener.onOverlayAdded(null);
            }
        }
        requestRender();
    }

    public void removeSticker(Overlay overlay) {
        stickerManager.removeOverlay(overlay);
    }

    public void bringToFront(final Overlay o) {
        // Re-adding the overlay at the end makes it draw last, on top of the others.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlays.remove(o)) {
                    overlays.add(overlays.size(), o);
                }
            }
        });
        requestRender();
    }

    /**
     * Set touchInfo and transform overlay in a touch point
     */
    public boolean transformOverlay(Overlay overlay, MultiTouchController.PositionAndScale pos, MultiTouchController.PointInfo touchPoint) {
        // pointInfo keeps a copy of the touch so its multi-touch flag can be passed, with
        // transformMode, to the overlay's own transform: one finger only moves (place mode 1). The listener is told about the overlay on
        // every call, but a redraw is requested only when the overlay reports a change.
        pointInfo.set(touchPoint);
        boolean modified = overlay.applyTouch(pos, transformMode, pointInfo.isMultiTouch() ? 0 : 1);
        listener.onOverlaySelected(overlay);
        if (modified) {
            requestRender();
        }
        return modified;
    }

    /**
     * Swap two overlay position.
     */
    public void swapOverlays(final int i, final int j) {
        // Swaps the draw order on the GL thread without requesting a redraw; indices outside the
        // list make Collections.swap throw there.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Collections.swap(overlays, i, j);
            }
        });
    }

    public void setBackground(final int i) {
        // The top byte of the value picks the kind. With 0, the whole value is passed on as a
        // colour (0x00FF0000 has top byte 0). With 1, its low 24 bits index the operations pattern
        // list, and that operation is applied on the GL thread. Any other top byte is ignored.
        int type = (i >> 24) & 0xff;
        if (type == 0) {
            backgroundOverlay.setColor(i);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    backgroundOverlay.setOperations(new IOperation[]{(IOperation) operations.get(i & 0xffffff)});
                    requestRender();
                }
            });
        }
    }

    @Override
    public void fillObjectPositionAndScale(Object overlay, MultiTouchController.PositionAndScale pos) {
        // These adapters turn MultiTouchController's Object-based callbacks into the typed overlay
        // methods. Each cast expects the objects the controller got from findOverlayAt.
        fillPositionAndScale((Overlay) overlay, pos);
    }

    @Override
    public void onObjectPointChanged(Object overlay, MultiTouchController.PointInfo pt) {
        onOverlayTouched((Overlay) overlay, pt);
    }


    @Override
    public boolean transformObject(Object overlay, MultiTouchController.PositionAndScale pos, MultiTouchController.PointInfo touchPoint) {
        return transformOverlay((Overlay) overlay, pos, touchPoint);
    }
}
