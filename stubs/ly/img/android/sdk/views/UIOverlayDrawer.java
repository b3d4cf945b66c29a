// Stand-in for the missing part of the photo-editor SDK: draws UI over the editor preview.
package ly.img.android.sdk.views;

import android.graphics.Canvas;

public interface UIOverlayDrawer {
    void onDrawUI(Canvas canvas);
}
