// Stand-in for the missing part of the photo-editor SDK: runs the preview GL operations one after the other.
package ly.img.android.sdk.operator.preview;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlOperator {
    public interface Callback {
        void onResultDirty();
    }

    private final StateHandler stateHandler;
    private final int width, height;
    private final List<GlOperation> operations = new ArrayList<>();
    private GlFrameBufferTexture result;
    private Callback callback;

    public GlOperator(StateHandler stateHandler, int width, int height) {
        this.stateHandler = stateHandler;
        this.width = width;
        this.height = height;
    }

    @SafeVarargs
    public final void setGlOperation(Class<? extends GlOperation>... types) {
        operations.clear();
        for (Class<? extends GlOperation> type : types) {
            try {
                GlOperation operation = type.getDeclaredConstructor().newInstance();
                operation.bindStateHandler(stateHandler);
                operation.setSize(width, height);
                operation.setCallback(dirty -> {
                    if (callback != null) {
                        callback.onResultDirty();
                    }
                });
                operations.add(operation);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** With toScreen the last operation draws onto the screen, else into a texture that is returned. */
    public GlTexture render(GlTexture input, boolean toScreen) {
        if (result == null) {
            result = new GlFrameBufferTexture(width, height);
        }
        GlTexture texture = input;
        for (GlOperation operation : operations) {
            if (operation instanceof GlScreenOperation) {
                ((GlScreenOperation) operation).setTarget(!toScreen, result);
            }
            texture = operation.render(texture);
        }
        return texture;
    }
}
