/*
 * Links each ad placement to one slot of AdUtils.getFlagAds() and passes that slot value to the
 * banner, interstitial or native helpers in the google subpackage. The banner and preload methods
 * pass the raw value through unchecked. The native mediation method and the listener-based
 * interstitial methods read the slot inside a try, use 0 on any exception, and act only on values
 * from 1 to 5. When the slot is out of range, the interstitial variants still call onAdClosed, so
 * the caller's flow continues without an ad.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.ads.google.BannerAdsUtils;
import com.syneno.photocollage.photogrid.photoallinone.ads.google.InterstitialAdsUtils;
import com.syneno.photocollage.photogrid.photoallinone.ads.google.NativeAdsMediationUtils;

public class Advertisement {

    public static void showBannerAdHome(Context content) {
        // Slot 2 drives the home rectangle ad, and its value is forwarded without a range check.
        BannerAdsUtils.getInstance().loadRectangleAd(content, AdUtils.getFlagAds()[2]);
    }

    public static void showInterstitialAd(Context context) {
        // Preloading reads slot 8, the same slot that showInterstitialWithListenerC and B read
        // when they show the ad.
        InterstitialAdsUtils.getInstance().preloadInterstitial(context, AdUtils.getFlagAds()[8]);
    }

    public static void showInterstitialPopup(Context context) {
        // Reads slot 7, which is shared with showInterstitialWithListenerA.
        InterstitialAdsUtils.getInstance().preloadInterstitialAlt(context, AdUtils.getFlagAds()[7]);
    }

    public static void showNativeAdHome(Context context, ViewGroup adContainer) {
        NativeAdsMediationUtils.getInstance().showAdsGroupTwo(context, R.layout.native_fb_home, R.layout.native_ads_home, adContainer, AdUtils.getFlagAds()[4]);
    }

    public static void showNativeAdOther(Context context, ViewGroup adContainer) {
        NativeAdsMediationUtils.getInstance().showAdsGroupOne(context, R.layout.native_fb_home, R.layout.native_ads_home, adContainer, AdUtils.getFlagAds()[3]);
    }

    public static void showNativeAdMediation(Context context, ViewGroup adContainer) {
        int ads;
        try {
            ads = AdUtils.getFlagAds()[5];
        } catch (Exception e) {
            e.printStackTrace();
            ads = 0;
        }
        // With a slot value of 3 the ad is shown. A value of 0 (including the exception fallback)
        // or 6 leaves the container untouched.
        if (ads > 0 && ads <= 5) {
            NativeAdsMediationUtils.getInstance().showAdsGroupThree(context, R.layout.native_fb_home, R.layout.native_ads_home, adContainer, ads);
        }
    }

    public static void showBannerAd(Context context, ViewGroup adContainer) {
        BannerAdsUtils.getInstance().loadBannerAd(context, adContainer, AdUtils.getFlagAds()[0]);
    }

    /**
     * Differs from B only in calling showInterstitialByPreviewCount rather than
     * showInterstitialByDiscardCount; both read slot 8.
     */
    public static boolean showInterstitialWithListenerC(Context context, InterstitialAdsUtils.OpenAdListener adListener, boolean isDirect) {
        int ads;
        try {
            ads = AdUtils.getFlagAds()[8];
        } catch (Exception e) {
            e.printStackTrace();
            ads = 0;
        }
        if (ads > 0 && ads <= 5) {
            // The return value is whatever the helper reports. The listener is handed over, so
            // closing is left to that helper.
            return InterstitialAdsUtils.getInstance().showInterstitialByPreviewCount(context, ads, adListener, isDirect);
        } else {
            // No ad is shown here, but the listener still gets onAdClosed and the method returns
            // false. Callers can therefore handle "no ad" the same way as "ad dismissed".
            adListener.onAdClosed();
        }
        return false;
    }

    public static boolean showInterstitialWithListenerB(Context context, InterstitialAdsUtils.OpenAdListener adListener, boolean isDirect) {
        int ads;
        try {
            ads = AdUtils.getFlagAds()[8];
        } catch (Exception e) {
            e.printStackTrace();
            ads = 0;
        }
        if (ads > 0 && ads <= 5) {
            return InterstitialAdsUtils.getInstance().showInterstitialByDiscardCount(context, ads, adListener, isDirect);
        } else {
            adListener.onAdClosed();
        }
        return false;
    }

    /**
     * Uses slot 7 and showInterstitialDirect, and otherwise follows the same contract as C and B.
     */
    public static boolean showInterstitialWithListenerA(Context context, InterstitialAdsUtils.OpenAdListener adListener, boolean isDirect) {
        int ads;
        try {
            ads = AdUtils.getFlagAds()[7];
        } catch (Exception e) {
            e.printStackTrace();
            ads = 0;
        }
        if (ads > 0 && ads <= 5) {
            return InterstitialAdsUtils.getInstance().showInterstitialDirect(context, ads, adListener, isDirect);
        } else {
            adListener.onAdClosed();
        }
        return false;
    }
}
