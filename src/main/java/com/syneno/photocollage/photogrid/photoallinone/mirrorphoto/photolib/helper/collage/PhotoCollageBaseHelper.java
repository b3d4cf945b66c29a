/*
 * Customizes the shared photo collage helper by building its photo part helper from this package's
 * activity classes. It wires in the GL view together with the camera and collage editor screens
 * used by this library.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper {

    public PhotoCollageBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected void initPhotoHelper() {
        // The cast throws ClassCastException unless the holder is a PhotoCollageBaseActivity.
        // collageGLSV is read when this method runs, so the part helper gets whatever view the
        // field holds at that moment.
        photoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activityHolder, collageGLSV, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
