// Stand-in for the Facebook Audience Network SDK, which can't be had here: ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    /** Nothing to set up: no ad is ever served. */
    public static void initialize(Context context) {
    }

    /** Tells the listener, posted on the main thread, that no ad filled (error 1001, no fill). */
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, new AdError(1001));
            }
        });
    }
}
