// Stand-in for the missing part of the photo-editor SDK: the places of one frame side's tiles.
package ly.img.android.sdk.models.frame;

import android.graphics.RectF;

public class CustomPatchLayoutGroup {
    public RectF startImageRect, midImageRect, endImageRect;
}
