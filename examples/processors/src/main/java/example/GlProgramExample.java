/*
 * Has GlProgramBase_Example generated from the named vertex and fragment shaders, then extends
 * that generated class.
 */
package example;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_Example",
        vertexShader = "vertex_shader_example.glsl",
        fragmentShader = "fragment_shader_example.glsl")
public class GlProgramExample extends GlProgramBase_Example {
}
