// Stand-in for the missing part of the photo-editor SDK: the camera screen. There is no camera, so the captured frame is a plain grey picture, returned like the editor's result.
package ly.img.android.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CameraPreviewActivity extends PhotoEditorActivity {
    @Override
    protected Bitmap loadImage() {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
