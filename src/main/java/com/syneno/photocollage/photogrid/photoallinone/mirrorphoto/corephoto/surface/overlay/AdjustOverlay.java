/*
 * Runs a colour adjustment pass over the image. The fragment shader maps each output coordinate
 * into the source rectangle given by sX, sY, fW and fH and samples colour and alpha there. It then
 * runs the shared operation code and applies contrast/saturation/brightness, colour balance and
 * vignette in that order. setAdjustments only stores the seven values on the Java side;
 * bindUniforms uploads them, so a change reaches the shader at the next bind.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay {
    /**
     * The output keeps the source alpha. doContrastSaturationBrightness receives brightness,
     * saturation, contrast in that argument order, not in the order of its name. Mapping example:
     * with sX 0.25 and fW 0.5, a textureCoordinate.s of 0.5 samples the source at 0.5.
     */
    public static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    OpenGLESConstants.VARIABLE_DECLARATIONS +
                    OpenGLESConstants.UNIFORM_DECLARATIONS +
                    " uniform float brightness; \n" +
                    " uniform float contrast;\n" +
                    " uniform float saturation;\n" +
                    " uniform float vignette;\n" +
                    " uniform float redShift;\n" +
                    " uniform float greenShift;\n" +
                    " uniform float blueShift;\n" +
                    OpenGLESConstants.ADJUST_FUNCTIONS +
                    OpenGLESConstants.COLOR_BALANCE_FUNCTIONS +
                    OpenGLESConstants.VIGNETTE_FUNCTIONS +
                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    OpenGLESConstants.OPERATION_CODE +
                    " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
                    " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
                    " texel = doVignette(texel, vignette); \n" +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    /**
     * Brightness, contrast and saturation start at 1, and vignette and the three colour shifts
     * start at 0; the shader receives these until setAdjustments is called.
     */
    private float brightness = 1.0f;
    private float contrast = 1.0f;
    private float saturation = 1.0f;
    private float vignette = 0.0f;
    private float redShift = 0.0f;
    private float greenShift = 0.0f;
    private float blueShift = 0.0f;


    public AdjustOverlay(String shaderCode, int stage, int type, int permissionMode) {
        super(shaderCode, stage, type, permissionMode);
        // The adjust pass switches off the base class's shape, frame and pattern flags.
        shapeEnabled = false;
        frameEnabled = false;
        patternEnabled = false;
    }


    /**
     * Argument order is brightness, contrast, saturation, vignette, red, green, blue; the values
     * are stored without range checks.
     */
    public void setAdjustments(float b, float c, float s, float v, float r, float g, float bl){
        brightness = b;
        contrast  = c;
        saturation = s;
        vignette = v;
        redShift = r;
        greenShift = g;
        blueShift = bl;
    }

    @Override
    protected String getShaderSource() {
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        // Each location is looked up by name on every bind. A name missing from the linked program
        // yields -1, and GL ignores uploads to location -1.
        super.bindUniforms();
        int brightnessUniform = GLES20.glGetUniformLocation(program, "brightness");
        GLES20.glUniform1f(brightnessUniform, brightness);
        int contractUniform = GLES20.glGetUniformLocation(program, "contrast");
        GLES20.glUniform1f(contractUniform, contrast);
        int saturationUniform = GLES20.glGetUniformLocation(program, "saturation");
        GLES20.glUniform1f(saturationUniform, saturation);
        int vignetteUniform = GLES20.glGetUniformLocation(program, "vignette");
        GLES20.glUniform1f(vignetteUniform, vignette);
        int redShiftV = GLES20.glGetUniformLocation(program, "redShift");
        GLES20.glUniform1f(redShiftV, redShift);
        int greenShiftU = GLES20.glGetUniformLocation(program, "greenShift");
        GLES20.glUniform1f(greenShiftU, greenShift);
        int blueShiftU = GLES20.glGetUniformLocation(program, "blueShift");
        GLES20.glUniform1f(blueShiftU, blueShift);
    }
}
