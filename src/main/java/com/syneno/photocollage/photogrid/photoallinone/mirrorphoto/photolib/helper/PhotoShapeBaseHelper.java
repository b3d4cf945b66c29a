/*
 * Subclasses the shared shape editor helper without changing anything, passing the activity holder
 * straight to the parent.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class PhotoShapeBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper {

    public PhotoShapeBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }
}
