/*
 * Adapts the shared blender camera helper: a finished file opens in GalleryActivity. Instead of
 * disabling controls in place, the disableControls hook starts CameraSettingsActivity with the
 * value 1 under INTENT_CAMERA_SETTINGS.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraSettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraBlenderHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraBlenderHelper {

    public CameraBlenderHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Every camera helper here uses the key "INTENT_FILE", so GalleryActivity reads the same
        // extra whichever helper started it.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected void disableControls() {
        // No control is disabled here; the override replaces that with a new settings activity
        // opened on top of the camera.
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // The blender and shape helpers send 1 and both collage helpers send 2, so changing this
        // number changes what the settings screen receives.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }
}
