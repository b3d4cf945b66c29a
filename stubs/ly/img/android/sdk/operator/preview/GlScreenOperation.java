// Stand-in for the missing part of the photo-editor SDK: the last preview operation, which composes the stage.
package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

public abstract class GlScreenOperation extends GlOperation {
    private boolean doDraw;
    private GlFrameBufferTexture target;

    void setTarget(boolean doDraw, GlFrameBufferTexture target) {
        this.doDraw = doDraw;
        this.target = target;
    }

    public abstract GlTexture doOperation(GlTexture preTexture, boolean doDraw, GlFrameBufferTexture lastTexture);

    @Override
    protected GlTexture doOperation(GlTexture inputTexture) {
        return doOperation(inputTexture, doDraw, target);
    }
}
