/*
 * Customizes the shared collage helper for the second layout by building a PartSPhotoHelper. It
 * wires in the GL view together with this library's camera and collage editor screens.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CollageEditorBaseActivity;

public class PhotoCollageSBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper {

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected void initPhotoHelper() {
        // The cast throws ClassCastException unless the holder is a PhotoCollageSBaseActivity.
        // glsv is read when this method runs, so it must already hold the intended view.
        photoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activityHolder, glsv, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
