package ly.img.android.opengl.textures;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * External OES texture fed by drawing on a Surface canvas; posted frames are latched into the
 * texture on the next bind.
 */
public class GlCanvasTexture extends GlTexture {
    private static final int TEXTURE_TARGET = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    private SurfaceTexture surfaceTexture;

    private int textureWidth = 0;

    private int textureHeight = 0;

    /** wrapped Canvas of SurfaceTexture */
    private Canvas canvas;

    /** wrapped Surface of SurfaceTexture */
    private Surface surface;
    /**
     * volatile because unlock() may run on a drawing thread while updateTexture() runs on the GL
     * thread.
     */
    private volatile boolean needUpdateNextFrame = false;


    /**
     * Create a texture to be used with a Canvas
     *
     * @param width        of the canvas
     * @param height       of the canvas
     */
    public GlCanvasTexture(int width, int height) {
        super(TEXTURE_TARGET);
        this.textureWidth = width;
        this.textureHeight = height;
    }

    @Override
    public void bindTexture(int uniform, int textureNum) {
        updateTexture();
        // Unbinds the external target after updateTexImage, before the base class binds the
        // texture to the requested unit.
        GLES20.glBindTexture(TEXTURE_TARGET, 0);
        super.bindTexture(uniform, textureNum);
    }


    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    /**
     * Try to lock the canvas
     *
     * @return the Canvas of the surface or null if there is no surface
     */
    public Canvas lockCanvas() {
        if (this.surface != null) {
            // A null dirty rect locks the whole surface.
            this.canvas = this.surface.lockCanvas(null);
            return this.canvas;
        } else {
            return null;
        }
    }


    @Override
    public void onAttach(int textureHandler) {
        setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);


        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureHandler);
        }

        // reset the size so that setSize applies it to the new SurfaceTexture
        int tmpWidth = textureWidth;
        int tmpHeight = textureHeight;
        // Zeroing the size makes setSize() detect a change and apply it to the new
        // SurfaceTexture's buffer size.
        textureWidth = 0;
        textureHeight = 0;

        setSize(tmpWidth, tmpHeight);

        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Throws if the texture was released without ever being attached, because surface is still
        // null.
        this.surface.release();
        this.surface = null;
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
        }
        this.surfaceTexture = null;
    }

    /**
     * Set a size for the Texture
     *
     * @param width of the new texture
     * @param height of the new texture
     */
    public void setSize(int width, int height) {
        attach();

        if (textureWidth != width || height != textureHeight) {
            int max = getMaxTextureSize();
            width = Math.min(width, max);
            height = Math.min(height, max);

            // surfaceTexture is non-null here because attach() runs onAttach(), which creates it.
            surfaceTexture.setDefaultBufferSize(width, height);
            textureWidth = width;
            textureHeight = height;
        }
    }

    @Override
    protected void textureChanged() {
        updateMipmapIfNeeded();
    }

    /**
     * Copy the Canvas into a texture and free the lock
     *
     * WARNING: The canvas has to be locked before
     */
    public void unlock() {
        // Does nothing if lockCanvas() returned null or was never called.
        if (this.canvas != null) {
            surface.unlockCanvasAndPost(this.canvas);
            this.canvas = null;
            this.needUpdateNextFrame = true;
            this.changeCount++;
            markDirty();
        }
    }

    /**
     * Updates the texture with the content posted from the canvas since the last update.
     */
    public void updateTexture() {
        if (this.needUpdateNextFrame) {
            // Cleared even when no SurfaceTexture exists, so a frame posted before attach is dropped.
            this.needUpdateNextFrame = false;
            SurfaceTexture tmpSurfaceTexture = this.surfaceTexture;
            if (tmpSurfaceTexture != null) {
                tmpSurfaceTexture.updateTexImage();
                textureChanged();
            }
        }
    }



    @Override
    public boolean isExternalTexture() {
        return true;
    }

}
