// Stand-in for the missing part of the photo-editor SDK: limits drawing to a rect of the stage.
package ly.img.android.opengl.canvas;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

public class GlClearScissor {
    private final Rect area = new Rect();

    /** GL counts y from the bottom of the stage. */
    public void set(RectF rect, int stageWidth, int stageHeight) {
        area.set(Math.round(rect.left), stageHeight - Math.round(rect.bottom), Math.round(rect.right), stageHeight - Math.round(rect.top));
    }

    public void enable() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(area.left, area.top, area.width(), area.height());
    }

    public void disable() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
}
