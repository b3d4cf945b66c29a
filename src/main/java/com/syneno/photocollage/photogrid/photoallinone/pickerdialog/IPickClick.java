/*
 * Callback with one method for each picker source choice.
 */
package com.syneno.photocollage.photogrid.photoallinone.pickerdialog;

public interface IPickClick {
    void onGalleryClick();

    void onCameraClick();
}
