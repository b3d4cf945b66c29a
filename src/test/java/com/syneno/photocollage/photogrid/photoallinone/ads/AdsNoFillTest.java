/*
 * Robolectric tests that store an ads config and then call each Advertisement entry point when no
 * ad can load. The banner and native slots must stay empty, the interstitial must report closed at
 * once, and the splash cover must finish by itself after the configured show delay. setUp runs
 * before each test and resets ConstantAds and InterstitialAdsUtils.lastAdShownTime. Both are
 * static and would otherwise carry over from an earlier test.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.sh;
import com.syneno.photocollage.photogrid.photoallinone.ads.google.InterstitialAdsUtils;
import com.syneno.photocollage.photogrid.photoallinone.adspopup.AdsSplashActivity;
import com.syneno.photocollage.photogrid.photoallinone.adspopup.MyUtilsLoadingAds;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No ad ever fills: each ad job must end empty and hand control back. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {
    private Activity activity;
    private FrameLayout slot;
    /**
     * A one-element array written by the listener's onAdClosed; only the interstitial test reads
     * it.
     */
    private final boolean[] closed = new boolean[1];
    private final InterstitialAdsUtils.OpenAdListener listener = new InterstitialAdsUtils.OpenAdListener() {
        @Override
        public void onAdClosed() {
            closed[0] = true;
        }

        @Override
        public void onAdOpened2() {
        }
    };

    @Before
    public void setUp() {
        // The native loads run on the io scheduler; run them in line instead.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A stored config where every slot tries AdMob, then Facebook, and the open-app popup is on.
        sh prefs = sh.getInstance(activity);
        prefs.storeString(logger.ADS, "{\"flag_ads_10\":[3,3,3,3,3,3,3,3,3,3],\"fb_banner_home0\":[\"fb\"],"
                + "\"fb_native_tophome3\":[\"fb\"],\"fb_popup_inapp8\":[\"fb\"]}");
        prefs.storeString(sh.UAPPS, "{\"popopenapp\":1}");
        // Clears the static ad state so that ads loaded or times recorded by an earlier test
        // cannot change this one.
        ConstantAds.resetAds();
        InterstitialAdsUtils.lastAdShownTime = 0;
        slot = new FrameLayout(activity);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the trampoline handler set in setUp does not
        // stay in place for other test classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void bannerStaysEmpty() {
        Advertisement.showBannerAd(activity, slot);
        // Idling runs every task posted to the main looper, so any load-failure handling has
        // finished before the slot is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void nativeStaysEmpty() {
        Advertisement.showNativeAdOther(activity, slot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void interstitialClosesAtOnce() {
        Advertisement.showInterstitialAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Both cached interstitials must stay null after the load attempt has run.
        assertNull(ConstantAds.admobInterstitial);
        assertNull(ConstantAds.fbInterstitial);
        // With nothing loaded, the call must return false and still call onAdClosed, so a caller
        // waiting on the listener can go on.
        assertFalse(Advertisement.showInterstitialWithListenerC(activity, listener, true));
        assertTrue(closed[0]);
    }

    @Test
    public void splashCoverNotShownAndFinishesItself() {
        Advertisement.showInterstitialPopup(activity);
        shadowOf(Looper.getMainLooper()).idle();
        MyUtilsLoadingAds.showSplashAdPrimary(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, no activity may be started from the calling activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Activity cover = Robolectric.buildActivity(AdsSplashActivity.class).setup().get();
        assertFalse(cover.isFinishing());
        // Advances the main looper by the show delay read from the same config; the cover, not
        // finishing before this, must be finishing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(logger.getAdsshow_delay(cover), TimeUnit.MILLISECONDS);
        assertTrue(cover.isFinishing());
    }
}
