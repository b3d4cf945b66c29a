/*
 * Subclasses the shared collage helper without changing anything, passing the activity holder
 * straight to the parent.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class PhotoCollageFBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper {

    public PhotoCollageFBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }
}
