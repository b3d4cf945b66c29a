// Stand-in for the missing part of the photo-editor SDK: the bottom preview layer, drawn by GL.
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;

public abstract class GlGround extends UILayer {
    protected final Rect stage = new Rect();

    public GlGround(Context context) {
        super(context);
    }

    public abstract void glSetup();

    public abstract void onDrawLayer();

    public void render() {
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stage.set(0, 0, w, h);
    }
}
