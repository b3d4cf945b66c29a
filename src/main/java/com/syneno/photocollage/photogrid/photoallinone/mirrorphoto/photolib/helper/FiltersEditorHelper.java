/*
 * Subclasses the shared filters editor helper without changing anything, passing the activity
 * holder straight to the parent.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.FiltersEditorHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder activity) {
        super(activity);
    }
}
