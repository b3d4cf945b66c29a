// Stand-in for the missing part of the photo-editor SDK: picks the drawer for a frame: patched or whole-image.
package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;

public class FrameDrawer {
    private static FrameBuilder builder(FrameConfigInterface config) {
        return config.getFrameConfig() != null ? new CustomPatchFrameDrawer(config.getFrameConfig()) : new FullFrameDrawer(config);
    }

    public static void draw(FrameConfigInterface config, Canvas canvas, Rect frameSize, float relativeScale) {
        builder(config).draw(canvas, frameSize, relativeScale);
    }

    public static void draw(FrameConfigInterface config, Canvas canvas, Rect frameSize, RectF cropRect, float relativeScale) {
        builder(config).draw(canvas, frameSize, cropRect, relativeScale);
    }
}
