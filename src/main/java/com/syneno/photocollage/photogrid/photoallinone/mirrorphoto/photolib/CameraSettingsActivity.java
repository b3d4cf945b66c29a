/*
 * Keeps the inherited settings screen and only routes its ad hook to the interstitial utility with
 * a null ad object.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class CameraSettingsActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraSettingsActivity
{
    @Override
    protected void showAd() {
        Utils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }
}
