/*
 * Binds the inherited photo blender screen to PhotoBlenderBaseHelper through the helper factory
 * hook.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoBlenderBaseActivity
{
    @Override
    protected void createHelper()
    {
        // Fills the inherited helper field; onDestroy below adds nothing to the parent.
        helper = new PhotoBlenderBaseHelper(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
