/*
 * Renders an overlay as a textured quad, using a program built from a fragment shader template.
 * setOperations splices each operation's footer and body GLSL into the template's placeholders,
 * loads each operation's parameter images as textures and links a new program. bindUniforms later
 * binds those textures in the same order, to units that start at each operation's type. draw makes
 * the program current, sets the uniforms, the vPosition attribute and uMVPMatrix from applyMatrix,
 * then draws two triangles. Construction, drawing and loading all make GL calls, so they need a
 * current context; release and onInit serve a context change.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OpenGLOverlay extends Overlay {
    private int mvpHandle;
    private int positionHandle;
    /**
     * Operation textures in load order, with room for 50; only the first textureCount slots are in
     * use.
     */
    private int textureIds[];
    private int textureCount;
    /**
     * Texture of the overlay's own image on textureUnit; 0 means none.
     */
    protected int imageTextureId;

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;

    /**
     * Corners of the full clip square as x, y pairs: top-left, bottom-left, bottom-right,
     * top-right. INDICES splits it into triangles 0-1-2 and 0-2-3. updateVertices scales the
     * buffer copy and leaves this shared array unchanged.
     */
    private static float VERTICES[] = { -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, 1.0f,
            1.0f, };
    private final short INDICES[] = { 0, 1, 2, 0, 2, 3 };

    protected int textureUnit;
    protected IOperation[] operations;
    /**
     * Linked program name; it is 0 before the first link, after a failed link and after release.
     */
    protected int program;
    /** Stages some overlays switch off; the shaders here have no such stages. */
    protected boolean shapeEnabled, frameEnabled, patternEnabled;
    /** Half the quad's width and height in clip units; see updateVertices. */
    protected float widthRatio = 1, heightRatio = 1;

    public OpenGLOverlay(String thumbPath, int viewWidth, int viewHeight, int textureUnit) {
        // Uses the defaults imageSource 0, which decodes a file, and fitMode 1, which fits
        // outside.
        this(thumbPath, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    public OpenGLOverlay(String imagePath, int imageSource, int viewWidth, int viewHeight,
                         int textureUnit, int fitMode) {
        super(imagePath, imageSource, viewWidth, viewHeight, fitMode);
        this.textureUnit = textureUnit;
        textureIds = new int[50];
        // Builds the quad buffers and a first program with no operations. A subclass's fields are
        // not yet set at this point, so its getShaderSource runs with default field values.
        initBuffers();
    }

    public void setOperations(IOperation[] operations) {
        this.operations = operations;
        // Frees the old operation textures before loading new ones; textureCount restarts at 0 so
        // the loop below fills textureIds from slot 0.
        deleteTextures();
        textureCount = 0;

        String footerCode = "";
        String bodyCode = "";
        if (operations != null){
            for (IOperation operation : operations) {
                if (operation.getFooterCode() != null) {
                    footerCode += operation.getFooterCode();
                }
                if (operation.getShaderCode() != null) {
                    bodyCode += operation.getShaderCode();
                }
                if (operation.getParams() != null) {
                    // The type is this operation's first texture unit, and its n-th param loads to
                    // unit type+n: type 2 with two params uses units 2 and 3. bindUniforms walks
                    // the list in the same order, so both loops must stay in step.
                    int textureUnit = operation.getType();
                    int i = 0;
                    for (String param : operation.getParams()) {
                        Bitmap bmp;
                        // A thumb path containing "http" makes every param a URL, loaded
                        // synchronously through the image loader; otherwise each param is an asset
                        // name.
                        if (operation.getThumbPath().contains("http")) {
                            bmp = ImageLoader.getInstance().loadImageSync(param);
                        } else {
                            bmp = AppUtils.getInstance().loadDefaultAssetBitmap(param);
                        }

                        int textureId = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit + i,
                                bmp);
                        // Returns before anything is linked, so program still holds the previous
                        // program while operations and textureCount already reflect the new list
                        // up to this point.
                        if (textureId == -1) {
                            return;
                        }
                        textureIds[textureCount++] = textureId;
                        bmp.recycle();
                        i += 1;
                    }
                }

            }
        }
        //  build program
        String fragmentShader = getShaderSource()
                .replace(OpenGLESConstants.FOOTER_CODE_PLACEHOLDER, footerCode)
                .replace(OpenGLESConstants.SHADER_CODE_PLACEHOLDER, bodyCode);

        // The subclass template is filled here. In the templates shown, footer code lands before
        // main and body code lands inside main after texel and alpha are read, with operations
        // joined in list order.
        int vertexShaderId = OpenGLUtils.compileShader(
                GLES20.GL_VERTEX_SHADER, OpenGLESConstants.VERTEX_SHADER);
        int fragmentShaderId = OpenGLUtils.compileShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // On the first call program is 0, and GL ignores deleting name 0.
        GLES20.glDeleteProgram(program);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShaderId);
        GLES20.glAttachShader(program, fragmentShaderId);
        GLES20.glLinkProgram(program);
        // Shaders may be deleted once linked; GL keeps them while an attached program still uses
        // them.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);

        final int link_status[] = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link_status,
                0);
        // After a failed link program becomes 0, and draw then uses no program until a later
        // setOperations links successfully.
        if (link_status[0] != GLES20.GL_TRUE) {
            Log.e("OpenGLOverlay", "Linking Error" + "\n\t" + "Log: "
                    + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
            return;
        }


    }

    @Override
    public void draw(){
        // Exceptions are logged instead of thrown, so one failing overlay does not stop the
        // caller's draw loop.
        try {
            GLES20.glUseProgram(program);
            OpenGLUtils.checkGlError("OpenGLOverlay->draw() Start");

            // Uniforms are set after glUseProgram because glUniform calls apply to the current
            // program.
            bindUniforms();

            positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            // Two floats per vertex and a stride of 8 bytes, read straight from the direct client
            // buffer.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT,
                    false, 4 * 2, vertexBuffer);

            mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            // The matrix is rebuilt every frame from the current transform fields.
            applyMatrix();

            GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDICES.length,
                    GLES20.GL_UNSIGNED_SHORT, indexBuffer);

            GLES20.glDisableVertexAttribArray(positionHandle);
            OpenGLUtils.checkGlError("OpenGLOverlay->draw() End");
            GLES20.glUseProgram(0);
        } catch (Exception e) {
            Utils.logException(e);
        }

    }

    @Override
    public void loadContent() {
        // With no path the image texture is left as it is; only the fit and layout below run.
        if (imagePath == null || "".equals(imagePath)) {
            ;
        } else {
            Bitmap bitmap = null;
            // Source 0 is a file sampled to the view size and 1 is an asset; any other value loads
            // nothing. The texture id is kept so that release can free it.
            switch  (imageSource) {
                case 0:
                    // image file
                    bitmap = AppUtils.decodeSampledFile(imagePath,
                            (int) viewWidth,
                            (int) viewHeight);
                    break;
                case 1:
                    // asset
                    bitmap = AppUtils.getInstance().loadDefaultAssetBitmap(imagePath);
                    break;

            }

            if (bitmap != null) {
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                // The old texture is freed only once a new bitmap exists, so a failed decode keeps
                // the previous image on screen.
                deleteImageTexture();
                imageTextureId = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
                bitmap.recycle();
            }
        }
        applyFitMode();
        layout();
    }

    protected String getShaderSource() {
        return OpenGLESConstants.DEFAULT_FRAGMENT_SHADER;
    }

    /**
     * Refills both buffers from VERTICES and INDICES, which undoes any updateVertices scaling. It
     * then rebuilds the program from the current operations, which also reloads their textures.
     */
    public void initBuffers() {
        // The vertex buffer.
        ByteBuffer bb = ByteBuffer.allocateDirect(VERTICES.length * 4);
        // GL reads client memory in native byte order, so the direct buffer must use that order.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        // put leaves the position at the end, and it is reset to 0 below so GL reads from the
        // first vertex.
        vertexBuffer.put(VERTICES);
        ((Buffer) vertexBuffer).position(0);

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(INDICES.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(INDICES);
        ((Buffer) indexBuffer).position(0);

        // build default program
        setOperations(operations);
    }

    /**
     * Frees the first textureCount names but leaves textureCount unchanged; setOperations resets
     * it.
     */
    public void deleteTextures() {
        GLES20.glDeleteTextures(textureCount, textureIds, 0);
    }

    /** Frees the operation textures and the image texture; subclasses free their own in onRelease. */
    public void release() {
        deleteTextures();
        deleteImageTexture();
        // release runs when a new GL context starts; the old program name means nothing there.
        program = 0;
        onRelease();
    }

    protected void deleteImageTexture() {
        // Ids of 0 or less are not texture names and are skipped.
        if (imageTextureId > 0) {
            GLES20.glDeleteTextures(1, new int[] { imageTextureId }, 0);
        }
        imageTextureId = 0;
    }

    protected void onRelease() {
    }

    /** Builds the program and loads the image again, as a new GL context needs. */
    public void onInit() {
        initBuffers();
        loadContent();
    }

    /**
     * Builds the buffers and program again with the quad sized to widthRatio x heightRatio, so an
     * image of imageWidth x imageHeight pixels shows at that size at scale 1, then lays it out.
     */
    protected void updateVertices() {
        initBuffers();
        // Absolute puts keep the position at 0. Each x is multiplied by widthRatio and each y by
        // heightRatio: with widthRatio 0.5, the corner (-1, 1) becomes (-0.5, 1).
        for (int i = 0; i < VERTICES.length; i += 2) {
            vertexBuffer.put(i, VERTICES[i] * widthRatio);
            vertexBuffer.put(i + 1, VERTICES[i + 1] * heightRatio);
        }
        layout();
    }

    protected void bindUniforms() {
        // Steps through textureIds in the order setOperations filled it. Slots past textureCount,
        // left when a load failed partway, bind texture 0.
        int overlayTextureIndex = 0;
        if (operations != null) {
            for (IOperation operation : operations) {
                if (operation.getParams() != null){
                    int textureUnit = operation.getType();
                    int i = 0;
                    for (@SuppressWarnings("unused") String path : operation.getParams()) {

                        int appliedTextureUnit = GLES20.GL_TEXTURE0 + textureUnit + i;
                        GLES20.glActiveTexture(appliedTextureUnit);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                                overlayTextureIndex < textureCount ? textureIds[overlayTextureIndex] : 0);
                        i+=1;
                        overlayTextureIndex ++;
                    }
                }

            }
        }
        // The main image sampler reads this overlay's textureUnit, and samplers 1 to 7 read the
        // units with the same numbers. A name the program lacks has location -1, and GL ignores
        // glUniform calls on -1.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), this.textureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture1"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture2"), 2);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture3"), 3);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture4"), 4);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture5"), 5);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture6"), 6);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture7"), 7);
        // These map the quad's 0..1 texture coordinates onto part of the image, using coordX = sX
        // + s*fW as in ShapeOverlay's 2D template; the defaults 0, 0, 1, 1 cover the whole image.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), offsetX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), offsetY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), textureWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), textureHeight);
    }
}
