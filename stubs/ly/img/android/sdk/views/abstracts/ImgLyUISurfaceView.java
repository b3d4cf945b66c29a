// Stand-in for the missing part of the photo-editor SDK: a GL surface of the editor screen.
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import ly.img.android.sdk.models.state.manager.StateHandler;

public class ImgLyUISurfaceView extends GLSurfaceView {
    public ImgLyUISurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateHandler getStateHandler() {
        try {
            return StateHandler.findInViewContext(getContext());
        } catch (StateHandler.StateHandlerNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void runWithGlContext(Runnable runnable) {
        queueEvent(runnable);
    }
}
