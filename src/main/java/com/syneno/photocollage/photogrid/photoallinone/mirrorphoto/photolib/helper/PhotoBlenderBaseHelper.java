/*
 * Subclasses the shared blender editor helper without changing anything, passing the activity
 * holder straight to the parent.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class PhotoBlenderBaseHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper {

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }
}
