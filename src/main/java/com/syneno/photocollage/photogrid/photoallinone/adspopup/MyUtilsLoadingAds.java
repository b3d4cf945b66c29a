/*
 * Runs an interstitial-plus-splash sequence for one of three ad slots, chosen by which
 * Advertisement.showInterstitialWithListener A, B or C method a caller uses. Each method first
 * calls the slot's show method with false. If that returns true, it posts a task that opens
 * AdsSplashActivity and, after the delay from logger.getAdsshow_delay, calls the same show method
 * again with true. AdsSplashActivity closes itself after that same delay, so the second call fires
 * at about the time the splash finishes. For example, with a delay of 1500 ms the splash opens,
 * then about 1500 ms later the splash finishes and the second show call runs. The activity is held
 * only through a WeakReference, and every listener passed in is empty.
 */
package com.syneno.photocollage.photogrid.photoallinone.adspopup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.corebase.logger;
import com.syneno.photocollage.photogrid.photoallinone.ads.Advertisement;
import com.syneno.photocollage.photogrid.photoallinone.ads.google.InterstitialAdsUtils;

import java.lang.ref.WeakReference;

public class MyUtilsLoadingAds {

    /**
     * Flow for slot A. It must be called on a thread with a Looper, because new Handler() binds to
     * the calling thread's looper and both posted tasks run there.
     */
    public static void showSplashAdPrimary(final Activity activity) {
        // The posted runnables keep only this weak reference, so they do not keep the activity
        // alive. Each get() can therefore return null once the activity has been collected.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        long val = logger.getAdsshow_delay(activityRef.get());
        // Short-circuit: the first show call runs only while the activity is still reachable. The
        // splash steps run only when that call reports true.
        if(activityRef.get()!=null &&
                Advertisement.showInterstitialWithListenerA(activityRef.get(), new InterstitialAdsUtils.OpenAdListener() {
            @Override
            public void onAdOpened2() {
            }

            @Override
            public void onAdClosed() {
            }
        }, false)) {
            // A final copy, so the anonymous runnable below can capture the delay.
            final long finalVal = val;
            // Posting instead of starting the activity right away defers the launch until the
            // current message, including the first show call, has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Guards only the launch. If the activity is gone, the splash is skipped, but
                    // the delayed show call is still scheduled.
                    if(activityRef.get()!=null)
                        activityRef.get().startActivity(new Intent(activityRef.get(), AdsSplashActivity.class));
                    // Uses the same delay that AdsSplashActivity waits before finishing, so the
                    // second show call (with true) lines up with the splash closing.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Advertisement.showInterstitialWithListenerA(activityRef.get(), new InterstitialAdsUtils.OpenAdListener() {
                                @Override
                                public void onAdOpened2() {
                                }

                                @Override
                                public void onAdClosed() {
                                }
                            }, true);
                        }
                    }, finalVal);
                }
            });
        }
    }

    /**
     * Same sequence as showSplashAdPrimary, but both calls go to showInterstitialWithListenerB.
     */
    public static void showSplashAdSecondary(final Activity activity) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        long val = logger.getAdsshow_delay(activityRef.get());
        if(activityRef.get()!=null &&
                Advertisement.showInterstitialWithListenerB(activityRef.get(), new InterstitialAdsUtils.OpenAdListener() {
            @Override
            public void onAdOpened2() {
            }

            @Override
            public void onAdClosed() {
            }
        }, false)) {
            final long finalVal = val;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(activityRef.get()!=null)
                        activityRef.get().startActivity(new Intent(activityRef.get(), AdsSplashActivity.class));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Advertisement.showInterstitialWithListenerB(activityRef.get(), new InterstitialAdsUtils.OpenAdListener() {
                                @Override
                                public void onAdOpened2() {
                                }

                                @Override
                                public void onAdClosed() {
                                }
                            }, true);
                        }
                    }, finalVal);
                }
            });
        }
    }

    /**
     * Same sequence as showSplashAdPrimary, but both calls go to showInterstitialWithListenerC.
     */
    public static void showSplashAdTertiary(final Activity activity) {
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        long val = logger.getAdsshow_delay(activityRef.get());
        if(activityRef.get()!=null &&
                Advertisement.showInterstitialWithListenerC(activityRef.get(), new InterstitialAdsUtils.OpenAdListener() {
            @Override
            public void onAdOpened2() {
            }

            @Override
            public void onAdClosed() {
            }
        }, false)) {
            final long finalVal = val;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(activityRef.get()!=null)
                        activityRef.get().startActivity(new Intent(activityRef.get(), AdsSplashActivity.class));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Advertisement.showInterstitialWithListenerC(activityRef.get(), new InterstitialAdsUtils.OpenAdListener() {
                                @Override
                                public void onAdOpened2() {
                                }

                                @Override
                                public void onAdClosed() {
                                }
                            }, true);
                        }
                    }, finalVal);
                }
            });
        }
    }
}
