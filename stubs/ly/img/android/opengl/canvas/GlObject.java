// Stand-in for the missing part of the photo-editor SDK: the base of GL objects and the display viewport.
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

public abstract class GlObject {
    private static int viewportX, viewportY, viewportWidth, viewportHeight;

    public static void setDisplayViewPort(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
        resetToDisplayViewPort();
    }

    public static void resetToDisplayViewPort() {
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
    }

    protected void onRelease() {
    }
}
