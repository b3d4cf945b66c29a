/*
 * Draws the camera frame for a collage cell, with an extra sampler and an integer mode that decide
 * per frame what the cell shows. The coordinate placeholder is filled per camera in
 * getShaderSource, and bindUniforms sends the split texture and mode after the base uniforms. The
 * setters only store values, so call them before the bind that should use them.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

/**
 * Camera overlay with an extra split texture and an integer split mode passed to the shader: a
 * negative mode shows the split texture (a cell already taken), 0 the camera, and a positive mode
 * the camera lightened (a cell still to come).
 */
public class CollageCameraOverlay extends OpenGLOverlay {
    private int splitTexture;
    private int splitMode;

    /**
     * The lightening computes texel*0.4+0.6: 0 becomes 0.6, 0.5 becomes 0.8 and 1 stays 1. The
     * split texture is read at the raw textureCoordinate rather than the camera-mapped
     * coordinates, and it overwrites any change the operation code made to texel, while alpha
     * still comes from the camera.
     */
    public static final String collageShader =
            "#extension GL_OES_EGL_image_external : require\n" +
                    " precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform samplerExternalOES inputImageTexture;\n" +
                    " uniform sampler2D inputImageTextureSplit;\n" +
                    " uniform int splitMode;\n" +
                    OpenGLESConstants.VARIABLE_DECLARATIONS +
                    OpenGLESConstants.UNIFORM_DECLARATIONS +
                    "void main() { \n" +
                    OpenGLESConstants.COORDINATE_PLACEHOLDER +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    OpenGLESConstants.OPERATION_CODE +
                    "if(splitMode<0){\n" +
                    "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                    "}else if(splitMode>0){\n" +
                    "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
                    "}\n" +
                    "  gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    public CollageCameraOverlay() {
        super("", 2, 0, 0);
        shapeEnabled = false;
        frameEnabled = false;
        patternEnabled = false;
    }

    /**
     * glUniform1i on a sampler sets a texture unit index, so this value is a unit number and the
     * split image must be bound on that unit.
     */
    public void setSplitTexture(int texture) {
        splitTexture = texture;
    }

    /**
     * The shader only tests the sign: below zero, zero, or above zero.
     */
    public void setSplitMode(int mode) {
        splitMode = mode;
    }

    @Override
    protected String getShaderSource() {
        String shader = collageShader;
        if (CfManager.getInstance().getCameraId() == 1) //front camera
        {
            shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
        } else {
            shader = shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
        }
        return shader;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        int splitTexUniform = GLES20.glGetUniformLocation(program, "inputImageTextureSplit");
        GLES20.glUniform1i(splitTexUniform, splitTexture);
        int splitModeUniform = GLES20.glGetUniformLocation(program, "splitMode");
        GLES20.glUniform1i(splitModeUniform, splitMode);
    }
}
