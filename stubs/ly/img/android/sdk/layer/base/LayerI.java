// Stand-in for the missing part of the photo-editor SDK: a layer of the editor preview.
package ly.img.android.sdk.layer.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.utils.TransformedMotionEvent;

public interface LayerI {
    boolean doRespondOnClick(TransformedMotionEvent event);

    View getView(Context context);

    boolean isRelativeToCrop();

    void onMotionEvent(TransformedMotionEvent event);

    void onOperatorResult(SourceRequestAnswerI result);

    boolean releaseOperatorDirtyFlag();

    void setImageRect(Rect imageRect);

    void setLayerContainerCallback(View container);

    void setTransformation(Transformation transformation);

    Operator generateOperator(StateHandler stateHandler);
}
