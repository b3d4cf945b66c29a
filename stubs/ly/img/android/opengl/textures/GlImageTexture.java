// Stand-in for the missing part of the photo-editor SDK: a texture holding a bitmap.
package ly.img.android.opengl.textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GlImageTexture extends GlTexture {
    private int width, height;

    public GlImageTexture() {
        super(GLES20.GL_TEXTURE_2D);
    }

    public void setBitmap(Bitmap bitmap) {
        attach();
        GLES20.glBindTexture(getTextureTarget(), textureHandle);
        GLUtils.texImage2D(getTextureTarget(), 0, bitmap, 0);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        textureChanged();
    }

    @Override
    public int getTextureWidth() {
        return width;
    }

    @Override
    public int getTextureHeight() {
        return height;
    }

    @Override
    public void onAttach(int textureHandle) {
        setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);
    }

    @Override
    public boolean isExternalTexture() {
        return false;
    }
}
