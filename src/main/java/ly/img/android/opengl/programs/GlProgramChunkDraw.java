/*
 * Declares the chunk program through GlProgramCreate, pairing the chunk fragment shader with the
 * default vertex shader. It adds no members.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_ChunkDraw",
        fragmentShader = "fragment_shader_chunk.glsl",
        vertexShader = "vertex_shader_default.glsl")
public class GlProgramChunkDraw extends GlProgramBase_ChunkDraw {

}
