/*
 * A LayerView that tells its show state it is ready at construction and, on each size change,
 * reports its screen position and size, then marks the preview dirty.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

public class EditorPreview extends LayerView {
    public EditorPreview(Context context) {
        this(context, null);
    }

    public EditorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStateHandler();
    }

    public void initStateHandler() {
        showState.callReady();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] screenLoc = new int[2];
        // The show state receives screen coordinates, not parent-relative ones.
        getLocationOnScreen(screenLoc);
        showState.setPreviewSize(screenLoc[0], screenLoc[1], w, h);
        showState.callPreviewDirty();
    }
}
