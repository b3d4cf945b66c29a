// Stand-in for the missing part of the photo-editor SDK: a layer that is drawn into the exported image too.
package ly.img.android.sdk.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.sdk.models.chunk.Transformation;

public interface ProcessableLayerI {
    void renderResultSlice(Canvas canvas, Rect destRegion, Rect crop, Transformation transformation);

    Rect getResultRect(Rect imageRegion, float scale);

    boolean needFullImageRegion();
}
