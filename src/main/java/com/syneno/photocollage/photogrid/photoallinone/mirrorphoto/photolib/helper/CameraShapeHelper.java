/*
 * Adapts the shared shape camera helper: a finished file opens in GalleryActivity. The
 * disableControls hook starts CameraSettingsActivity with the value 1 under
 * INTENT_CAMERA_SETTINGS.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraSettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraShapeHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraShapeHelper {

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The File is passed as a Serializable extra under the "INTENT_FILE" key shared by every
        // camera helper here.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected void disableControls() {
        // The override opens a settings activity in place of disabling any control.
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // The shape helper sends the same value as the blender helper, while both collage helpers
        // send 2.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }
}
