package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import ly.img.android.sdk.brush.BitmapLayer;

/**
 * Texture whose pixels come from a BitmapLayer that callers draw into through lockCanvas() and
 * unlock(); the bitmap is uploaded on the next bind after each unlock.
 */
public class GlBitmapCanvasTexture extends GlTexture {
    private static final int TEXTURE_TARGET = GLES20.GL_TEXTURE_2D;

    private int textureWidth = 0;

    private int textureHeight = 0;

    /** Bitmap layer that backs the canvas */
    private BitmapLayer.ConcurrentLayer bitmapLayer = null;

    /**
     * Starts true so the first bind uploads the bitmap even before any unlock.
     */
    private boolean needUpdateNextFrame = true;

    /**
     * Create a texture to be used with a Bitmap Canvas
     */
    public GlBitmapCanvasTexture() {
        super(TEXTURE_TARGET);
    }

    @Override
    public void bindTexture(int uniform, int textureNum) {
        // Uploads pending canvas drawing before binding, so the shader samples the latest bitmap.
        if (this.needUpdateNextFrame) update();
        super.bindTexture(uniform, textureNum);
    }

    /**
     * Use with care to easy memory high pressure
     * @return a Bitmap copy of the current buffer
     */
    public Bitmap getBitmapCopyOfLockedLayer() {
        // Copies the bitmap as a mutable ARGB_8888 bitmap, which briefly needs memory for a second
        // full-size bitmap.
        return bitmapLayer.getLockedLayer().getBitmap().copy(Bitmap.Config.ARGB_8888, true);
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
     * @return the Canvas of the Layer
     */
    public Canvas lockCanvas() {
        // Throws if setSize() has not been called yet, because bitmapLayer is still null.
        return this.bitmapLayer.lock();
    }


    @Override
    public void onAttach(int textureHandler) {
        setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        this.textureWidth = 0;
        this.textureHeight = 0;
    }


    /**
     * Set a size for the Texture
     *
     * @param width  of the new texture
     * @param height of the new texture
     */
    public void setSize(int width, int height) {
        attach();

        // Compares the requested size before clamping, so a request above the maximum texture size
        // passes this check again on every call.
        if (this.textureWidth != width || height != this.textureHeight) {
            int max = getMaxTextureSize();
            width = Math.min(width, max);
            height = Math.min(height, max);

            // The layer is recreated whenever the clamped size differs from its bitmap's size, so
            // the bitmap's dimensions always match the reported texture size.
            if (this.bitmapLayer == null || !this.bitmapLayer.getLockedLayer().matchSize(width, height)) {
                this.bitmapLayer = new BitmapLayer.ConcurrentLayer(width, height, Bitmap.Config.ARGB_8888);
                this.needUpdateNextFrame = true;
            }

            textureWidth = width;
            textureHeight = height;
        }
    }


    /**
     * Draw the Canvas into a texture and free the lock
     *
     * WARNING: The canvas has to be locked before
     */
    public void unlock() {
        this.bitmapLayer.unlock();
        // The texture upload happens on the next bindTexture(), which has to run on the GL thread.
        this.needUpdateNextFrame = true;
        markDirty();
    }

    /**
     * Updates the texture.
     */
    protected void update() {
        attach();
        BitmapLayer.ConcurrentLayer bitmapLayer = (this.bitmapLayer);

        // texImage2D is called with no explicit width or height, so the uploaded size is the
        // bitmap's own size, not textureWidth and textureHeight.
        if (textureHandle != 0 && bitmapLayer != null) {
            GLES20.glBindTexture(TEXTURE_TARGET, textureHandle);
            // Locks the layer while its bitmap is read so concurrent drawing cannot change it
            // mid-upload; unlock follows immediately.
            GLUtils.texImage2D(TEXTURE_TARGET, 0, bitmapLayer.lock().getBitmap(), 0);
            bitmapLayer.unlock();
            textureChanged();
        } else {
            Log.e("Texture", "Error loading texture.");
        }
    }



    @Override
    public boolean isExternalTexture() {
        return false;
    }

}
