/*
 * Subclasses the shared collage filters helper without changing anything, passing the activity
 * holder straight to the parent.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class PhotoFiltersBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper {

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }
}
