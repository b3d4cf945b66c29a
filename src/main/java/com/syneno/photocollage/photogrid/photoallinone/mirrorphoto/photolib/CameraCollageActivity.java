/*
 * Binds the collage camera screen to CameraCollageHelper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.CameraCollageHelper;

public class CameraCollageActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraCollageActivity
{
    @Override
    protected void initHelper()
    {
        helper = new CameraCollageHelper(this);
    }

    /**
     * Left empty, so unlike its sibling camera screens, this one shows no interstitial.
     */
    @Override
    protected void showAd()
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
