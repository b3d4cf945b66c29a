package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.GlRawBitmap;

/**
 * 2D texture attached as colour attachment 0 of its own framebuffer, for render-to-texture and
 * pixel read-back.
 */
public class GlFrameBufferTexture extends GlTexture {
    private int frameBufferHandler = 0;
    private int renderBufferHandler = 0;
    private int textureWidth;
    private int textureHeight;


    /**
     * Generate FrameBuffer to use Render in Textures
     *
     * @param textureWidth  of FrameBuffer
     * @param textureHeight of FrameBuffer
     */
    public GlFrameBufferTexture(int textureWidth, int textureHeight) {
        // The offset arguments are accepted but not stored.
        this(0, 0, textureWidth, textureHeight);
    }


    /**
     * Generate FrameBuffer to use Render in Textures
     *
     * @param offsetX       of FrameBuffer
     * @param offsetY       of FrameBuffer
     * @param textureWidth  of FrameBuffer
     * @param textureHeight of FrameBuffer
     */
    public GlFrameBufferTexture(int offsetX, int offsetY, int textureWidth, int textureHeight) {
        super(GLES20.GL_TEXTURE_2D);

        // Clamps each side to the GL maximum; for example, 5000x3000 with a maximum of 4096
        // becomes 4096x3000.
        int max = getMaxTextureSize();
        this.textureWidth = Math.min(textureWidth, max);
        this.textureHeight = Math.min(textureHeight, max);
    }

    @Override
    public void bindTexture(int uniformTextureHandler, int textureNum) {
        attach();
        // glUniform1i takes a unit index, so GL_TEXTURE0 is subtracted; GL_TEXTURE2 gives 2.
        GLES20.glUniform1i(uniformTextureHandler, textureNum - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(textureNum);
        GLES20.glBindTexture(getTextureTarget(), textureHandle);
    }


    /**
     * Change the size of the FrameBuffer
     *
     * @param textureWidth  of FrameBuffer
     * @param textureHeight of FrameBuffer
     */
    public void changeSize(int textureWidth, int textureHeight) {
        // Unlike the constructor, the new size here is not clamped to the maximum texture size.
        if (this.textureWidth != textureWidth || this.textureHeight != textureHeight) {
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;

            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderBufferHandler);
            GLES20.glBindTexture(getTextureTarget(), textureHandle);

            // Goes through the overriding setBehave(), which reallocates the texture storage at
            // the new size; the filtering arguments are passed in the same order as in
            // onAttach().
            setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);
        }
    }

    /**
     * Copy the Whole Texture of the FrameBuffer to a new bitmap
     *
     * @return Bitamp that contains a copy of the FrameBuffer
     */
    public Bitmap copyToBitmap() {
        return copyToRaw(null).createBitmap();
    }

    /**
     * Copy the Whole Texture of the FrameBuffer to a Raw Image
     *
     * @param rawBitmap that will be used for the Copy
     * @return rawBitmap with the fragment of the FrameBuffer
     */
    public GlRawBitmap copyToRaw(GlRawBitmap rawBitmap) {
        return copyToRaw(rawBitmap, 0, 0, textureWidth, textureHeight);
    }


    /**
     * Copy the selected Rect of the Texture to a new bitmap
     *
     * @param rectX      of Rect
     * @param rectY      of Rect
     * @param rectWidth  of Rect
     * @param rectHeight of Rect
     * @return Bitamp that contains a copy of the FrameBuffer cutout
     */
    public Bitmap copyToBitmap(int rectX, int rectY, int rectWidth, int rectHeight) {
        // Clamps the rectangle here as well; copyToRaw() repeats the same clamping.
        return copyToRaw(null, Math.max(rectX, 0), Math.max(rectY, 0),
                Math.min(rectWidth, textureWidth), Math.min(rectHeight, textureHeight)).createBitmap();
    }

    /**
     * Copy the selected Rect of the Texture to a Raw Image
     *
     * @param rawBitmap  that will be used for the Copy
     * @param rectX      of Rect
     * @param rectY      of Rect
     * @param rectWidth  of Rect
     * @param rectHeight of Rect
     * @return rawBitmap with the fragment of the FrameBuffer
     */
    public GlRawBitmap copyToRaw(GlRawBitmap rawBitmap, int rectX, int rectY, int rectWidth, int rectHeight) {
        int x = Math.max(rectX, 0);
        int y = Math.max(rectY, 0);
        // Width and height are clamped to the texture size but not offset by x and y, so a
        // rectangle that starts inside can still reach past the edge.
        int width = Math.min(rectWidth, textureWidth);
        int height = Math.min(rectHeight, textureHeight);

        // The caller's buffer is reused only when its dimensions match exactly; otherwise a new
        // one is allocated and returned.
        if (rawBitmap == null || rawBitmap.width != width || rawBitmap.height != height) {
            rawBitmap = new GlRawBitmap(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandler);
        GLES20.glViewport(0, 0, this.textureWidth, this.textureHeight);

        // Waits for all pending draws to finish so the read sees the finished frame.
        GLES20.glFinish();
        // Rows come back bottom-up in GL order, as RGBA bytes starting at buffer position 0.
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rawBitmap.getBuffer().position(0));
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Copying changes the viewport, so the display viewport is restored afterwards.
        GlObject.resetToDisplayViewPort();

        return rawBitmap;
    }


    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    @Override
    public void onAttach(int textureHandler) {

        int[] frameBuffer = new int[1];
        int[] buffer = new int[1];

        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        frameBufferHandler = frameBuffer[0];

        // The render buffer is generated but never given storage or attached, so the framebuffer
        // has no depth attachment.
        GLES20.glGenRenderbuffers(1, buffer, 0);
        renderBufferHandler = buffer[0];


        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandler);

        // Called while the texture is bound, so the override allocates empty RGBA storage before
        // it is attached.
        setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, getTextureTarget(), textureHandler, 0);

        // And Clean up
        GLES20.glBindTexture(getTextureTarget(), 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        GLES20.glDeleteFramebuffers(1, new int[]{frameBufferHandler}, 0);
        GLES20.glDeleteRenderbuffers(1, new int[]{renderBufferHandler}, 0);
        frameBufferHandler = 0;
        renderBufferHandler = 0;
    }

    @Override
    public boolean isExternalTexture() {
        return false;
    }

    @Override
    public void setBehave(int downFiltering, int upFiltering, int horizontal, int vertical) {
        super.setBehave(downFiltering, upFiltering, horizontal, vertical);
        // Passing null data allocates storage without uploading pixels, which acts on whichever
        // texture is bound to GL_TEXTURE_2D at that moment.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.textureWidth, this.textureHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    /**
     * Start record over the Buffer of the texture.
     * After using the Framebuffer would you call stopRecord
     */
    public void startRecord() {
        this.startRecord(true);
    }

    /**
     * Start record over the Buffer of the texture.
     * After using the Framebuffer would you call stopRecord
     *
     * @param clearDisplay before start drawing
     */
    public void startRecord(boolean clearDisplay) {
        attach();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandler);
        GLES20.glViewport(0, 0, this.textureWidth, this.textureHeight);
        // With false, earlier content is kept and new drawing is layered on top.
        if (!clearDisplay) return;
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Clears to transparent black.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Stop record over the Buffer of the texture.
     * The Texture wil will change if you draw over it again
     */
    public void stopRecord() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlObject.resetToDisplayViewPort();
        // Rebinds the texture so textureChanged() acts on this texture.
        GLES20.glBindTexture(getTextureTarget(), textureHandle);
        textureChanged();
    }

}
