// Stand-in for the missing part of the photo-editor SDK: the answer of a render request.
package ly.img.android.sdk.models.chunk;

import android.graphics.Bitmap;

public interface SourceRequestAnswerI {
    Bitmap getAsBitmap();

    int getByteSize();
}
