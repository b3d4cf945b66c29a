/*
 * Splits the camera view into free-form regions drawn by an ICurve and fills them one capture at a
 * time using the stencil buffer. setCollage renders the curve into an ALPHA_8 mask on the GL
 * thread, loads it into stencilOverlay and records the region count. Each drawFrame first writes
 * the values 1 to curveCount into the stencil, then draws the camera once per value, limited to
 * pixels holding it. saveFrame stores each capture as a texture on unit texBase + region - 1,
 * which drawFrame hands back to the overlay for that region, until the last region returns the
 * full view.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.CollageCameraSOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraSGLSV extends CameraGLSV {
    protected BackgroundOverlay backgroundOverlay;
    protected StencilOverlay stencilOverlay;
    protected float borderWidth;
    /**
     * Capture textures, with slot n-1 holding region n; 0 means empty.
     */
    private int[] texIds = new int[20];
    /**
     * First texture unit used for captures; region n uses texBase + n - 1.
     */
    protected int texBase;
    /**
     * Region count from the curve. It stays 0 until setCollage's GL task runs, so until then
     * drawFrame draws only the background.
     */
    private int curveCount;
    private ICurve curve;
    /**
     * 1-based region the next capture fills; it starts at 1, and resetIndex returns it there.
     */
    protected int layerIndex;
    /**
     * Canvas over maskBitmap, kept so updateBorderWidth can redraw the curve without reallocating.
     */
    private Canvas maskCanvas;
    private Bitmap maskBitmap;
    private List bitmaps = new ArrayList();
    protected int stencilCount;
    /**
     * Byte copy of the mask, one byte per pixel because the bitmap is ALPHA_8.
     */
    private ByteBuffer maskPixels;

    public CollageCameraSGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        patterns = HelperUtils.createPatterns(0);
        layerIndex = 1;
    }

    /**
     * Rebinds the captured textures in list order to units texBase + j, the same units saveFrame
     * loaded them on.
     */
    private void bindTextures() {
        int j = 0;
        synchronized (bitmaps) {
            for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
                if (bitmap != null) {
                    GLES20.glActiveTexture(texBase + GLES20.GL_TEXTURE0 + j);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texIds[j]);
                    j++;
                }
            }
        }
    }

    /**
     * Recycles and clears the captures under the list lock; texIds are kept and replaced on the
     * next capture of each slot.
     */
    private void recycleBitmaps() {
        synchronized (bitmaps) {
            for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void resetIndex() {
        layerIndex = 1;
    }

    /**
     * Re-reads the border width (default 0.02). On the GL thread it then redraws the curve into
     * the existing mask and reloads the mask into stencilOverlay. setCollage must have run first
     * so that curve and maskCanvas exist.
     */
    public void updateBorderWidth() {
        borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) viewWidth;
                int height = (int) viewHeight;

                curve.setStrokeRatio(borderWidth);
                curve.draw(maskCanvas);
                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();
                requestRender();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        int[] maxTextureSize = new int[1];
        GLES20.glGetIntegerv(34930, maxTextureSize, 0);
        maxTextureUnits = maxTextureSize[0];
        // Above 8 units, captures start at unit 7, otherwise at unit 2; stencilCount is 1 either
        // way.
        if (maxTextureUnits > 8) {
            texBase = 7;
            stencilCount = 1;
        } else {
            texBase = 2;
            stencilCount = 1;
        }

        stencilOverlay = new StencilOverlay(stencilCount);
        backgroundOverlay = new BackgroundOverlay();
        mainOverlay = new CollageCameraSOverlay();

        // Enables culling and standard alpha blending and disables depth testing.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        super.onSurfaceCreated(gl10, eGLConfig);
        // Clears ids from an earlier context, so saveFrame won't delete them.
        Arrays.fill(texIds, 0);
    }

    /**
     * Installs a new region layout. It frees the old captures at once, then on the GL thread
     * builds a view-sized ALPHA_8 mask, draws the curve into it at the current border width, loads
     * it into stencilOverlay and sets curveCount. layerIndex is not reset here.
     */
    public void setCollage(ICurve curve) {
        this.curve = curve;
        recycleBitmaps();

        borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int width = (int) viewWidth;
                int height = (int) viewHeight;

                // Uses the view size as it stands when the task runs.
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                maskBitmap.setHasAlpha(true);
                maskCanvas = new Canvas(maskBitmap);

                curve.setStrokeRatio(borderWidth);
                curve.setSize(width, height);
                curve.draw(maskCanvas);

                stencilOverlay.setViewSize(width, height);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();

                maskPixels = ByteBuffer.allocate(width * height);
                maskBitmap.copyPixelsToBuffer(maskPixels);
                // drawFrame's two loops run from 1 up to this count.
                curveCount = curve.getPathCount();
            }
        });
    }

    /**
     * Passes the operations to the camera overlay on the GL thread, then rebinds the captured
     * textures.
     */
    @Override
    public void setOperation(IOperation[] operations) {
        if (mainOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    mainOverlay.setOperations(operations);
                    bindTextures();
                }
            });
        }
    }

    /**
     * Draws the background, fills the stencil with region values, then draws the camera once per
     * region. For example, with three regions the first loop writes 1, 2 and 3, and the second
     * draws three times with stencil tests equal to 1, 2 and 3.
     */
    @Override
    public void drawFrame() {
        this.surfaceTexture.updateTexImage();

        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        // Clearing to 0 every frame leaves uncovered pixels at 0, which no second-pass value
        // matches because those values start at 1.
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // first pass writes each region's index into the stencil buffer
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        for (int stencilFunc = 1; stencilFunc <= curveCount; stencilFunc++) {
            // With GL_ALWAYS and REPLACE, each pass writes n wherever stencilOverlay produces a
            // fragment, so a later pass overwrites an earlier one.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, stencilFunc, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            // The threshold rises with n; for example, region 3 uses 3/256, about 0.0117.
            stencilOverlay.setThreshold((1.0f * stencilFunc) / 256.0f);
            stencilOverlay.draw();
        }
        // second pass draws the camera image clipped to each region
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        for (int stencilFunc = 1; stencilFunc <= curveCount; stencilFunc++) {
            // Each pass only touches pixels of region n.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, stencilFunc, -1);
            // KEEP leaves the stencil values intact for the next region.
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            updateScale();
            mainOverlay.setOffsetX(offsetX);
            mainOverlay.setOffsetY(offsetY);
            mainOverlay.setTextureWidth(scaleX);
            mainOverlay.setTextureHeight(scaleY);
            ((CollageCameraSOverlay) mainOverlay).setSplitMode(stencilFunc - layerIndex);
            ((CollageCameraSOverlay) mainOverlay).setSplitTextureUnit(texBase + stencilFunc - 1);
            // The split value is 0 for the region being captured and negative for regions already
            // captured. The unit matches where saveFrame loaded region n; for example, region 2
            // with texBase 7 samples unit 8.
            mainOverlay.draw();
        }
        // Stencil testing is switched off again, so it stays on only inside drawFrame.
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    /**
     * Region-based, 1-based capture sequence. Every region before the last stores a full-view
     * capture in slot layerIndex - 1 and reports null; at the last region the full view goes to
     * the listener. With three regions, the captures at layerIndex 1 and 2 fill slots 0 and 1, and
     * the third returns the composite.
     */
    @Override
    protected void saveFrame() {
        Bitmap bitmap;
        if (this.capturing) {
            if (layerIndex != curve.getPathCount()) {
                // The whole view is kept rather than a crop; the stencil test limits where it is
                // drawn.
                bitmap = captureBitmap(0, 0, (int) viewWidth, (int) viewHeight);
                if (texIds[layerIndex - 1] != 0) {
                    GLES20.glDeleteTextures(1, texIds, layerIndex - 1);
                }
                texIds[layerIndex - 1] = OpenGLUtils.loadTexture(texBase + GLES20.GL_TEXTURE0 + layerIndex - 1, bitmap);
                synchronized (bitmaps) {
                    bitmaps.add(bitmap);
                }
                this.capturing = false;
                listener.onBitmapReady(null);
                layerIndex++;
            } else {
                bitmap = captureBitmap(0, 0, getWidth(), getHeight());
                this.capturing = false;
                this.listener.onBitmapReady(bitmap);
                recycleBitmaps();
            }
        }
    }

    /**
     * A plain color is applied on the calling thread, while a pattern is applied on the GL thread.
     * backgroundOverlay must already exist, so this needs the surface to have been created.
     */
    public void setBackground(int color) {
        // the high byte selects a plain color (0) or a pattern index (1)
        int type = (color >> 24) & 255;
        if (type == 0) {
            backgroundOverlay.setColor(color);
            requestRender();
        } else if (type == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The low 24 bits index patterns; for example, 0x01000002 picks entry 2.
                    backgroundOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(color & 16777215)});
                    requestRender();
                }
            });
        }
    }
}
