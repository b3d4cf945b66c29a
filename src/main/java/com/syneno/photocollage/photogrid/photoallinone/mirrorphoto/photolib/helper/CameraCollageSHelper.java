/*
 * Adapts the shared camera helper for the second collage layout. Finished files go to
 * GalleryActivity, and the disableControls hook starts CameraSettingsActivity with the value 2,
 * matching the other collage helper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraSettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraCollageSHelper {

    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The File is passed as a Serializable extra under the shared "INTENT_FILE" key.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    public void onViewClicked(int view) {
        // Passes the click through unchanged, so click handling stays exactly as the parent
        // defines it.
        super.onViewClicked(view);
    }

    @Override
    protected void disableControls() {
        // The override opens the settings screen in place of disabling any control.
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // The value is the same as the other collage helper's and differs from the 1 sent by the
        // blender and shape helpers.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }
}
