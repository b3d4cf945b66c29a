// Stand-in for the missing part of the photo-editor SDK: a FrameLayout of the editor screen that knows its state.
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class ImgLyUIFrameContainer extends FrameLayout {
    private final StateHandler stateHandler;
    protected EditorShowState showState;
    protected float uiDensity;

    public ImgLyUIFrameContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            stateHandler = StateHandler.findInViewContext(context);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            throw new IllegalStateException(e);
        }
        showState = stateHandler.getStateModel(EditorShowState.class);
        uiDensity = getResources().getDisplayMetrics().density;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    protected void onAttachedToUI(StateHandler stateHandler) {
    }

    protected void onDetachedFromUI(StateHandler stateHandler) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachedToUI(stateHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        onDetachedFromUI(stateHandler);
        super.onDetachedFromWindow();
    }
}
