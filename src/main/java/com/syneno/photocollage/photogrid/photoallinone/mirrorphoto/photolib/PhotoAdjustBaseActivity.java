/*
 * Reuses the inherited adjust screen unchanged.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

public class PhotoAdjustBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoAdjustBaseActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
