/*
 * Binds the shape camera screen to CameraShapeHelper and sends its ad hook to the interstitial
 * utility with a null ad object.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.CameraShapeHelper;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class CameraShapeActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraShapeActivity
{
    @Override
    protected void initHelper()
    {
        // Fills the inherited helper field with the shape-specific helper.
        helper = new CameraShapeHelper(this);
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
