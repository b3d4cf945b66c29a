/*
 * Edits one photo inside a collage layout by masking with the stencil buffer. setCollage draws the
 * layout's curve into an alpha-only mask bitmap, uploads it through stencilOverlay and records how
 * many regions it has. drawScene then tags each region's pixels with their own stencil value and
 * draws the main photo once per region; in collage mode each region gets the operation added for
 * it. enableCollage draws the filtered regions without borders and sets capturing. captureFrame
 * then either feeds the captured image back as the photo and redraws it with borders, or hands it
 * to the listener. setCollage must run before updateCollage or enableCollage.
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
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.FiltersOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FiltersEditorGLSV extends EditorBaseGLSV {

    protected int stencilTextureUnit;
    protected StencilOverlay stencilOverlay;
    /**
     * Border width passed to the curve; it is kept in the preference store with a default of 0.02.
     */
    protected float borderWidth;
    private ICurve curve;
    /**
     * When true, drawScene gives each region its own operation, and the mask is drawn with no
     * border.
     */
    private boolean collageEnabled;
    private int stencilDepth;
    /**
     * Holds one byte per mask pixel; setCollage fills it.
     */
    private ByteBuffer pixelBuffer;
    /**
     * Number of collage regions, which is also the highest stencil value drawScene writes.
     */
    private int stencilCount;
    /**
     * Per-region operations in stencil order: entry 0 goes to region 1.
     */
    private List operationList;
    /**
     * A NoEffect operation that is put back on the photo once a collage capture has been fed back.
     */
    private IOperation defaultOperation;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    public FiltersEditorGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        operations = HelperUtils.createPatterns(0);
        operationList = new ArrayList();
        defaultOperation = new NoEffect();
        borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void clearOperations() {
        operationList.clear();
    }

    public void updateCollage() {
        // Redraws the mask on the GL thread, with border 0 in collage mode or the stored width
        // otherwise, then uploads it again. curve and maskCanvas come from setCollage, so this
        // must run after it.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) viewWidth;
                int h = (int) viewHeight;
                if (collageEnabled) {
                    curve.setStrokeRatio(0);
                } else {
                    curve.setStrokeRatio(borderWidth);
                }
                curve.draw(maskCanvas);
                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();
                requestRender();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (isFixedSize() && width != height) {
            return;
        }
        super.onSurfaceChanged(gl, width, height);
        // The main overlay is released after each accepted resize; the base refreshOverlays covers
        // only the overlays list, which mainOverlay is not part of here.
        if (mainOverlay != null) {
            mainOverlay.release();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The texture-unit limit is read before the base setup so the units chosen here are
        // already set when the managers are built later. With more than 8 units, text moves to
        // unit 8 and stickers to unit 9, leaving 7 for the stencil mask and the photo. Otherwise
        // text keeps its base default.
        int[] maxTextures = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextures, 0);
        maxTextureUnits = maxTextures[0];
        if (maxTextureUnits > 8) {
            stencilTextureUnit = 7;
            stencilDepth = 1;
            textTextureUnit = 8;
            stickerTextureUnit = 9;
        } else {
            stencilTextureUnit = 7;
            stencilDepth = 1;
        }
        stencilOverlay = new StencilOverlay(stencilDepth);
        super.onSurfaceCreated(gl, config);
    }

    public void enableCollage() {
        collageEnabled = true;
        updateCollage();
        // This is queued after updateCollage, so on the GL thread the mask is redrawn first. Then
        // the photo is re-initialised at the surface size and capturing is set before the redraw.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mainOverlay.setViewSize((int) viewWidth, (int) viewHeight);
                mainOverlay.onInit();
                listener.onRenderEnd();
                capturing = true;
                requestRender();
            }
        });
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // Also stored in the preferences, so later setCollage calls pick it up.
        CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", borderWidth);
    }

    public void setCollage(final ICurve collage) {
        this.curve = collage;
        // The border width is read again so a value saved by setBorderWidth applies to the new
        // layout.
        this.borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) viewWidth;
                int h = (int) viewHeight;
                Utils.logWarning(FiltersEditorGLSV.class.getSimpleName(), "width:" + w + " height:" + h);
                // The mask is rebuilt at the current surface size on every call. ALPHA_8 stores
                // one byte per pixel, so a 1080×1080 surface needs a 1,166,400-byte pixelBuffer.
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                maskBitmap.setHasAlpha(true);
                maskCanvas = new Canvas(maskBitmap);
                collage.setStrokeRatio(borderWidth);
                collage.setSize(w, h);
                collage.draw(maskCanvas);
                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setMask(maskBitmap);
                stencilOverlay.loadContent();
                pixelBuffer = ByteBuffer.allocate(w * h);
                maskBitmap.copyPixelsToBuffer(pixelBuffer);
                stencilCount = collage.getPathCount();
            }
        });
    }

    @Override
    protected void drawScene() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Draw background
        backgroundOverlay.draw();
        // Stencil pass: colour and depth writes are off. For region i, the stencil is set to i
        // wherever stencilOverlay draws with threshold i/256 (region 3 uses 0.01171875). Later
        // regions overwrite earlier values where they cover the same pixels.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        for (int i = 1; i <= stencilCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setThreshold(i * 1.0F / 256.0F);
            stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        // Colour pass: the photo is drawn once per region, limited by GL_EQUAL to pixels tagged i.
        // In collage mode, region i takes operationList[i-1], and if the list is shorter the last
        // operation set stays. Outside collage mode every pass draws with the same operations.
        for (int i = 1; i <= stencilCount; i++) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            if (collageEnabled) {
                if (i <= operationList.size()) {
                    mainOverlay.setOperations(new IOperation[]{(IOperation) operationList.get(i - 1)});
                }
            }
            mainOverlay.draw();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    private void applyFilterBitmap(final Bitmap res) {
        // Replaces the photo with the captured collage, leaves collage mode, resets the operation
        // to NoEffect and redraws the mask with its border. updateCollage queues one more GL task
        // after this one.
        collageEnabled = false;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                ((FiltersOverlay) mainOverlay).setBitmap(res);
                mainOverlay.setOperations(new IOperation[]{defaultOperation});
                updateCollage();
                requestRender();
            }
        });
    }

    public void addOperations(IOperation[] operations) {
        // Operations are appended in order, so the first one added is used for region 1.
        for (IOperation operation : operations) {
            this.operationList.add(operation);
        }
    }

    @Override
    public void addImageOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    // Only the first file is used, and the photo overlay takes the stencil texture
                    // unit.
                    mainOverlay = new FiltersOverlay(files[0].getAbsolutePath(), (int) viewWidth, (int) viewHeight, stencilTextureUnit);
                }
            }
        });
    }

    @Override
    protected void captureFrame() {
        // The capture ends the capturing state. In collage mode the image is fed back into the
        // editor instead of being reported to the listener.
        Bitmap original = captureBitmap(0, 0, (int) viewWidth, (int) viewHeight);
        capturing = false;
        if (collageEnabled) {
            applyFilterBitmap(original);
        } else {
            listener.onBitmapReady(original);
        }
    }

    @Override
    public void setOperation(IOperation[] operationArray) {
    }
}
