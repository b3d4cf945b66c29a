// Stand-in for the missing part of the photo-editor SDK: a GL program base (an output of its annotation processor) with the uniform setters used.
package ly.img.android.opengl.programs;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;

abstract class GlProgramBase_Hatch extends GlProgram {
    public GlProgramBase_Hatch() {
        super(new GlVertexShader(R.raw.vertex_shader_default), new GlFragmentShader(R.raw.fragment_shader_hatch));
    }
}
