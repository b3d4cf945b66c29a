/*
 * Declares the shape program through GlProgramCreate, using the default vertex and fragment
 * shaders. It adds no members.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_ShapeDraw",
        fragmentShader = "fragment_shader_default.glsl",
        vertexShader = "vertex_shader_default.glsl"
)
public class GlProgramShapeDraw extends GlProgramBase_ShapeDraw {
}
