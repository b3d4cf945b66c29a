/*
 * Wraps a GL program built from the layer vertex shader and the sticker fragment shader, with
 * setters for the image, a colour transform, and the outside-line and outside-range uniforms. Each
 * setter resolves its uniform location by name once, caches it in a handle field and uploads
 * through GLES20, acting on whichever program GL is currently using. The colour transform is a
 * mat4 plus a vec4 offset, and GlProgramStickerDraw fills both from an Android ColorMatrix.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

abstract class GlProgramBase_StickerDraw extends GlProgram {

    public GlProgramBase_StickerDraw() {
        super(new GlVertexShader(R.raw.vertex_shader_layer),new GlFragmentShader(R.raw.fragment_shader_sticker));
    }

    /**
     * -1 marks a location that has not been looked up yet, and a -1 result is looked up again on
     * the next call.
     */
    private int u_outsideLineAspect_handle = -1;
    private int u_image_handle = -1;
    private int u_outsideRangeRect_handle = -1;
    private int u_outsideLineColor_handle = -1;
    private int u_colorMatrix_handle = -1;
    private int u_colorOffset_handle = -1;

    public void setUniformColorMatrix(float[] values) {
        if (u_colorMatrix_handle == -1) {
            u_colorMatrix_handle = getUniform("u_colorMatrix");
        }
        // With transpose false, sixteen floats from offset 0 are read as one 4x4 matrix in
        // column-major order, so the array must hold at least sixteen.
        GLES20.glUniformMatrix4fv(u_colorMatrix_handle, 1, false, values, 0);
    }

    public void setUniformColorOffset(float x, float y, float z, float w) {
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4f(u_colorOffset_handle, x, y, z, w);
    }

    public void setUniformImage(GlTexture texture) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        // Binding is delegated to the texture, which is given unit GL_TEXTURE0.
        texture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    public void setUniformOutsideLineAspect(float value) {
        if (u_outsideLineAspect_handle == -1) {
            u_outsideLineAspect_handle = getUniform("u_outsideLineAspect");
        }
        GLES20.glUniform1f(u_outsideLineAspect_handle, value);
    }

    public void setUniformOutsideLineColor(float x, float y, float z, float w) {
        if (u_outsideLineColor_handle == -1) {
            u_outsideLineColor_handle = getUniform("u_outsideLineColor");
        }
        GLES20.glUniform4f(u_outsideLineColor_handle, x, y, z, w);
    }

    public void setUniformOutsideRangeRect(float x, float y, float z, float w) {
        if (u_outsideRangeRect_handle == -1) {
            u_outsideRangeRect_handle = getUniform("u_outsideRangeRect");
        }
        GLES20.glUniform4f(u_outsideRangeRect_handle, x, y, z, w);
    }

    /**
     * The array overloads read one vec4 from the first four elements, so they need at least four
     * floats.
     */
    public void setUniformColorOffset(float[] values) {
        if (u_colorOffset_handle == -1) {
            u_colorOffset_handle = getUniform("u_colorOffset");
        }
        GLES20.glUniform4fv(u_colorOffset_handle, 1, values, 0);
    }

    public void setUniformOutsideLineColor(float[] values) {
        if (u_outsideLineColor_handle == -1) {
            u_outsideLineColor_handle = getUniform("u_outsideLineColor");
        }
        GLES20.glUniform4fv(u_outsideLineColor_handle, 1, values, 0);
    }

    public void setUniformOutsideRangeRect(float[] values) {
        if (u_outsideRangeRect_handle == -1) {
            u_outsideRangeRect_handle = getUniform("u_outsideRangeRect");
        }
        GLES20.glUniform4fv(u_outsideRangeRect_handle, 1, values, 0);
    }


}
