package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Common base of the editor and camera surfaces: it is its own renderer, keeps the surface size,
 * and draws a frame as the scene, then the text and sticker layers; when a capture is pending the
 * finished frame is read back and handed to the listener's onBitmapReady.
 */
public abstract class CmGLSV extends GLSurfaceView implements GLSurfaceView.Renderer {
    protected GLSVListener listener;
    protected float viewWidth, viewHeight;
    /** GL_MAX_TEXTURE_IMAGE_UNITS and GL_MAX_TEXTURE_SIZE of the context. */
    protected int maxTextureUnits, density;
    /** Set to read back the next frame; the selection outlines are left out of that frame. */
    protected boolean capturing;
    /** The overlay the operations are applied to. */
    protected OpenGLOverlay mainOverlay;
    protected float splitV;

    public CmGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] values = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
        maxTextureUnits = values[0];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
        density = values[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        drawFrame();
        saveFrame();
    }

    protected void drawFrame() {
        drawScene();
        drawTextSelection();
        drawStickerSelection();
    }

    protected void drawScene() {
    }

    protected void drawTextSelection() {
    }

    protected void drawStickerSelection() {
    }

    protected void saveFrame() {
        if (capturing) {
            captureFrame();
        }
    }

    protected void captureFrame() {
        Bitmap bitmap = captureBitmap(0, 0, (int) viewWidth, (int) viewHeight);
        capturing = false;
        listener.onBitmapReady(bitmap);
    }

    /**
     * Reads a w x h block whose lower left corner is (x, y) in GL's bottom-up pixels, and turns it
     * the right way up.
     */
    protected Bitmap captureBitmap(int x, int y, int w, int h) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4);
        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Bitmap flipped = AppUtils.flipBitmap(bitmap, 1);
        bitmap.recycle();
        return flipped;
    }

    public boolean isTransformable() {
        return true;
    }

    public int getMaxNumOfText() {
        return maxTextureUnits;
    }

    public float getSplitV() {
        return splitV;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    /** Draws the next frame without selection outlines and hands it to onBitmapReady. */
    public void resetView() {
        capturing = true;
        requestRender();
    }
}
