/*
 * Gives PhotoEditorBaseActivity a PhotoEditorBaseHelper bound to this activity through
 * createHelper; onDestroy only delegates to the base.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

public class MyPhotoEditorBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
