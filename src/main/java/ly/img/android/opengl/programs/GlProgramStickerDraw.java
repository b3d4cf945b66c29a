/*
 * Declares the sticker program and adds a helper that loads an Android ColorMatrix into the
 * sticker shader's colour-matrix and colour-offset uniforms.
 */
package ly.img.android.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_StickerDraw",
        fragmentShader = "fragment_shader_sticker.glsl",
        vertexShader = "vertex_shader_layer.glsl")
public class GlProgramStickerDraw extends GlProgramBase_StickerDraw {
    private float[] colorValues = new float[16];

    public void setAndroidColorMatrix(ColorMatrix matrix){
        final float[] m = matrix.getArray();

        // Each arraycopy takes the first four entries of one row of the 4x5 matrix, with rows
        // starting at indices 0, 5, 10 and 15.
        System.arraycopy(m,  0, this.colorValues,  0, 4);
        System.arraycopy(m,  5, this.colorValues,  4, 4);
        System.arraycopy(m, 10, this.colorValues,  8, 4);
        System.arraycopy(m, 15, this.colorValues, 12, 4);

        setUniformColorMatrix(colorValues);
        // The fifth entry of each row is an offset on the 0–255 scale, so an offset of 51 uploads
        // as 0.2.
        setUniformColorOffset(m[4] / 255 ,m[9] / 255 ,m[14] / 255 ,m[19] / 255 );
    }
}
