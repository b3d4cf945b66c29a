/*
 * Binds the shared camera screen to CameraBaseHelper and sends its ad hook to the interstitial
 * utility, passing a null ad object.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.CameraBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class CameraBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity
{
    @Override
    protected void initHelper()
    {
        // Fills the inherited helper field with this screen's concrete helper.
        helper = new CameraBaseHelper(this);
    }

    @Override
    protected void showAd()
    {
        Utils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
