/*
 * Adapts the shared camera helper for this package: opening the gallery starts GalleryActivity
 * with the captured file attached, and the panel uses this package's collage camera color.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraBaseHelper {

    public CameraBaseHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The File travels as a Serializable extra, so the receiving screen must read it back
        // under this same key.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected int getPanelBackgroundColor() {
        // This is a color resource ID, not an ARGB color value.
        return R.color.collage_camera_color;
    }
}
