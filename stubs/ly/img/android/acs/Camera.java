// Stand-in for the missing part of the photo-editor SDK: the camera access; there is no camera here, so it never has a preview.
package ly.img.android.acs;

import android.graphics.SurfaceTexture;

public class Camera {
    private static final Camera INSTANCE = new Camera();

    public static class Size {
        public int width, height;
    }

    public static Camera getInstance() {
        return INSTANCE;
    }

    /** No camera is open, so there is no preview size. */
    public Size getPreviewSize() {
        return null;
    }

    public void setSurface(SurfaceTexture surface) {
    }

    public void startPreview() {
    }
}
