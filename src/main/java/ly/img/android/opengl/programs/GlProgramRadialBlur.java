/*
 * Declares the radial-blur program. GlProgramCreate names the base class, whose constructor loads
 * this same shader pair.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_RadialBlur",
        fragmentShader = "fragment_shader_radial_blur.glsl",
        vertexShader = "vertex_shader_default.glsl"
)
public class GlProgramRadialBlur extends GlProgramBase_RadialBlur {

}
