/*
 * Wraps a GL program built from the default vertex shader and the linear-blur fragment shader,
 * with one typed setter per uniform of that shader. Each setter looks up its uniform location by
 * name on first use, keeps it in a handle field, then uploads the value with the matching GLES20
 * call. glUniform calls act on whichever program GL is currently using, so this program must be
 * made current before any setter runs. The scalar and float-array overloads of a uniform share one
 * cached handle, so either call fills the cache for the other.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

abstract class GlProgramBase_LinearBlur extends GlProgram {

    public GlProgramBase_LinearBlur() {
        super(new GlVertexShader(R.raw.vertex_shader_default),new GlFragmentShader(R.raw.fragment_shader_linear_blur));
    }

    /**
     * Every handle starts at -1, meaning not yet looked up. If the lookup itself returns -1, the
     * name is looked up again on each call, and GL ignores uploads to location -1.
     */
    private int u_image_handle = -1;
    private int u_size_handle = -1;
    private int u_blurRadius_handle = -1;
    private int u_delta_handle = -1;
    private int u_startPosition_handle = -1;
    private int u_texSize_handle = -1;
    private int u_endPosition_handle = -1;
    private int u_gradientSize_handle = -1;

    public void setUniformBlurRadius(float value) {
        if (u_blurRadius_handle == -1) {
            u_blurRadius_handle = getUniform("u_blurRadius");
        }
        GLES20.glUniform1f(u_blurRadius_handle, value);
    }

    public void setUniformDelta(float x, float y) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2f(u_delta_handle, x, y);
    }

    public void setUniformEndPosition(float x, float y) {
        if (u_endPosition_handle == -1) {
            u_endPosition_handle = getUniform("u_endPosition");
        }
        GLES20.glUniform2f(u_endPosition_handle, x, y);
    }

    public void setUniformGradientSize(float value) {
        if (u_gradientSize_handle == -1) {
            u_gradientSize_handle = getUniform("u_gradientSize");
        }
        GLES20.glUniform1f(u_gradientSize_handle, value);
    }

    public void setUniformImage(GlTexture texture) {
        if (u_image_handle == -1) {
            u_image_handle = getUniform("u_image");
        }
        // Binding is left to the texture, which is given the sampler handle and unit GL_TEXTURE0.
        texture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    public void setUniformSize(float value) {
        if (u_size_handle == -1) {
            u_size_handle = getUniform("u_size");
        }
        GLES20.glUniform1f(u_size_handle, value);
    }

    public void setUniformStartPosition(float x, float y) {
        if (u_startPosition_handle == -1) {
            u_startPosition_handle = getUniform("u_startPosition");
        }
        GLES20.glUniform2f(u_startPosition_handle, x, y);
    }

    public void setUniformTexSize(float x, float y) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, x, y);
    }

    /**
     * The array overloads upload one vec2 from the first two elements (offset 0, count 1), so the
     * array needs at least two floats, and any extra elements are ignored.
     */
    public void setUniformDelta(float[] values) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2fv(u_delta_handle, 1, values, 0);
    }

    public void setUniformEndPosition(float[] values) {
        if (u_endPosition_handle == -1) {
            u_endPosition_handle = getUniform("u_endPosition");
        }
        GLES20.glUniform2fv(u_endPosition_handle, 1, values, 0);
    }

    public void setUniformStartPosition(float[] values) {
        if (u_startPosition_handle == -1) {
            u_startPosition_handle = getUniform("u_startPosition");
        }
        GLES20.glUniform2fv(u_startPosition_handle, 1, values, 0);
    }

    public void setUniformTexSize(float[] values) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2fv(u_texSize_handle, 1, values, 0);
    }


}
