/*
 * Declares the hatch program through GlProgramCreate, pairing the hatch fragment shader with the
 * default vertex shader.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_Hatch",
        fragmentShader = "fragment_shader_hatch.glsl",
        vertexShader = "vertex_shader_default.glsl")
public class GlProgramHatch extends GlProgramBase_Hatch {

}
