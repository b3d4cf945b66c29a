// Stand-in for the missing part of the photo-editor SDK: the region a render request asks for.
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

public interface ResultRegionI {
    Rect getRect();

    RectF getRectF();

    Transformation getMatrix();

    RequestI generateSourceRequest();

    RequestResultI getRequestResult();
}
