/*
 * Renders a grid collage on an OpenGL surface, giving each overlay its own viewport cell taken
 * from the layout's bounds. For each cell, `drawScene` draws a solid colour fill, then the image,
 * then a rounded-corner mask. The RectF from `layout.getBounds(i)` is read as left, top, width and
 * height fractions of the view, since `right` and `bottom` are multiplied into sizes. Overlay list
 * changes and content loads are queued onto the GL thread with `queueEvent`. A tap in
 * `findOverlayAt` sets `curIndex`, and the next frame outlines that cell.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {

    protected MaskOverlay maskOverlay;
    protected BackgroundOverlay backgroundOverlay2;

    /**
     * Border width is a fraction of the view. It reaches the layout as its stroke ratio only
     * through `setBorderWidth` and `setLayout`.
     */
    protected float borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    protected float borderRadius = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
    /**
     * Zero-based index of the selected grid cell, or -1 for none. `drawScene` outlines this cell,
     * and `findOverlayAt` rewrites it on every tap.
     */
    protected int curIndex;
    protected ILayout layout = new GeneralFC(new int[]{1});


    public CollageEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // Patterns that `setBackground` picks from when the colour's high byte is 1.
        operations = HelperUtils.createPatterns(0);
        curIndex = -1;
    }


    /**
     * Text uses unit 1. With more than 8 units, stickers get 2 and overlay indexes start at 3;
     * otherwise overlay indexes start at 2 and `stickerTextureUnit` keeps its inherited value. The
     * mask and cell background are built before the base setup runs.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        final int[] maxTextureImageUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureImageUnits, 0);
        maxTextureUnits = maxTextureImageUnits[0];
        textTextureUnit = 1;
        if (maxTextureUnits > 8) {
            stickerTextureUnit = 2;
            selectionIndex = 3;
        } else {
            selectionIndex = 2;
        }
        maskOverlay = new MaskOverlay();
        backgroundOverlay2 = new BackgroundOverlay();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void drawScene() {
        // A full-view viewport is needed so the clear and the page background cover the whole
        // surface before the cells are drawn.
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();
        PartOverlay overlay;
        // Every overlay is cast to `PartOverlay`, and overlay i is drawn in layout cell i.
        // Example: view 1000x800 and bounds (0.5, 0, 0.5, 1) give a viewport at x=500, y=0 of
        // 500x800 pixels. The y offset goes to `glViewport` as is, and its origin is the
        // bottom-left corner.
        for (int i = 0; i < overlays.size(); i++) {
            overlay = (PartOverlay) overlays.get(i);
            RectF r = layout.getBounds(i);
            float width = r.right * viewWidth;
            float height = r.bottom * viewHeight;
            // Cells with zero or negative size are skipped entirely, with no fill, image or mask.
            if (width > 0 && height > 0) {
                GLES20.glViewport((int) (r.left * viewWidth), (int) (r.top * viewHeight), (int) width, (int) height);
                backgroundOverlay2.setColor(overlay.getColor());
                backgroundOverlay2.draw();
                overlay.draw();
                // The shorter side's ratio goes into the mask size. For a 500x800 cell the else
                // branch runs with (1.0, 0.625); for 800x500 the first branch runs with (0.625,
                // 1.0).
                if (width > height) {
                    maskOverlay.setMaskSize(height / width, 1.0f);
                } else {
                    maskOverlay.setMaskSize(1.0f, width / height);
                }
                // Turns a radius measured against the full view width into one measured against
                // the cell width. With radius 0.02, view width 1000 and cell width 500, the result
                // is 0.04.
                maskOverlay.setRadius(borderRadius * viewWidth / width);
                maskOverlay.draw();
            }
        }
        // The selection outline is skipped while `capturing` is set and when no cell is selected.
        if (!capturing && curIndex >= 0) {
            RectF r = layout.getBounds(curIndex);
            float width = r.right * viewWidth;
            float height = r.bottom * viewHeight;
            if (width > 0 && height > 0) {
                // enlarge the viewport so the selection border surrounds the cell
                GLES20.glViewport((int) (r.left * viewWidth) - 10, (int) (r.top * viewHeight) - 10, (int) width + 20, (int) height + 20);
                // Every transform is reset to identity so the border fills exactly the enlarged
                // viewport and keeps no state from earlier draws.
                borderOverlay.setViewHeight(viewHeight);
                borderOverlay.setViewWidth(viewWidth);
                borderOverlay.setWidth(width);
                borderOverlay.setHeight(height);
                borderOverlay.setTranslateX(0.0f);
                borderOverlay.setTranslateY(0.0f);
                borderOverlay.setScaleX(1.0f);
                borderOverlay.setScaleY(1.0f);
                borderOverlay.setRotation(0.0f);
                borderOverlay.setAlpha(1.0f);
                borderOverlay.setScale(1.0f);
                ((BorderOverlay) borderOverlay).setBorderSize(9);
                borderOverlay.draw();
            }
        }
    }


    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * An overlay counts as empty when its image path is null, which is what `addImageOverlays`
     * gives for a null file.
     */
    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (final Overlay overlay : overlays) {
            if (overlay.getImagePath() == null)
                count++;
        }
        return count;
    }


    public boolean isAllOverlaysEmpty() {
        // Also true when there are no overlays, since 0 equals 0.
        return getNumOfEmptyOverlays() == overlays.size();
    }

    /**
     * On the GL thread, each overlay is resized to the pixel size of its current cell and its
     * content is reloaded. `onRenderEnd` fires once, after the last overlay is loaded.
     */
    @Override
    public void refreshOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (final Overlay overlay : overlays) {
                    RectF r = layout.getBounds(index);
                    overlay.setViewSize((int) (r.right * viewWidth), (int) (r.bottom * viewHeight));
                    overlay.loadContent();
                    index++;
                }
                listener.onRenderEnd();
            }
        });
    }

    /**
     * Runs directly on the calling thread, not queued. Every overlay must be a `PartOverlay`, or
     * the cast throws.
     */
    public void refreshOverlays2() {
        if (overlays != null) {
            for (final Overlay overlay : overlays) {
                ((PartOverlay) overlay).finishLoading();
            }
        }
    }

    /**
     * Resizes overlays only when their count matches the layout's path count; otherwise nothing
     * changes. Content is not reloaded here.
     */
    public void updateOverlayPositions() {
        if (overlays != null && overlays.size() == layout.getPathCount()) {
            for (int i = 0; i < layout.getPathCount(); i++) {
                RectF r = layout.getBounds(i);
                overlays.get(i).setViewSize((int) (r.right * viewWidth), (int) (r.bottom * viewHeight));
            }
        }
    }


    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    /**
     * The layout is reset so its cell bounds are recomputed with the new stroke ratio. No render
     * is requested here.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        layout.setStrokeRatio(borderWidth);
        layout.reset();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * Only an `AbstractGrid` is accepted; any other `IOperation` throws `ClassCastException`. The
     * current border width is applied before the reset.
     */
    public void setLayout(IOperation layout) {
        this.layout = (AbstractGrid) layout;
        this.layout.setStrokeRatio(borderWidth);
        this.layout.reset();
    }

    /**
     * Overlays are appended, and entry i takes the pixel size of layout cell i and index
     * `selectionIndex + i`. A null file gives an overlay with a null path, which counts as empty.
     * `mainOverlay` always points at the first overlay in the list.
     */
    @Override
    public void addImageOverlays(final File[] images) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (images != null) {
                    for (int i = 0; i < images.length; i++) {
                        String path = null;
                        if (images[i] != null) {
                            path = images[i].getAbsolutePath();
                        }
                        final int overlayIndex = selectionIndex + i;
                        RectF r = layout.getBounds(i);
                        PartOverlay overlay = new PartOverlay(path, (int)(r.right * viewWidth),(int)(r.bottom * viewHeight), overlayIndex);
                        overlays.add(overlay);
                        mainOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    /**
     * Fills empty overlays in list order with paths in array order, skipping overlays that already
     * have an image. With overlays [filled, empty, empty] and paths [p, q, r], the second gets p,
     * the third gets q, and r is unused.
     */
    public void setOverlayPaths(final String[] paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (final Overlay overlay : overlays) {
                    if (overlay.getImagePath() == null && i < paths.length) {
                        overlay.setImagePath(paths[i]);
                        overlay.loadContent();
                        i++;
                    }
                }
            }
        });
    }

    /**
     * Hits are tried in order: text, then stickers, then grid cells, with cell lookup in
     * coordinates normalised by the view size. Resetting `curIndex` first means a tap on text or a
     * sticker also clears the cell outline. The listener and a render are triggered only when the
     * selected overlay actually changes.
     */
    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo point) {
        curIndex = -1;
        Overlay overlay = textManager.findOverlayAt(point);
        if (overlay == null) {
            if (stickerManager != null) {
                overlay = stickerManager.findOverlayAt(point);
            }
        }
        if (overlay == null) {
            curIndex = layout.findIndexAt(point.getX() / viewWidth, point.getY() / viewHeight);
            if (curIndex >= 0) {
                overlay = overlays.get(curIndex);
            }
        }

        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            if (selectedOverlay instanceof PartOverlay) {
                ((PartOverlay) selectedOverlay).setIndex(curIndex);
            }
            listener.onOverlayAdded(selectedOverlay);
            requestRender();
        }
        return overlay;
    }

    @Override
    public void onOverlayTouched(Overlay overlay, MultiTouchController.PointInfo point) {

    }

    @Override
    public void onObjectPointChanged(Object overlay, MultiTouchController.PointInfo point) {
        // Point changes from the touch controller go to `onOverlayTouched`, which does nothing in
        // this view.
        onOverlayTouched((Overlay) overlay, point);
    }

    @Override
    public void swapOverlays(final int index1, final int index2) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Collections.swap(overlays, index1, index2);
            }
        });
        refreshOverlays();
    }

    @Override
    public void setBackground(int color) {
        // the high byte selects a solid color (0) or a pattern index (1)
        int type = (color >> 24) & 0xff;
        if (type == 0) {
            // The same colour goes to the mask so the rounded corners blend with the background.
            backgroundOverlay.setColor(color);
            maskOverlay.setColor(color);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The low 24 bits index the patterns list; for example, 0x01000003 selects
                        // pattern 3. High-byte values other than 0 and 1 are ignored.
                        backgroundOverlay.setOperations(new IOperation[]{(IOperation) operations.get(color & 0xffffff)});
                        maskOverlay.setOperations(new IOperation[]{(IOperation) operations.get(color & 0xffffff)});
                        requestRender();
                    } catch (Exception e) {
                        // an invalid pattern index is ignored
                    }
                }
            });
        }
    }

    public void replaceCurrentImage(final File image) {
        // The index is checked and captured on the caller's thread, so the queued task uses the
        // cell selected at call time.
        final int index = curIndex;
        // A selection of -1 or past the end queues nothing.
        if (index >= 0 && index < overlays.size()) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Overlay overlay = overlays.get(index);
                    if (overlay != null) {
                        overlay.setImagePath(image.getAbsolutePath());
                        overlay.loadContent();
                    }
                }
            });
        }
    }
}
