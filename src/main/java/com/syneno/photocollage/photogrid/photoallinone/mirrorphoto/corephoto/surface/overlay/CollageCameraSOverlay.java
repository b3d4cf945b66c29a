/*
 * Draws the camera frame from an external OES texture, then lets a split mode replace or lighten
 * the colour. The class reuses OpenGLOverlay's program building: getShaderSource fills the
 * coordinate placeholder for the current camera, and setOperations fills the footer and body
 * placeholders. bindUniforms adds the split texture unit and mode after the base uniforms, and it
 * reads both fields on every draw.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraSOverlay extends OpenGLOverlay{
    private int splitTextureUnit;
    private int splitMode;
    /**
     * A negative splitMode takes the colour from inputImageTextureSplit at the raw
     * textureCoordinate. Mode 0 keeps the camera colour after any operation code. A positive mode
     * pulls toward white: a channel of 0.5 becomes 0.5*0.4+0.6 = 0.8. Alpha always comes from the
     * camera texture.
     */
    public static final String SPLIT_SHADER_SOURCE = "#extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform sampler2D inputImageTextureSplit;\n"
            + " uniform int splitMode;\n"
            + OpenGLESConstants.COMMON_DECLARATIONS + OpenGLESConstants.FOOTER_CODE_PLACEHOLDER + "void main() { \n"
            + OpenGLESConstants.COORD_PLACEHOLDER + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" + OpenGLESConstants.SHADER_CODE_PLACEHOLDER +
            "" +
            "if(splitMode<0){\n"
            + "" +
            "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
            "}else if(splitMode==0){\n"
                  +
            "}else{\n"
           +
            "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
            "}\n"+
            "  gl_FragColor= vec4(texel, alpha); " +
            "\n}\n";

    public CollageCameraSOverlay() {
        // Calls the four-argument constructor with an empty path, view width 2, view height 0 and
        // texture unit 0, so loadContent decodes nothing and the scale stays 1.
        super("", 2, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    public void setSplitTextureUnit(int textureUnit) {
        this.splitTextureUnit = textureUnit;
    }

    public void setSplitMode(int mode) {
        this.splitMode = mode;
    }

    @Override
    protected String getShaderSource() {
        String fragmentShader = SPLIT_SHADER_SOURCE;
        // Camera id 1 gets FRONT_CAMERA_COORD and any other id gets BACK_CAMERA_COORD; the id is
        // read again each time the program is built.
        if (CfManager.getInstance().getCameraId() == 1) {
            return fragmentShader.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORD);
        } else {
            return fragmentShader.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORD);
        }
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "splitMode"), splitMode);
    }
}
