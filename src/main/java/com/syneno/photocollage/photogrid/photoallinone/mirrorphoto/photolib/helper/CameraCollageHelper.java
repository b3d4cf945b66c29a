/*
 * Adapts the shared collage camera helper: a finished file opens in GalleryActivity. The
 * disableControls hook starts CameraSettingsActivity with the value 2 under
 * INTENT_CAMERA_SETTINGS.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraSettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraCollageHelper {

    public CameraCollageHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The File is passed as a Serializable extra under the key that all camera helpers in this
        // package share.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected void disableControls() {
        // The override opens a settings activity in place of disabling any control.
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // This is the same value the other collage helper sends, and differs from the 1 sent by
        // the blender and shape helpers.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }
}
