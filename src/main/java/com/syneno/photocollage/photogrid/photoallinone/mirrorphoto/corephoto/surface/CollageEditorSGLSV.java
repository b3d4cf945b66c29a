/*
 * Renders a collage whose cell shapes come from an `ICurve` drawn into an ALPHA_8 mask bitmap the
 * size of the view. Each pixel of the mask holds a one-based region id. `drawScene` turns the
 * uploaded mask into stencil values, one pass per region, then draws overlay i-1 only where the
 * stencil equals i. A CPU copy of the mask, `maskPixels`, serves tap hit tests. The selected
 * region is drawn in an extra pass with stencil value 10 and filled red. `setCollage` must run
 * before `setBorderWidth` or `refreshMask`, because they use `curve`, `maskCanvas`, `maskBitmap`
 * and `maskPixels`, which it creates.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {

    /**
     * Border stencil overlay which is used to draw border
     */
    protected StencilOverlay stencilOverlay;
    /**
     * Solid fill drawn inside each region's stencil area, first grey and then the overlay's
     * colour.
     */
    protected BackgroundOverlay backgroundOverlay3;

    protected float borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    /**
     * Set to 2 in `onSurfaceCreated` and passed to the `StencilOverlay` constructor.
     */
    protected int stencilMode;

    /**
     * Path count of the current curve. It stays 0 until the `setCollage` task runs, so until then
     * `drawScene` draws only the background.
     */
    private int regionCount;
    private ICurve curve;
    private Canvas maskCanvas;
    private Bitmap maskBitmap;
    /**
     * Zero-based selected region, or -1 for none. It is kept in step with the mask by
     * `refreshMask`.
     */
    protected int selectedIndex;


    /**
     * One byte per pixel in row-major order. It copies the mask before the selection is drawn with
     * `drawScaled`, so hit tests never see the selection mark.
     */
    private ByteBuffer maskPixels;


    public CollageEditorSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        operations = HelperUtils.createPatterns(0);
        selectedIndex = -1;
    }

    /**
     * Text uses unit 1. With more than 8 units, stickers get 4 and overlay indexes start at 5;
     * otherwise they start at 4.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        final int[] maxTextureImageUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureImageUnits, 0);
        maxTextureUnits = maxTextureImageUnits[0];
        textTextureUnit = 1;
        stencilMode = 2;
        if (maxTextureUnits > 8) {
            stickerTextureUnit = 4;
            selectionIndex = 5;
        } else {
            selectionIndex = 4;
        }
        stencilOverlay = new StencilOverlay(stencilMode);
        backgroundOverlay3 = new BackgroundOverlay();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    protected void drawScene() {
        //clear screen
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();

        //write region ids to stencil
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // Colour and depth writes are turned off so the region passes change only the stencil
        // buffer.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Each pass writes value i wherever `stencilOverlay` produces fragments with threshold
        // i/256; for example, region 3 uses 3/256. Later passes overwrite values written earlier.
        for (int i = 1; i <= regionCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xffffffff);		// this writes to stencil buffer
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setThreshold(i * 1.0f / 256);
            stencilOverlay.draw();
        }
        // Writes 10 over the selected region's mask area; skipped while `capturing` is set.
        if (selectedIndex != -1 && !capturing) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xffffffff);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setThreshold(10 * 1.0f / 256);
            stencilOverlay.draw();
        }
        //draw overlay
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        backgroundOverlay3.setColor(0xff888888);
        PartSOverlay overlay;
        int index;
        // Stencil id i maps to overlay i-1. Every region is first filled grey, so regions beyond
        // the overlay count stay grey. The overlay's colour fill follows, and its image is drawn
        // only when a path is set.
        for (int i = 1; i <= regionCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xffffffff);	// this constrains drawing to only stencil contents
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            backgroundOverlay3.setColor(0xff888888);
            backgroundOverlay3.draw();
            index = i - 1;
            if (index < overlays.size()) {
                overlay = (PartSOverlay) overlays.get(index);
                backgroundOverlay3.setColor(overlay.getColor());
                backgroundOverlay3.draw();
                if (overlay.getImagePath() != null) {
                    overlay.draw();
                }
            }
        }
        // Paints red only where the selection pass wrote 10.
        if (selectedIndex != -1 && !capturing) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, 0xffffffff);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            backgroundOverlay3.setColor(0xffff0000);
            backgroundOverlay3.draw();
        }
        // Stencil testing is turned off so later drawing outside this method is not clipped.
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (final Overlay overlay : overlays) {
            if (overlay.getImagePath() == null)
                count++;
        }
        return count;
    }

    /**
     * Rebuilds the mask only if a region was selected.
     */
    public void clearSelection2() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            refreshMask();
        }
    }

    /**
     * Redraws the curve, plus the selected region when there is one, into the existing mask canvas
     * on the GL thread, then re-uploads it. `maskPixels` is left as it was.
     */
    private void refreshMask() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                final int width = (int) viewWidth;
                final int height = (int) viewHeight;
                Utils.logWarning("CollageSGLSV",
                        "drawBorderMark-> " +
                                "width:" + width
                                + " height:" + height);
                curve.draw(maskCanvas);
                if (selectedIndex != -1) {
                    curve.drawScaled(maskCanvas, selectedIndex);
                }
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();
                requestRender();
            }
        });
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean isAllOverlaysEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    /**
     * `curve` is set at once on the calling thread; everything else runs on the GL thread at the
     * view size current then. Because the bitmap matches that size, the lookup `x + y * viewWidth`
     * in `findOverlayAt` stays valid only while the view size is unchanged.
     */
    public void setCollage(ICurve collage) {
        curve = collage;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) viewWidth;
                int h = (int) viewHeight;
                // create bitmap
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                maskBitmap.setHasAlpha(true);
                maskCanvas = new Canvas(maskBitmap);
                collage.setStrokeRatio(borderWidth);
                collage.setSize(w, h);
                collage.draw(maskCanvas);
                // ALPHA_8 uses one byte per pixel, so w * h bytes hold the whole mask.
                maskPixels = ByteBuffer.allocate(w * h);
                maskBitmap.copyPixelsToBuffer(maskPixels);
                if (selectedIndex != -1) {
                    collage.drawScaled(maskCanvas, selectedIndex);
                }
                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();

                regionCount = collage.getPathCount();
            }
        });
    }

    /**
     * Each overlay is sized to the full view, since the stencil does the clipping to its region.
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
                        PartSOverlay overlay = new PartSOverlay(path, (int) (viewWidth), (int) (viewHeight), overlayIndex);
                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    /**
     * Same filling rule as the grid view: empty overlays in list order take paths in array order,
     * and extra paths are ignored.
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
     * A text or sticker hit clears any region selection. Otherwise the tapped pixel's mask byte
     * picks the region. `refreshMask` runs only when the selected index actually changes.
     */
    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo point) {
        Overlay overlay = textManager.findOverlayAt(point);
        if (overlay == null) {
            if (stickerManager != null) {
                overlay = stickerManager.findOverlayAt(point);
            }
        }
        if (overlay != null) {
            if (selectedIndex != -1) {
                selectedIndex = -1;
                refreshMask();
            }
        } else {
            final int x = (int) point.getX();
            final int y = (int) point.getY();
            // the mask stores the 1-based region id of every pixel
            int index = maskPixels == null ? -1 : (maskPixels.get(x + y * (int) viewWidth) & 0x000000ff) - 1;
            if (index >= 0 && index < overlays.size()) {
                overlay = overlays.get(index);
                if (selectedIndex != index) {
                    selectedIndex = index;
                    refreshMask();
                }
            } else {
                if (selectedIndex != -1) {
                    selectedIndex = -1;
                    refreshMask();
                }
            }
        }

        // The listener and a render are triggered only when the selected overlay changes.
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            if (selectedOverlay instanceof PartSOverlay) {
                ((PartSOverlay) selectedOverlay).setIndex(selectedIndex);
            }
            listener.onOverlayAdded(selectedOverlay);
            requestRender();
        }
        return overlay;
    }

    @Override
    public void swapOverlays(final int index1, final int index2) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Collections.swap(overlays, index1, index2);
            }
        });
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) viewWidth;
                int h = (int) viewHeight;
                // The stencil texture and maskPixels are both redrawn with the new border width.
                curve.setStrokeRatio(borderWidth);
                curve.draw(maskCanvas);
                // `copyPixelsToBuffer` advances the buffer position, so it is rewound before the
                // new copy overwrites from the start.
                maskPixels.rewind();
                maskBitmap.copyPixelsToBuffer(maskPixels);
                if (selectedIndex != -1) {
                    curve.drawScaled(maskCanvas, selectedIndex);
                }
                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();
                requestRender();
            }
        });
    }

    public void replaceCurrentImage(final File image) {
        final int index = selectedIndex;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The selection is read when the call is made; the bounds are checked inside the
                // GL task.
                if (index >= 0 && index < overlays.size()) {
                    Overlay overlay = overlays.get(index);
                    if (overlay != null) {
                        overlay.setImagePath(image.getAbsolutePath());
                        overlay.loadContent();
                    }
                }
            }
        });
    }
}
