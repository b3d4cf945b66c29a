/*
 * Binds the inherited filters editor to FiltersEditorHelper by overriding the helper factory hook.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.FiltersEditorHelper;

public class FiltersEditorBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.FiltersEditorBaseActivity
{
    @Override
    protected void createHelper() {
        // Fills the inherited helper field; onDestroy below adds nothing to the parent.
        helper = new FiltersEditorHelper(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
