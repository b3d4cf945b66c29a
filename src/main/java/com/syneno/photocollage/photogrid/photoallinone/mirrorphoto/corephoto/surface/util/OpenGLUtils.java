package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Texture and shader helpers. Every call needs a current GL context on the calling thread.
 */
public class OpenGLUtils {
    private static final String TAG = "OpenGLUtils";

    /**
     * Uploads the bitmap into a new texture on the given unit (GL_TEXTURE0 + n) and returns its
     * id, or -1 when there is no bitmap. ALPHA_8 rows are one byte a pixel, so they are unpacked
     * with alignment 1.
     */
    public static int loadTexture(int textureUnit, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        GLES20.glActiveTexture(textureUnit);
        int textureId = genTexture();
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        } else {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        checkGlError("loadTexture");
        return textureId;
    }

    /**
     * An empty texture of the given size and format (GL_RGBA, GL_ALPHA) on the active unit.
     */
    public static int createEmptyTexture(int width, int height, int format) {
        int textureId = genTexture();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, null);
        checkGlError("createEmptyTexture");
        return textureId;
    }

    private static int genTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Returns the shader id, or 0 when it doesn't compile (the log says why).
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "compileShader: " + GLES20.glGetShaderInfoLog(shader) + "\n" + source);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }
}
