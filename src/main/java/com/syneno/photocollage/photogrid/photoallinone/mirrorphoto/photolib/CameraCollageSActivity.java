/*
 * Binds the collage-S camera screen to CameraCollageSHelper and sends its ad hook to the
 * interstitial utility with a null ad object.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.CameraCollageSHelper;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class CameraCollageSActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraCollageSActivity
{
    @Override
    protected void initHelper()
    {
        // Fills the inherited helper field with the collage-S helper.
        helper = new CameraCollageSHelper(this);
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
