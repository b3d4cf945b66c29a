// Stand-in for the missing part of the photo-editor SDK: a preview layer drawn by GL over the image.
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.Transformation;

public abstract class GlLayer extends UILayer {
    private boolean needSetup = true;
    protected final Rect stage = new Rect();
    protected final Transformation transformationGlSafe = new Transformation();
    protected final Transformation transformationUiSafe = new Transformation();

    public GlLayer(Context context) {
        super(context);
    }

    protected abstract void glSetup();

    protected abstract void onDrawLayer(GlTexture background);

    /** Called on the GL thread with the stage size. */
    public void glDrawLayer(GlTexture background, int width, int height) {
        if (needSetup) {
            glSetup();
            needSetup = false;
        }
        stage.set(0, 0, width, height);
        onDrawLayer(background);
    }

    public void render() {
        postInvalidate();
    }

    @Override
    public void setTransformation(Transformation transformation) {
        super.setTransformation(transformation);
        transformationGlSafe.set(transformation);
        transformationUiSafe.set(transformation);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stage.set(0, 0, w, h);
    }
}
