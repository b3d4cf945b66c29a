// Stand-in for the missing part of the photo-editor SDK: a GL program, compiled and linked on first use.
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.util.Scanner;

import ly.img.android.PESDK;

public class GlProgram extends GlObject {
    private final GlVertexShader vertexShader;
    private final GlFragmentShader fragmentShader;
    private int handle;

    public GlProgram(GlVertexShader vertexShader, GlFragmentShader fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    private static int compile(int type, int rawResource) {
        try (Scanner scanner = new Scanner(PESDK.getAppResource().openRawResource(rawResource)).useDelimiter("\\A")) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, scanner.next());
            GLES20.glCompileShader(shader);
            return shader;
        }
    }

    public void use() {
        if (handle == 0) {
            handle = GLES20.glCreateProgram();
            GLES20.glAttachShader(handle, compile(GLES20.GL_VERTEX_SHADER, vertexShader.rawResource));
            GLES20.glAttachShader(handle, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader.rawResource));
            GLES20.glLinkProgram(handle);
        }
        GLES20.glUseProgram(handle);
    }

    public int getUniform(String name) {
        return GLES20.glGetUniformLocation(handle, name);
    }

    int getAttribute(String name) {
        return GLES20.glGetAttribLocation(handle, name);
    }

    /** Every input is read anew on each draw here. */
    public void setUseDynamicInput(boolean dynamicInput) {
    }
}
