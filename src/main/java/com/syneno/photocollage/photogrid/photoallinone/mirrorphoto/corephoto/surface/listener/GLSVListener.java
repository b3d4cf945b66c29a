/*
 * Callbacks a GL surface view uses to report overlay selection, addition and removal, a finished
 * bitmap, a canceled edit, render start and end, and surface size changes.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;

public interface GLSVListener {
    void onOverlaySelected(Overlay overlay);
    void onOverlayAdded(Overlay overlay);
    void onOverlayRemoved(Overlay overlay);
    void onBitmapReady(Bitmap bitmap);
    void onEditCanceled();
    void onRenderStart();
    void onRenderEnd();
    void onSurfaceChanged(int width, int height);
}
