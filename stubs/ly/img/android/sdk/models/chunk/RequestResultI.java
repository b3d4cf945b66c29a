// Stand-in for the missing part of the photo-editor SDK: the result holder of a render request.
package ly.img.android.sdk.models.chunk;

import android.graphics.Bitmap;

public interface RequestResultI {
    boolean isOnlyMemoryHolder();

    void markInvalid();

    SourceRequestAnswerI getRequestAnswer();

    void recycle();

    void setResult(Bitmap bitmap);
}
