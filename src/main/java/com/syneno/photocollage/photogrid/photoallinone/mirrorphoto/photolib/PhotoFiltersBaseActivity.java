/*
 * Binds the inherited filters screen to PhotoFiltersBaseHelper, the screen that editPhoto on the
 * home screen opens.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoFiltersBaseActivity
{
    protected void createHelper()
    {
        // Fills the inherited helper field used by the parent screen.
        helper = new PhotoFiltersBaseHelper(this);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
}
