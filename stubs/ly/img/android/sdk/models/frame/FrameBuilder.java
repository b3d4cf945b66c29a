// Stand-in for the missing part of the photo-editor SDK: draws a frame.
package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public interface FrameBuilder {
    void draw(Canvas targetCanvas, Rect frameSize, float relativeScale);

    void draw(Canvas targetCanvas, Rect frameSize, RectF cropRect, float relativeScale);
}
