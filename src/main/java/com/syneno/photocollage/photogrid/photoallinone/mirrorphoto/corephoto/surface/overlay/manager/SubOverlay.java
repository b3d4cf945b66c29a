/*
 * An overlay whose image lives in a sub-rectangle of a texture shared with other overlays.
 * loadTexture uploads the current bitmap at the spot the manager picked, records that spot and
 * frees the bitmap. bindUniforms then passes the spot and size as fractions of the whole texture,
 * so the shader samples only this sub-rectangle. Subclasses supply the bitmap through
 * measureBounds, which returns null here, so the manager skips such an overlay.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class SubOverlay extends OpenGLOverlay {
    /**
     * Size of the shared texture, used to turn pixel positions into texture coordinates between 0
     * and 1.
     */
    protected int containerWidth;
    protected int containerHeight;
    protected Bitmap bitmap;
    protected float startX;
    protected float startY;
    protected float bgRed;
    protected float bgGreen;
    protected float bgBlue;
    protected float bgAlpha;


    public SubOverlay(String picPath, int width, int height, int unit, int maxTextureWidth, int maxTextureHeight) {
        super(picPath, width, height, unit);
        containerWidth = maxTextureWidth;
        containerHeight = maxTextureHeight;
    }

    public void loadTexture(int textureId, int cursorX, int cursorY) {
        Utils.logWarning("SubOverlay", "startX:" + cursorX +"  startY:"+ cursorY);
        if (bitmap != null) {
            GLES20.glActiveTexture(textureUnit + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            // ALPHA_8 rows use one byte per pixel and need not be a multiple of four bytes long,
            // so unpack alignment drops to 1 for the upload and then returns to the GL default of
            // 4.
            if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, cursorX, cursorY, bitmap);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, cursorX, cursorY, bitmap);
            }

            int error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.e("SubOverlay", "load: texSubImage2D() " + error);
                (new Throwable()).printStackTrace();
            }

            startX = cursorX;
            startY = cursorY;
            widthRatio = imageWidth / viewWidth;
            heightRatio = imageHeight / viewHeight;

            // The bitmap is freed after upload, so a later upload needs measureBounds to build a
            // new one.
            bitmap.recycle();
            updateVertices();
        }
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // Example: a start of 256 and a width of 128 in a 1024 texture give sX 0.25 and fW 0.125.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), startX / containerWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), startY / containerHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), imageWidth / containerWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), imageHeight / containerHeight);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "bgColor"), bgRed, bgGreen, bgBlue, bgAlpha);
    }

    /**
     * Splits an ARGB int into channels divided by 256, so 0x80FF0000 gives red 255/256 and alpha
     * 0.5.
     */
    public void setBackgroundColor(int bgColor) {
        bgBlue = bgColor & 255;
        bgGreen = bgColor >> 8 & 255;
        bgRed = bgColor >> 16 & 255;
        bgAlpha = bgColor >> 24 & 255;

        bgBlue /= 256;
        bgGreen /= 256;
        bgRed /= 256;
        bgAlpha /= 256;
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void deleteTextures() {

    }

    public Rect measureBounds() {
        return null;
    }
}
