/*
 * Binds the inherited collage editor to CollageEditorBaseHelper by overriding the helper factory
 * hook.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CollageEditorBaseActivity
{
    @Override
    protected void createHelper()
    {
        // Fills the inherited helper field; onDestroy below adds nothing to the parent.
        helper = new CollageEditorBaseHelper(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
