// Stand-in for the missing part of the photo-editor SDK: the camera preview renderer; there is no camera frame to draw here.
package ly.img.android.sdk.renderer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.img.android.acs.Camera;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class PreviewRenderer implements GLSurfaceView.Renderer {
    public interface RendererCallback {
        void onRendererInitialized();

        void onStartPreviewFinished();

        void onSurfaceChanged(int width, int height);
    }

    private final RendererCallback callback;

    public PreviewRenderer(RendererCallback callback, StateHandler stateHandler) {
        this.callback = callback;
    }

    /**
     * Ignores camera, mirroring and size and reports the start finished at once, where the SDK's
     * renderer starts the camera preview.
     */
    public void onStartPreview(Camera camera, boolean faceMirror, int width, int height) {
        callback.onStartPreviewFinished();
    }

    public void release() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        callback.onRendererInitialized();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        callback.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
