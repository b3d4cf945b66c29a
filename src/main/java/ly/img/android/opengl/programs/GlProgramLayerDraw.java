/*
 * Declares the layer-drawing program and adds a BlendMode overload of the blend-mode setter.
 */
package ly.img.android.opengl.programs;

import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_LayerDraw",
        fragmentShader = "fragment_shader_layer.glsl",
        vertexShader = "vertex_shader_layer.glsl")
public class GlProgramLayerDraw extends GlProgramBase_LayerDraw {

    public void setUniformBlendmode(BlendMode mode) {
        // Null sends 0, the same value as the first enum constant, because modes are sent by their
        // declaration order.
        if(mode == null) {
            super.setUniformBlendmode(0);
        } else {
            super.setUniformBlendmode(mode.ordinal());
        }
    }
}
