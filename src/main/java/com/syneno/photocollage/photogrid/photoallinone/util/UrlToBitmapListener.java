package com.syneno.photocollage.photogrid.photoallinone.util;

import android.graphics.Bitmap;

/**
 * Result of a {@link UrlToBitmap} load, delivered on the main thread.
 */
public interface UrlToBitmapListener {
    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();
}
