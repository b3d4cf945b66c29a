/*
 * Declares the brush program through GlProgramCreate, which names its base class and shader files.
 * It adds no members.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_BrushDraw",
        fragmentShader = "fragment_shader_brush.glsl",
        vertexShader = "vertex_shader_particle.glsl")

public class GlProgramBrushDraw extends GlProgramBase_BrushDraw {

}
