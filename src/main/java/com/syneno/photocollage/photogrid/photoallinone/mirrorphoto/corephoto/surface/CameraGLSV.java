/*
 * Shows the camera preview through an external OES texture that the overlay draws.
 * onSurfaceCreated makes the texture and its SurfaceTexture, and setCamera supplies the camera.
 * Both then call startPreview, which acts only once both are present, so the two calls may come in
 * either order. Each arriving frame requests a render. drawFrame then takes in the newest image,
 * works out the centred crop for the current preview and view sizes, and draws. setOperation hands
 * the overlay change to the GL thread instead of touching the overlay from the caller's thread.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.CameraOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live camera preview: the camera writes into a SurfaceTexture and each new frame is drawn
 * through mainOverlay with the operations set on it. takePicture reads the next frame back and
 * hands it to onBitmapReady.
 */
public class CameraGLSV extends CmGLSV {
    protected SurfaceTexture surfaceTexture;
    private Camera camera;
    /** Preview size turned to the view's upright orientation (the frame lies on its side). */
    protected float previewWidth, previewHeight;
    /** Part of the frame shown (scale) and where it starts (offset), as fractions of the frame. */
    protected float scaleX = 1, scaleY = 1, offsetX, offsetY;
    protected List patterns;

    public CameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // The overlays use GLES20 calls, so the context must be version 2; the chooser asks for
        // 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil buffer.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // Frames are drawn only on requestRender, which comes from the frame listener,
        // setOperation or takePicture.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Subclasses may set mainOverlay before calling this; otherwise a CameraOverlay is made.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (mainOverlay == null) {
            mainOverlay = new CameraOverlay();
        }
        // A camera SurfaceTexture needs a GL_TEXTURE_EXTERNAL_OES texture, not a 2D one; it is
        // bound on unit 0, which drawFrame activates again before each update.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // When the surface is created again, the earlier SurfaceTexture is released before its
        // replacement is made.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(ids[0]);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                // This may be called off the GL thread; requestRender may be called from any
                // thread.
                requestRender();
            }
        });
        // Starts the preview now if setCamera ran before the surface existed.
        startPreview();
        listener.onRenderStart();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        mainOverlay.setViewSize(width, height);
        listener.onSurfaceChanged(width, height);
    }

    /** A camera starts previewing into this view; null lets go of the current one. */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Width and height are swapped: the camera's preview size is landscape, while the view
            // is upright.
            previewWidth = size.height;
            previewHeight = size.width;
            startPreview();
        }
    }

    private void startPreview() {
        if (camera != null && surfaceTexture != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            } catch (IOException e) {
                // On failure the error is only logged and no frames arrive.
                Utils.logException(e);
            }
        }
    }

    public void setOperation(final IOperation[] operations) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // mainOverlay is null until onSurfaceCreated has run.
                if (mainOverlay != null) {
                    mainOverlay.setOperations(operations);
                    requestRender();
                }
            }
        });
    }

    public void takePicture() {
        // saveFrame sees this flag after the next draw, reads that frame back and clears it.
        capturing = true;
        requestRender();
    }

    /** Crops the preview to the view's aspect, centred. */
    protected void updateScale() {
        // Prevents division by zero before the sizes are known; the previous scale and offsets
        // stay in use.
        if (previewWidth == 0 || previewHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float width = previewWidth;
        float height = previewHeight;
        // Example: preview 720x1280, view 1080x2160. Since 2 >= 1.78, width = 1080*1280/2160 =
        // 640, so scaleX = 0.889, offsetX = 0.056 and scaleY = 1.
        if (viewHeight / viewWidth >= height / width) {
            width = viewWidth * height / viewHeight;
        } else {
            height = viewHeight * width / viewWidth;
        }
        scaleX = width / previewWidth;
        scaleY = height / previewHeight;
        offsetX = (1f - scaleX) / 2f;
        offsetY = (1f - scaleY) / 2f;
    }

    void prepareFrame() {
        // The viewport is set again on every frame, so it always matches the current view size.
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        updateScale();
        mainOverlay.setOffsetX(offsetX);
        mainOverlay.setOffsetY(offsetY);
        mainOverlay.setTextureWidth(scaleX);
        mainOverlay.setTextureHeight(scaleY);
    }

    @Override
    protected void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Must run on the GL thread; it takes the latest camera frame into the texture.
        surfaceTexture.updateTexImage();
        prepareFrame();
        mainOverlay.draw();
    }
}
