/*
 * Rotates and optionally mirrors the image from the step below, using the rotation and flip in
 * TransformSettings; it is always ready and reports a memory factor of 1.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.operator.Priority;

public class TransformOperation extends Operation<TransformSettings> {
    public TransformOperation() {
        super(TransformSettings.class);
    }

    @Override
    protected String getIdentifier() { return TransformOperation.class.getName(); }

    @Override
    public boolean isReady(TransformSettings model) { return true; }

    @Override
    protected Priority getPriority() { return Priority.TRANSFORM; }

    @Override
    protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, TransformSettings transformSettings) {
        return new BigDecimal("1");
    }

    @Override
    protected RequestResultI doOperation(Operator operator, TransformSettings model, ResultRegionI resultRegion) {
        RequestResultI requestResult = resultRegion.getRequestResult();
        RequestI request = resultRegion.generateSourceRequest();

        Rect previousResultRect = getPreviousResultRect(operator);
        Transformation m = new Transformation();
        // Rotation comes first, then the mirror, both about the center of the lower step's rect at
        // scale 1.
        m.postRotate(model.getRotation(), previousResultRect.centerX(), previousResultRect.centerY());

        if (model.isHorizontalFlipped()) {
            // Scaling x by -1 about centerX maps x to 2 * centerX - x, so with centerX 500 a point
            // at 100 lands at 900.
            m.postScale(-1, 1, previousResultRect.centerX(), previousResultRect.centerY());
        }

        // The request carries the inverse, which maps output coordinates back to the lower step's
        // coordinates.
        Transformation iMatrix = m.getInverted();
        request.setMatrix(iMatrix);

        requestResult.setResult(requestSourceAnswer(operator, request).getAsBitmap());
        return requestResult;
    }

    @Override
    public Rect getResultRect(Operator operator, float scale) {
        // Reports the lower step's rect unchanged, whatever the rotation.
        return getPreviousResultRect(operator, scale);
    }
}
