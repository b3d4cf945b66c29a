/*
 * Draws a quad from one of two shader templates. The external OES template serves camera frames,
 * with coordinates chosen by camera id; the 2D template reads coordinates through sX, sY, fW and
 * fH. Both templates declare split, colour-flag and pattern-colour uniforms for operation code,
 * and bindUniforms sets these on every draw. The first constructor builds the camera form with all
 * transforms off. The second builds the 2D form sized to the given image, keeps transforms on and
 * reads the main image from unit 3.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class ShapeOverlay extends OpenGLOverlay{
    /**
     * Serves as both the suffix of a sampler name and the unit that sampler reads: 2 sets
     * inputImageTexture2 to unit 2.
     */
    private int textureIndex;
    private float patternR;
    private float patternG;
    private float patternB;
    /**
     * 1 or 0 for the shader's isColor, set by setColorMode.
     */
    private float colorFlag;
    private boolean externalTexture;
    /**
     * Sent as splitV: 0.5 in the camera form, and 0 in the 2D form, whose constructor leaves it
     * unset.
     */
    private float splitValue;
    /**
     * patternTexel and channelR are globals for operation body code to use; the template itself
     * never writes them.
     */
    public static String FRAGMENT_SHADER_2D = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
           + OpenGLESConstants.COMMON_DECLARATIONS + OpenGLESConstants.FOOTER_CODE_PLACEHOLDER + " uniform float splitV; \n" +
            " uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n"
            +"void main() { \n"+
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n"+
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.SHADER_CODE_PLACEHOLDER + " gl_FragColor= vec4(texel, alpha); \n}\n";

    public static String FRAGMENT_SHADER_EXTERNAL = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n"
        + OpenGLESConstants.COMMON_DECLARATIONS + " uniform float splitV; \n uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n" +
            ""
            + OpenGLESConstants.FOOTER_CODE_PLACEHOLDER + "void main() { \n" + OpenGLESConstants.COORD_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + OpenGLESConstants.SHADER_CODE_PLACEHOLDER +
            " gl_FragColor= vec4(texel, alpha); \n}\n";

    public ShapeOverlay(int textureIndex) {
        // Empty path, view width 2, view height 0 and unit 0, so loadContent loads nothing and the
        // quad fills the clip square.
        super("", 2, 0, 0);
        // This is set only after super returns, so the program built during construction comes
        // from the 2D template; a later setOperations or onInit builds the external one.
        externalTexture = true;
        this.textureIndex = textureIndex;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        splitValue = 0.5f;
    }

    public void setSplitValue(float splitValue) {
        this.splitValue = splitValue;
    }

    public void setPatternColor(float r, float g, float b) {
        this.patternR = r;
        this.patternG = g;
        this.patternB = b;
    }

    @Override
    protected String getShaderSource() {
        if (externalTexture) {
            String fragmentShader = FRAGMENT_SHADER_EXTERNAL;
            if (CfManager.getInstance().getCameraId() == 1) {
                return fragmentShader.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORD);
            } else {
                return fragmentShader.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORD);
            }
        } else {
            return FRAGMENT_SHADER_2D;
        }
    }


    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // For indexes 1 to 7 this repeats the base binding; any other index gets its only binding
        // here.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture" + textureIndex), textureIndex);
        // In the 2D form this replaces the base binding of the main sampler to textureUnit, which
        // is 0 for both constructors.
        if (!externalTexture) {
            // sample the input image from texture unit 3
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 3);
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), splitValue);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "patternColor"), patternR, patternG,
                patternB);


        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "isColor"), colorFlag);
    }

    public void setColorMode(boolean isColor) {
        if (isColor) {
            colorFlag = 1;
        } else {
            colorFlag = 0;
        }
    }

    public ShapeOverlay(int imageWidth, int imageHeight, int textureIndex) {
        // Passes the image size as the view size, with unit 0 and a null path, so loadContent
        // loads nothing; the offset and texture fields below repeat the base defaults.
        super(null, imageWidth, imageHeight, 0);
        offsetX = 0f;
        offsetY = 0f;
        textureWidth = 1f;
        textureHeight = 1f;
        this.textureIndex = textureIndex;
    }
}
