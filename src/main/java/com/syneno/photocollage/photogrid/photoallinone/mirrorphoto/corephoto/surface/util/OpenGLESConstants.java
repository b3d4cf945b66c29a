package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util;

/**
 * GLSL pieces the overlays build their shaders from. The placeholders are comments, so a shader
 * whose placeholder is never replaced still compiles.
 */
public class OpenGLESConstants {
    public static final String FOOTER_CODE_PLACEHOLDER = "//FOOTER_CODE\n";
    public static final String SHADER_CODE_PLACEHOLDER = "//SHADER_CODE\n";
    /** The operation code of the shaders that name it so; setOperations fills both. */
    public static final String OPERATION_CODE = SHADER_CODE_PLACEHOLDER;
    public static final String COLOR_PROCESSING = SHADER_CODE_PLACEHOLDER;
    public static final String COORD_PLACEHOLDER = "//CAMERA_COORDINATES\n";
    public static final String COORDINATE_PLACEHOLDER = COORD_PLACEHOLDER;

    /**
     * The quad corners are at plus or minus some size, so step() gives each corner its texture
     * corner whatever size the vertices have. Texture row 0 (the bitmap's top) is at the top.
     */
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            " gl_Position = uMVPMatrix * vPosition;\n" +
            " textureCoordinate = vec2(step(0.0, vPosition.x), 1.0 - step(0.0, vPosition.y));\n" +
            "}\n";

    public static final String VARIABLE_DECLARATIONS = "vec3 texel;\nfloat alpha;\n";
    private static final String UNIFORMS = "uniform float sX;\nuniform float sY;\nuniform float fW;\nuniform float fH;\n" +
            "uniform sampler2D inputImageTexture1;\nuniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\nuniform sampler2D inputImageTexture4;\n" +
            "uniform sampler2D inputImageTexture5;\nuniform sampler2D inputImageTexture6;\n" +
            "uniform sampler2D inputImageTexture7;\n";
    /** Ends with the footer placeholder, so the shaders written with it take the operations' functions. */
    public static final String UNIFORM_DECLARATIONS = UNIFORMS + FOOTER_CODE_PLACEHOLDER;
    public static final String COMMON_DECLARATIONS = VARIABLE_DECLARATIONS + UNIFORMS;
    public static final String SHADER_HEADER = VARIABLE_DECLARATIONS;
    public static final String SHADER_UNIFORMS = UNIFORMS;

    private static final String FRAGMENT_MAIN = "void main() {\n" +
            COORD_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            SHADER_CODE_PLACEHOLDER +
            " gl_FragColor = vec4(texel, alpha);\n" +
            "}\n";
    private static final String FRAGMENT_2D = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            COMMON_DECLARATIONS + FOOTER_CODE_PLACEHOLDER + FRAGMENT_MAIN;

    public static final String DEFAULT_FRAGMENT_SHADER = FRAGMENT_2D.replace(COORD_PLACEHOLDER,
            " float coordX = sX + textureCoordinate.s*fW;\n float coordY = sY + textureCoordinate.t*fH;\n");
    /**
     * FBOOverlay turns its quad half round, which also mirrors it; reading s backwards undoes the
     * mirror, so the framebuffer holds the image upside down, as the framebuffer's own overlay
     * reads it.
     */
    public static final String FBO_FRAGMENT_SHADER = FRAGMENT_2D.replace(COORD_PLACEHOLDER,
            " float coordX = sX + (1.0 - textureCoordinate.s)*fW;\n float coordY = sY + textureCoordinate.t*fH;\n");

    /**
     * The lines giving coordX and coordY; BlenderOverlay replaces them with lines of its own.
     * The camera frame lies on its side, so the view's s runs along the frame's y.
     */
    public static final String CAMERA_COORDINATE_LINES = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
            "float coordX= cameraX;\n";
    public static final String FRONT_CAMERA_COORDINATES = "float cameraX= 1.0 - sY - textureCoordinate.t*fH;\n" +
            CAMERA_COORDINATE_LINES;
    public static final String BACK_CAMERA_COORDINATES = "float cameraX= sY + textureCoordinate.t*fH;\n" +
            CAMERA_COORDINATE_LINES;
    public static final String FRONT_CAMERA_COORD = FRONT_CAMERA_COORDINATES;
    public static final String BACK_CAMERA_COORD = BACK_CAMERA_COORDINATES;

    public static final String CAMERA_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "uniform float iGlobalTime;\n" +
            VARIABLE_DECLARATIONS + UNIFORM_DECLARATIONS + FRAGMENT_MAIN;

    public static final String ADJUST_FUNCTIONS =
            "vec3 doContrastSaturationBrightness(vec3 color, float brt, float sat, float con) {\n" +
            " vec3 brtColor = color * brt;\n" +
            " vec3 intensity = vec3(dot(brtColor, vec3(0.2125, 0.7154, 0.0721)));\n" +
            " return mix(vec3(0.5), mix(intensity, brtColor, sat), con);\n" +
            "}\n";
    public static final String COLOR_BALANCE_FUNCTIONS =
            "vec3 doColorBalance(vec3 color, float r, float g, float b) {\n" +
            " return clamp(color + vec3(r, g, b) * 0.5, 0.0, 1.0);\n" +
            "}\n";
    public static final String VIGNETTE_FUNCTIONS =
            "vec3 doVignette(vec3 color, float v) {\n" +
            " return color * (1.0 - v * smoothstep(0.3, 0.8, distance(textureCoordinate, vec2(0.5))));\n" +
            "}\n";
    /** The blender lines read diffH and diffV: here they are the offset uniforms. */
    public static final String MASK_FUNCTIONS = "#define diffH deltaH\n#define diffV deltaV\n" +
            "vec3 blurPixel() { return texel; }\n";
}
