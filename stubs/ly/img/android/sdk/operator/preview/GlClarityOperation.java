// Stand-in for the missing part of the photo-editor SDK: the clarity step; no clarity adjustment here, so it passes the image on.
package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlClarityOperation extends GlOperation {
    @Override
    public void bindStateHandler(StateHandler stateHandler) {
    }

    @Override
    protected void glSetup() {
    }

    @Override
    protected GlTexture doOperation(GlTexture inputTexture) {
        return inputTexture;
    }
}
