/*
 * Binds the blender camera screen to CameraBlenderHelper and sends its ad hook to the interstitial
 * utility with a null ad object.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.CameraBlenderHelper;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class CameraBlenderActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBlenderActivity
{
    @Override
    protected void initHelper()
    {
        // Fills the inherited helper field with the blender-specific helper.
        helper = new CameraBlenderHelper(this);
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
