/*
 * Looks up ad configuration: one flag array plus per-placement AdMob and Facebook unit ID arrays,
 * each read through logger with the instance from MyApplication.getInstance(). When
 * ConstantAds.useTestAds is true, the flag array comes from lg.flag_ads_10 and every AdMob getter
 * returns fixed IDs instead. The Facebook getters have no such branch and read from logger in both
 * modes. Advertisement indexes the flag array by slot to pick each placement's setting.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import android.content.Context;

import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.sh;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

public class AdUtils {

    /**
     * Advertisement reads indices 0, 2, 3, 4, 5, 7 and 8 of this array. A shorter array throws
     * ArrayIndexOutOfBoundsException, which only the callers that use a try block turn into 0.
     */
    public static int[] getFlagAds() {
        if (ConstantAds.useTestAds) return lg.flag_ads_10;
        return logger.getFlag_ads_10(MyApplication.getInstance());
    }

    public static String[] getFbNativeOther6Ids() {
        return logger.getFb_native_other6(MyApplication.getInstance());
    }

    /**
     * Native placements get two test IDs in test mode, while banner and popup placements get a
     * single one, so callers must accept arrays of any length.
     */
    public static String[] getAdmobNativeOther6Ids() {
        if (ConstantAds.useTestAds)
            return new String[]{"ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/1044960115"};
        return logger.getAdmob_native_other6(MyApplication.getInstance());
    }

    public static String[] getAdmobBannerHomeIds() {
        if (ConstantAds.useTestAds) return new String[]{"ca-app-pub-3940256099942544/6300978111"};
        return logger.getAdmob_banner_home0(MyApplication.getInstance());
    }

    public static String[] getFbBannerHomeIds() {
        return logger.getFb_banner_home0(MyApplication.getInstance());
    }

    public static String[] getAdmobPopupOpenapp7Ids() {
        if (ConstantAds.useTestAds)
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};
        return logger.getAdmob_popup_openapp7(MyApplication.getInstance());
    }

    public static String[] getAdmobPopupInapp8Ids() {
        if (ConstantAds.useTestAds)
            return new String[]{"ca-app-pub-3940256099942544/1033173712"};
        return logger.getAdmob_popup_inapp8(MyApplication.getInstance());
    }

    public static String[] getFbPopupInapp8Ids() {
        return logger.getFb_popup_inapp8(MyApplication.getInstance());
    }

    public static String[] getAdmobNativeSetting5Ids() {
        if (ConstantAds.useTestAds)
            return new String[]{"ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/1044960115"};
        return logger.getAdmob_native_setting5(MyApplication.getInstance());
    }

    public static String[] getFbNativeSetting5Ids() {
        return logger.getFb_native_setting5(MyApplication.getInstance());
    }

    public static String[] getFbNativeTophome3Ids() {
        return logger.getFb_native_tophome3(MyApplication.getInstance());
    }

    public static String[] getAdmobNativeTophome3Ids() {
        if (ConstantAds.useTestAds)
            return new String[]{"ca-app-pub-3940256099942544/2247696110", "ca-app-pub-3940256099942544/1044960115"};
        return logger.getAdmob_native_tophome3(MyApplication.getInstance());
    }

    public static String[] getFbBannerExitIds() {
        return logger.getFb_banner_exit2(MyApplication.getInstance());
    }

    public static String[] getAdmobBannerExitIds() {
        if (ConstantAds.useTestAds) return new String[]{"ca-app-pub-3940256099942544/6300978111"};
        return logger.getAdmob_banner_exit2(MyApplication.getInstance());
    }

    public static boolean isAdsReady() {
        return MyApplication.isInBackground;
    }

    /**
     * Each link in the chain is null-checked before getPopopenapp() is read. Because the value
     * must also equal 1, only 1 enables the popup: 0 or 2 both give false.
     */
    public static boolean isPopOpenAppEnabled(Context context) {
        return context != null && sh.getInstance(context) != null && sh.getInstance(context).getUapps() != null
                && sh.getInstance(context).getUapps().getPopopenapp() > 0
                && sh.getInstance(context).getUapps().getPopopenapp() == 1;
    }
}
