/*
 * Declares the clarity program and adds a helper that loads an Android ColorMatrix into the
 * colour-matrix and colour-offset uniforms.
 */
package ly.img.android.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.sdk.android.annotations.gl.GlProgramCreate;

@GlProgramCreate(create = "GlProgramBase_Clarity",
        fragmentShader = "fragment_shader_clarity.glsl",
        vertexShader = "vertex_shader_default.glsl")
public class GlProgramClarity extends GlProgramBase_Clarity {

    private float[] colorValues = new float[16];

    public void setAndroidColorMatrix(ColorMatrix matrix){
        final float[] m = matrix.getArray();

        // Takes the 4x4 part of the 4x5 row-major ColorMatrix. The column-major upload then turns
        // each Android row into a GL column.
        System.arraycopy(m,  0, this.colorValues,  0, 4);
        System.arraycopy(m,  5, this.colorValues,  4, 4);
        System.arraycopy(m, 10, this.colorValues,  8, 4);
        System.arraycopy(m, 15, this.colorValues, 12, 4);

        setUniformColorMatrix(colorValues);
        // The offsets sit at indices 4, 9, 14 and 19 on a 0–255 scale, so 51 becomes 0.2.
        setUniformColorOffset(m[4] / 255 ,m[9] / 255 ,m[14] / 255 ,m[19] / 255 );
    }
}
