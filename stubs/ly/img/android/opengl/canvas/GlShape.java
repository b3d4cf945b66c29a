// Stand-in for the missing part of the photo-editor SDK: a quad of four vertices with texture coordinates, drawn as a triangle strip.
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlShape extends GlObject {
    // The corners top-left, bottom-left, top-right, bottom-right in GL coordinates, and turned.
    public static final float[] FILL_VIEWPORT_VERTICES_DATA = {-1, 1, -1, -1, 1, 1, 1, -1};
    public static final float[] FILL_VIEWPORT_VERTICES_DATA_90_DEG_CORRECTION = {-1, -1, 1, -1, -1, 1, 1, 1};
    public static final float[] FILL_VIEWPORT_VERTICES_DATA_180_DEG_CORRECTION = {1, -1, 1, 1, -1, -1, -1, 1};
    public static final float[] FILL_VIEWPORT_VERTICES_DATA_270_DEG_CORRECTION = {1, 1, -1, 1, 1, -1, -1, -1};
    private static final float[] TEXTURE_DATA = {0, 0, 0, 1, 1, 0, 1, 1};
    private FloatBuffer vertices, textures;
    private int positionHandle = -1, textureHandle = -1;

    public GlShape(float[] verticesData, boolean isStatic) {
        this(verticesData, TEXTURE_DATA, isStatic);
    }

    public GlShape(float[] verticesData, float[] textureData, boolean isStatic) {
        updateVerticesData(verticesData, textureData);
    }

    private static FloatBuffer buffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /** Turns pixel x, y pairs on a stage of width x height into GL coordinates, in place. */
    public static void normalizeToVertexCords(float[] data, int width, int height) {
        for (int i = 0; i + 1 < data.length; i += 2) {
            data[i] = data[i] / width * 2 - 1;
            data[i + 1] = 1 - data[i + 1] / height * 2;
        }
    }

    public void updateVerticesData(float[] verticesData) {
        vertices = buffer(verticesData);
    }

    public void updateVerticesData(float[] verticesData, float[] textureData) {
        vertices = buffer(verticesData);
        textures = buffer(textureData);
    }

    public void enable(GlProgram program) {
        program.use();
        positionHandle = program.getAttribute("a_position");
        textureHandle = program.getAttribute("a_texCoord");
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, 0, textures);
        GLES20.glEnableVertexAttribArray(textureHandle);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void disable() {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureHandle);
    }
}
