// Stand-in for the missing part of the photo-editor SDK: a GL program base (an output of its annotation processor) with the uniform setters used.
package ly.img.android.opengl.programs;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;

abstract class GlProgramBase_BrushDraw extends GlProgram {
    public GlProgramBase_BrushDraw() {
        super(new GlVertexShader(R.raw.vertex_shader_particle), new GlFragmentShader(R.raw.fragment_shader_brush));
    }
}
