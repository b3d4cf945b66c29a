/*
 * Filters editor screen: the shared editor flow, unchanged apart from plugging in a filters
 * helper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }
}
