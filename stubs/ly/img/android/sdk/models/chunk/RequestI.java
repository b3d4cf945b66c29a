// Stand-in for the missing part of the photo-editor SDK: a render request.
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;

public interface RequestI {
    void setImpreciseRequest(boolean imprecise);

    ResultRegionI getResultRegion();

    void setRect(Rect rect);

    void setMatrix(Transformation matrix);
}
