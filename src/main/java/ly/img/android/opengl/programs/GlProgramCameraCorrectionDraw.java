/*
 * Declares the camera-correction program through GlProgramCreate, pairing the default fragment
 * shader with a camera-correction vertex shader. It adds no members.
 */
package ly.img.android.opengl.programs;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_CameraCorrection",
        fragmentShader = "fragment_shader_default.glsl",
        vertexShader = "vertex_shader_camera_correction.glsl")
public class GlProgramCameraCorrectionDraw extends GlProgramBase_CameraCorrection {
}
