/*
 * Keeps shared, mutable ad state in static fields: the test-ads switch, the current interstitial
 * objects, a view slot and two counters.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

public class ConstantAds {
    public static boolean useTestAds;
    public static InterstitialAd admobInterstitial;
    public static com.facebook.ads.InterstitialAd fbInterstitial;
    public static int failCount = 0;
    public static View adView;
    public static int displayCount = 0;

    /**
     * Clears both interstitial references and zeroes both counters; useTestAds and adView keep
     * their values.
     */
    public static void resetAds() {
        admobInterstitial = null;
        fbInterstitial = null;
        failCount = 0;
        resetDisplayCount();
    }

    public static void resetDisplayCount(){
        displayCount = 0;
    }
}
