// Stand-in for the Facebook Audience Network SDK, which can't be had here: ads never fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.noFill(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Never loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
