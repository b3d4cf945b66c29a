/*
 * Binds the inherited collage-F editor to PhotoCollageFBaseHelper through the helper factory hook.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageFBaseActivity
{
    @Override
    protected void createHelper() {
        // Fills the inherited helper field; onDestroy below adds nothing to the parent.
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
