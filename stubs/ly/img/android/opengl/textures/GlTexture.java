// Stand-in for the missing part of the photo-editor SDK: the base of GL textures: handle, filtering, wrapping and change count.
package ly.img.android.opengl.textures;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.chunk.Transformation;

public abstract class GlTexture extends GlObject {
    private final int textureTarget;
    private Transformation transformation;
    protected int textureHandle;
    protected int downScaleFiltering = GLES20.GL_LINEAR, upScaleFiltering = GLES20.GL_LINEAR;
    protected int horizontalWrap = GLES20.GL_CLAMP_TO_EDGE, verticalWrap = GLES20.GL_CLAMP_TO_EDGE;
    protected long changeCount;

    public GlTexture(int textureTarget) {
        this.textureTarget = textureTarget;
    }

    public abstract int getTextureWidth();

    public abstract int getTextureHeight();

    public abstract void onAttach(int textureHandle);

    public abstract boolean isExternalTexture();

    public void attach() {
        if (textureHandle == 0) {
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureHandle = handles[0];
            onAttach(textureHandle);
        }
    }

    public void bindTexture(int uniform, int textureNum) {
        attach();
        GLES20.glActiveTexture(textureNum);
        GLES20.glBindTexture(textureTarget, textureHandle);
        GLES20.glUniform1i(uniform, textureNum - GLES20.GL_TEXTURE0);
    }

    /** Magnifying takes no mipmap, so it gets GL_LINEAR unless the filtering is GL_NEAREST. */
    public void setBehave(int filtering, int wrap) {
        setBehave(filtering, filtering == GLES20.GL_NEAREST ? GLES20.GL_NEAREST : GLES20.GL_LINEAR, wrap, wrap);
    }

    public void setBehave(int downFiltering, int upFiltering, int wrap) {
        setBehave(downFiltering, upFiltering, wrap, wrap);
    }

    public void setBehave(int downFiltering, int upFiltering, int horizontal, int vertical) {
        downScaleFiltering = downFiltering;
        upScaleFiltering = upFiltering;
        horizontalWrap = horizontal;
        verticalWrap = vertical;
        if (textureHandle != 0) {
            GLES20.glBindTexture(textureTarget, textureHandle);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, downFiltering);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, upFiltering);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, horizontal);
            GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, vertical);
        }
    }

    public int getMaxTextureSize() {
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        return size[0];
    }

    /** Nothing waits for a redraw signal here. */
    public void markDirty() {
    }

    protected void textureChanged() {
        changeCount++;
        updateMipmapIfNeeded();
    }

    public void updateMipmapIfNeeded() {
        if (!isExternalTexture() && downScaleFiltering >= GLES20.GL_NEAREST_MIPMAP_NEAREST && downScaleFiltering <= GLES20.GL_LINEAR_MIPMAP_LINEAR) {
            GLES20.glBindTexture(textureTarget, textureHandle);
            GLES20.glGenerateMipmap(textureTarget);
        }
    }

    public int getTextureTarget() {
        return textureTarget;
    }

    public int getTextureHandle() {
        return textureHandle;
    }

    public long getChangeCount() {
        return changeCount;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    @Override
    protected void onRelease() {
        GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
        textureHandle = 0;
    }
}
