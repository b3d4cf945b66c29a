// Stand-in for the missing part of the photo-editor SDK: a preview layer that is a plain view and draws its UI in onDraw.
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.TransformedMotionEvent;

public abstract class UILayer extends View implements LayerI {
    private final StateHandler stateHandler;
    private boolean willDrawUi;
    protected EditorShowState showState;
    protected Transformation transformation = new Transformation();
    protected float uiDensity;

    public UILayer(Context context) {
        super(context);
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

    public void postInvalidateUi() {
        postInvalidate();
    }

    public void renderUi() {
        postInvalidate();
    }

    public void setWillDrawUi(boolean willDrawUi) {
        this.willDrawUi = willDrawUi;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (willDrawUi) {
            onDrawUI(canvas);
        }
    }

    public void onDrawUI(Canvas canvas) {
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

    @Override
    public boolean doRespondOnClick(TransformedMotionEvent event) {
        return false;
    }

    @Override
    public View getView(Context context) {
        return this;
    }

    @Override
    public void onMotionEvent(TransformedMotionEvent event) {
    }

    @Override
    public void onOperatorResult(SourceRequestAnswerI result) {
    }

    /** No layer asks for an export operator here. */
    @Override
    public boolean releaseOperatorDirtyFlag() {
        return false;
    }

    @Override
    public void setImageRect(Rect imageRect) {
    }

    @Override
    public void setLayerContainerCallback(View container) {
    }

    @Override
    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    @Override
    public Operator generateOperator(StateHandler stateHandler) {
        return new Operator(stateHandler, false);
    }
}
