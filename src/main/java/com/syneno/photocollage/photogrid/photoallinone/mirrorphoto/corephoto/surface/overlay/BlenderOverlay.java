/*
 * Runs in one of two modes, fixed by the constructor used. In blend mode it decodes two image
 * files, passing the view size to the decoder, and loads them into texture units 0 and 7. It
 * computes for each image a centred crop matching the view's aspect ratio, and the blend shader
 * samples both images through those crops before the shared operation code. In mask mode it builds
 * a camera shader with coordinate lines chosen for the current camera and uploads the deltaV and
 * deltaH offsets. The setters only store values; bindUniforms sends those of the active mode.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class BlenderOverlay extends OpenGLOverlay {

    /**
     * splitV, blurV and the two sample rectangles feed blend mode only; deltaV and deltaH feed
     * mask mode only.
     */
    private float splitV;
    private float blurV;
    private String firstImagePath;
    private String secondImagePath;
    private float deltaV;
    private float deltaH;
    /**
     * Each array holds {sX, sY, fW, fH}. The default {0,0,1,1} samples the whole texture and stays
     * in place when an image fails to decode.
     */
    private float[] sampleCoord1 = new float[]{0.0f,0.0f,1.0f,1.0f};
    private float[] sampleCoord2 = new float[]{0.0f,0.0f,1.0f,1.0f};


    /**
     * The external OES sampler is needed for camera frames. The coordinate placeholder is filled
     * in per camera inside getShaderSource.
     */
    private static String maskShader = "#extension GL_OES_EGL_image_external : require\n" +
            " precision highp float;\n" +
            " precision highp int;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " const highp float C=0.00390625; //1/256 \n" +
            " uniform highp float deltaV;\n" +
            " uniform highp float deltaH;\n" +

            //variables and function
            " float kernel[5];\n" +
            " float channelR;\n" +
            OpenGLESConstants.VARIABLE_DECLARATIONS +
            OpenGLESConstants.UNIFORM_DECLARATIONS +
            OpenGLESConstants.MASK_FUNCTIONS +
            "void main() { \n" +
            OpenGLESConstants.COORDINATE_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            OpenGLESConstants.OPERATION_CODE +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";
    /**
     * Each sample rectangle maps the output coordinate into a crop; with sampleCoord1 set to
     * (0.25, 0, 0.5, 1), an s of 1.0 reads the first image at 0.75. srcTexel comes from unit 0 and
     * desTexel from unit 7, and the final alpha is fixed at 1.0.
     */
    private static String blendShader = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            OpenGLESConstants.VARIABLE_DECLARATIONS +
            OpenGLESConstants.UNIFORM_DECLARATIONS +
            " vec3 blurPixel(){return texel;}\n" +
            "void main() { \n" +
            "float s=textureCoordinate.x;\n" +
            "float t=textureCoordinate.y;\n" +
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
            OpenGLESConstants.OPERATION_CODE +
            " gl_FragColor= vec4(texel, 1.0); \n" +
            "}\n";

    /**
     * Blend-mode constructor; the base class gets null shader code.
     */
    public BlenderOverlay(int stage, int nType) {
        super(null, stage, nType, 0);
        maskMode = false;
        shapeEnabled = false;
        frameEnabled = false;
        patternEnabled = false;
    }
    public BlenderOverlay(){
        super("", 2, 0, 0);
        maskMode = true;
        shapeEnabled = false;
        frameEnabled = false;
        patternEnabled = false;
    }

    /**
     * Assigned only in the constructors, so the mode does not change over the overlay's lifetime.
     */
    private boolean maskMode;

    // Fits the surface's aspect ratio into the image; returns {sX, sY, fW, fH} in texture coordinates.
    private float[] computeFitRect(float fW, float fH){
        float sX, sY, imgW, imgH;

        // The view counts as portrait when its height is at least its width. In both cases an
        // image narrower in aspect than the view uses full width, and otherwise full height. At
        // equal aspect either branch yields the whole image.
        if (viewHeight >= viewWidth
                ? !(viewHeight / viewWidth >= fH / fW)
                : viewWidth / viewHeight >= fW / fH) {
            imgH = viewHeight * fW / viewWidth;
            imgW = fW;
        } else {
            imgW = viewWidth * fH / viewHeight;
            imgH = fH;
        }
        // Example: a 1000x2000 view and a 1000x1000 image take the else branch with imgW 500 and
        // imgH 1000, giving fW 0.5, fH 1, sX 0.25 and sY 0, a centred half-width strip. A zero
        // view size makes the float division give infinity or NaN instead of throwing.
        fW = imgW / fW;
        fH = imgH / fH;
        sX = (1.0f - fW) / 2.0f;
        sY = (1.0f - fH) / 2.0f;
        Utils.logWarning("BlenderOverlay", "sX:" + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
        float[] result = new float[4];
        result[0] = sX;
        result[1] = sY;
        result[2] = fW;
        result[3] = fH;
        return result;
    }

    public void setImagePaths(String path1, String path2){
        firstImagePath = path1;
        secondImagePath = path2;
    }

    @Override
    public void loadContent() {
        if (!maskMode) {//blender
            // In mask mode nothing is loaded here. A null decode result skips both the texture
            // upload and the crop for that image, leaving its previous rectangle.
            Bitmap firstImg = AppUtils.decodeSampledFile(firstImagePath, (int)viewWidth, (int)viewHeight);
            if (firstImg!=null) {
                // Units 0 and 7 match the two samplers in blendShader.
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0, firstImg);
                sampleCoord1 = computeFitRect(firstImg.getWidth(), firstImg.getHeight());
                // The bitmap is recycled as soon as it has been uploaded and measured, so it
                // cannot be used after this point.
                firstImg.recycle();
            }
            Bitmap secondImg = AppUtils.decodeSampledFile(secondImagePath, (int)viewWidth, (int)viewHeight);
            if (secondImg != null) {
                sampleCoord2 =   computeFitRect(secondImg.getWidth(), secondImg.getHeight());
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE7,  secondImg);
                secondImg.recycle();
            }

            layout();
        }
    }

    public void setBlurV(float blur){
        blurV = blur;
    }

    @Override
    protected String getShaderSource() {
        if (maskMode) {
            String shader = maskShader;
            // The camera id is read each time the source is requested, so the shader follows
            // whichever camera is selected at that moment.
            if (CfManager.getInstance().getCameraId()==1) {//front camera
                shader=shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
                // The second replace swaps in lines that add diffH and diffV; String.replace
                // leaves the text unchanged when its target is absent. The front camera flips both
                // axes and exchanges them: s 0 with diffH 0, sX 0 and fW 1 gives coordY 1.
                shader=shader.replace(OpenGLESConstants.CAMERA_COORDINATE_LINES,
                        "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                                "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            }else {
                // The back camera flips only coordY, which comes from s; coordX follows t plus
                // diffV directly.
                shader=shader.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
                shader=shader.replace(OpenGLESConstants.CAMERA_COORDINATE_LINES,
                        "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                                "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
            return shader;
        }else {
            return blendShader;
        }
    }

    public void setDeltaV(float delV){
        deltaV = delV;
    }

    public void setSplitV(float v){
        splitV = v;
    }


    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        if (maskMode){
            // The same local holds the deltaV location first and then the deltaH location.
            int deltaVd=GLES20.glGetUniformLocation(program,"deltaV");
            GLES20.glUniform1f(deltaVd, deltaV);
            deltaVd=GLES20.glGetUniformLocation(program,"deltaH");
            GLES20.glUniform1f(deltaVd, deltaH);
        }else{
            int splitUniform = GLES20.glGetUniformLocation(program, "splitV");
            GLES20.glUniform1f(splitUniform, splitV);

            int blurUniform = GLES20.glGetUniformLocation(program, "blurV");
            GLES20.glUniform1f(blurUniform, blurV);

            // Each rectangle is uploaded as one vec4 in the order sX, sY, fW, fH.
            int sampleCoord1Location = GLES20.glGetUniformLocation(program, "sampleCoord1");
            GLES20.glUniform4f(sampleCoord1Location, sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);
            int sampleCoord2Location = GLES20.glGetUniformLocation(program, "sampleCoord2");
            GLES20.glUniform4f(sampleCoord2Location, sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
        }

    }

    public void setDeltaH(float delH){
        deltaH = delH;
    }

    @Override
    protected void onRelease() {

    }
}
