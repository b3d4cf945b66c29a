// Stand-in for the missing part of the photo-editor SDK: a GL program base (an output of its annotation processor) with the uniform setters used.
package ly.img.android.opengl.programs;

import android.opengl.GLES20;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;

abstract class GlProgramBase_LayerDraw extends GlProgram {
    private int u_blendmode_handle = -1;

    public GlProgramBase_LayerDraw() {
        super(new GlVertexShader(R.raw.vertex_shader_layer), new GlFragmentShader(R.raw.fragment_shader_layer));
    }

    public void setUniformBlendmode(int value) {
        if (u_blendmode_handle == -1) {
            u_blendmode_handle = getUniform("u_blendmode");
        }
        GLES20.glUniform1i(u_blendmode_handle, value);
    }
}
