package ly.img.android.opengl.textures;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.util.Log;

import ly.img.android.acs.Camera;

/**
 * External OES texture that receives camera preview frames through a SurfaceTexture.
 */
public class GlCameraTexture extends GlTexture implements SurfaceTexture.OnFrameAvailableListener {
    private static final int TEXTURE_TARGET = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    private SurfaceTexture surfaceTexture;

    private int textureWidth = 0;

    private int textureHeight = 0;

    private OnFrameAvailableListener onFrameAvailableListener;

    public GlCameraTexture() {
        super(TEXTURE_TARGET);
    }


    /**
     * Create a Texture with SurfaceTexture and register the camera to it
     *
     * @param camera                 to attache the preview data with
     * @param onFrameAvailableListener Use this Object to listen to new available frames and request render depending on you
     *                               requirements
     */
    synchronized public void bindCamera(Camera camera, OnFrameAvailableListener onFrameAvailableListener) {
        // attach() runs first so textureHandle exists before the SurfaceTexture is created on it.
        attach();

        this.onFrameAvailableListener = onFrameAvailableListener;

        if (textureHandle != 0) {
            Camera.Size size = camera.getPreviewSize();
            if (size != null) {
                this.textureWidth = size.width;
                this.textureHeight = size.height;
                // The SurfaceTexture is reused when the camera is bound again; only the size and
                // listener are refreshed.
                if (surfaceTexture == null) {
                    surfaceTexture = new SurfaceTexture(textureHandle);
                    surfaceTexture.setOnFrameAvailableListener(this);
                }

                setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);

                camera.setSurface(surfaceTexture);
            } else {
                Log.e("Texture", "Camera provides no preview size.");
            }
        } else {
            Log.e("Texture", "Error binding camera texture.");
        }
    }

    @Override
    public int getTextureHeight() {
        return textureHeight;
    }

    @Override
    public int getTextureWidth() {
        return textureWidth;
    }

    /**
     * Get the Transform Matrix of the Texture as a openGL FloatArray
     * This method only works AFTER updateTexture();
     *
     * @param glFloatArray to take the transform values
     */
    public void getTransformMatrix(float[] glFloatArray) {
        // Reads the field once into a local, so a concurrent onRelease() that sets it to null
        // cannot cause a null dereference between the check and the call.
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(glFloatArray);
        }
    }

    @Override
    public void onAttach(int textureHandler) {
        setBehave(downScaleFiltering, upScaleFiltering, horizontalWrap, verticalWrap);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Runs on whichever thread SurfaceTexture delivers callbacks on; it throws if bindCamera()
        // never set a listener.
        onFrameAvailableListener.onFrameAvailable(this);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }

    /**
     * Updates the texture. This texture is bound to the camera and have to updated
     * to get new preview frames.
     */
    public void updateTexture() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            // updateTexImage must be called on the thread that owns the GL context of this
            // texture.
            surfaceTexture.updateTexImage();
            textureChanged();
        }
    }


    @Override
    public boolean isExternalTexture() {
        return true;
    }

    public interface OnFrameAvailableListener {
        /**
         * Call if the Texture of the Camera has a new Frame to send
         *
         * @param cameraTexture the camera texture
         */
        void onFrameAvailable(GlCameraTexture cameraTexture);
    }
}
