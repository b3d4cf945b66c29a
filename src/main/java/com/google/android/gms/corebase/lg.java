package com.google.android.gms.corebase;

import android.util.Log;

/**
 * Debug log, plus the ad flags used while ConstantAds.useTestAds is set.
 */
public class lg {
    private static final String TAG = "lg";

    /**
     * One strategy per ad slot (1 AdMob, 2 Facebook, 3 AdMob then Facebook, 4 Facebook then
     * AdMob; anything else shows nothing). Slots: 0 home banner, 2 rectangle, 3 top-home native,
     * 4 other native, 5 exit native, 7 open-app popup, 8 in-app popup.
     */
    public static int[] flag_ads_10 = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    public static void logs(String msg) {
        logs(TAG, msg);
    }

    public static void logs(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
