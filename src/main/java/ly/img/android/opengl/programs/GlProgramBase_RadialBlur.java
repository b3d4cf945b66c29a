/*
 * Wraps a GL program built from the default vertex shader and the radial-blur fragment shader,
 * exposing one setter per uniform. Each setter looks up its uniform location by name the first
 * time, keeps it in a handle field, then uploads the value through GLES20. The setters act on
 * whichever program GL is currently using, so this one must be made current first. Compared with
 * the linear variant, it takes a single u_position point instead of start and end points.
 */
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.opengl.textures.GlTexture;

abstract class GlProgramBase_RadialBlur extends GlProgram {

    public GlProgramBase_RadialBlur() {
        super(new GlVertexShader(R.raw.vertex_shader_default),new GlFragmentShader(R.raw.fragment_shader_radial_blur));
    }

    /**
     * A handle of -1 means the location is not yet resolved, and a lookup that returns -1 is tried
     * again on the next call.
     */
    private int u_image_handle = -1;
    private int u_size_handle = -1;
    private int u_blurRadius_handle = -1;
    private int u_delta_handle = -1;
    private int u_position_handle = -1;
    private int u_texSize_handle = -1;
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
        // Binding is delegated to the texture, which is given the sampler handle and unit
        // GL_TEXTURE0.
        texture.bindTexture(u_image_handle, GLES20.GL_TEXTURE0);
    }

    public void setUniformPosition(float x, float y) {
        if (u_position_handle == -1) {
            u_position_handle = getUniform("u_position");
        }
        GLES20.glUniform2f(u_position_handle, x, y);
    }

    public void setUniformSize(float value) {
        if (u_size_handle == -1) {
            u_size_handle = getUniform("u_size");
        }
        GLES20.glUniform1f(u_size_handle, value);
    }

    public void setUniformTexSize(float x, float y) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2f(u_texSize_handle, x, y);
    }

    /**
     * Uses the first two floats of the array as one vec2, so the array must hold at least two.
     */
    public void setUniformDelta(float[] values) {
        if (u_delta_handle == -1) {
            u_delta_handle = getUniform("u_delta");
        }
        GLES20.glUniform2fv(u_delta_handle, 1, values, 0);
    }

    public void setUniformPosition(float[] values) {
        if (u_position_handle == -1) {
            u_position_handle = getUniform("u_position");
        }
        GLES20.glUniform2fv(u_position_handle, 1, values, 0);
    }

    public void setUniformTexSize(float[] values) {
        if (u_texSize_handle == -1) {
            u_texSize_handle = getUniform("u_texSize");
        }
        GLES20.glUniform2fv(u_texSize_handle, 1, values, 0);
    }


}
