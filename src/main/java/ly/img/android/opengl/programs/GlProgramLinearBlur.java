/*
 * Declares the linear-blur program. GlProgramCreate names the base class, whose constructor loads
 * this same shader pair.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_LinearBlur",
        fragmentShader = "fragment_shader_linear_blur.glsl",
        vertexShader = "vertex_shader_default.glsl"
)
public class GlProgramLinearBlur extends GlProgramBase_LinearBlur {

}
