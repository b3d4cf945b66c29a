/*
 * Reads and refreshes the ad settings of the remote config. f downloads the config and writes its
 * two objects through the shared sh preferences. Every getter then parses the stored ADS string
 * again through config on each call, so a finished fetch takes effect on the next getter call. If
 * no context was ever given to sh, by e or any getter, getInstance(null) returns null and every
 * getter gives its default. Stored JSON that fails to parse never throws out of a getter: it acts
 * as an empty object, which again gives the defaults.
 */
package com.google.android.gms.corebase;

import android.app.Activity;
import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.configads.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad part of the remote config, stored by sh under ADS as one JSON object whose keys are
 * named as the getters (splash_delay, flag_ads_10, admob_banner_home0, ...). A missing key
 * gives the default.
 */
public class logger {
    public static final String ADS = "ads";

    /**
     * Fallback unit IDs for each AdMob format, returned when the stored config lacks the slot's
     * key; each is a one-element array.
     */
    private static final String[] ADMOB_BANNER = {"ca-app-pub-3940256099942544/6300978111"};
    private static final String[] ADMOB_POPUP = {"ca-app-pub-3940256099942544/1033173712"};
    private static final String[] ADMOB_NATIVE = {"ca-app-pub-3940256099942544/2247696110"};
    /**
     * Facebook slots default to no IDs, so an unset slot gives an empty array, never null.
     */
    private static final String[] NONE = new String[0];

    /**
     * Binds the preferences to the application, so getters called with a null context still
     * read them.
     */
    public static void e(Context context) {
        // Only the side effect of creating the singleton matters; the returned instance is
        // dropped.
        sh.getInstance(context);
    }

    /**
     * Fetches the remote config from the address in the "config_url" setting (by default
     * R.string.config_url) and stores its "uapps" and "ads" objects through sh, then tells the
     * listener.
     */
    public static void f(Activity activity, final ls listener) {
        final sh prefs = sh.getInstance(activity);
        // f returns at once; the listener is called later, from the networking library's callback.
        AndroidNetworking.get(prefs.getStringData("config_url", activity.getString(R.string.config_url)))
                .setTag("config")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Both objects are required: a missing one makes getJSONObject throw,
                            // so the error listener fires, and uapps may already have been written
                            // when ads is the one missing.
                            JSONObject config = new JSONObject(response);
                            prefs.storeString(sh.UAPPS, config.getJSONObject(sh.UAPPS).toString());
                            prefs.storeString(ADS, config.getJSONObject(ADS).toString());
                        } catch (JSONException e) {
                            listener.onErrorMessage();
                            return;
                        }
                        // Success is reported only after both writes have been queued.
                        listener.onSuccessMessage();
                    }

                    @Override
                    public void onError(ANError error) {
                        // A network or HTTP failure leaves the previously stored config as it was,
                        // so the getters keep returning the old values.
                        listener.onErrorMessage();
                    }
                });
    }

    private static JSONObject config(Context context) {
        sh prefs = sh.getInstance(context);
        try {
            // prefs is null when no context has ever reached sh; the empty object then makes every
            // getter fall back.
            return new JSONObject(prefs == null ? "{}" : prefs.getStringData(ADS, "{}"));
        } catch (JSONException e) {
            // A corrupt stored string is treated the same as no config.
            return new JSONObject();
        }
    }

    private static String[] ids(Context context, String key, String[] defValue) {
        // optJSONArray gives null both when the key is absent and when it holds something other
        // than an array, so both cases return the default.
        JSONArray array = config(context).optJSONArray(key);
        if (array == null) return defValue;
        String[] ids = new String[array.length()];
        for (int i = 0; i < ids.length; i++) {
            // Numbers and other non-string elements are stored as their text form.
            ids[i] = array.optString(i);
        }
        return ids;
    }

    /** Seconds. */
    public static int getSplash_delay(Context context) {
        return config(context).optInt("splash_delay", 5);
    }

    /** Milliseconds the cover screen stays before the popup. */
    public static long getAdsshow_delay(Context context) {
        return config(context).optLong("adsshow_delay", 2000);
    }

    /** Seconds between two popups. */
    public static long getAdstime_delay(Context context) {
        return config(context).optLong("adstime_delay", 30);
    }

    public static int getCount_preview_back(Context context) {
        return config(context).optInt("count_preview_back", 3);
    }

    public static int getCount_discard(Context context) {
        return config(context).optInt("count_discard", 3);
    }

    public static boolean getInAppPurchase(Context context) {
        // Defaults to false, so purchases stay off until the config turns them on.
        return config(context).optBoolean("inAppPurchase", false);
    }

    public static int[] getFlag_ads_10(Context context) {
        JSONArray array = config(context).optJSONArray("flag_ads_10");
        // Without the key, the shared static array itself is returned, not a copy, so writing into
        // the result changes lg.flag_ads_10.
        if (array == null) return lg.flag_ads_10;
        // The result is never shorter than the ten-slot local table, so reading any slot up to 9
        // stays in bounds even when the remote array is shorter. For example, a remote [2,3] gives
        // [2,3,0,0,0,0,0,0,0,0], and 0 falls under lg's rule that any other value shows nothing.
        int[] flags = new int[Math.max(array.length(), lg.flag_ads_10.length)];
        for (int i = 0; i < array.length(); i++) {
            flags[i] = array.optInt(i);
        }
        return flags;
    }

    public static String[] getAdmob_banner_home0(Context context) {
        // Each slot getter returns the array stored under its own key, or else the AdMob default
        // or the empty Facebook default.
        return ids(context, "admob_banner_home0", ADMOB_BANNER);
    }

    public static String[] getFb_banner_home0(Context context) {
        return ids(context, "fb_banner_home0", NONE);
    }

    public static String[] getAdmob_banner_exit2(Context context) {
        return ids(context, "admob_banner_exit2", ADMOB_BANNER);
    }

    public static String[] getFb_banner_exit2(Context context) {
        return ids(context, "fb_banner_exit2", NONE);
    }

    public static String[] getAdmob_native_tophome3(Context context) {
        return ids(context, "admob_native_tophome3", ADMOB_NATIVE);
    }

    public static String[] getFb_native_tophome3(Context context) {
        return ids(context, "fb_native_tophome3", NONE);
    }

    public static String[] getAdmob_native_setting5(Context context) {
        return ids(context, "admob_native_setting5", ADMOB_NATIVE);
    }

    public static String[] getFb_native_setting5(Context context) {
        return ids(context, "fb_native_setting5", NONE);
    }

    public static String[] getAdmob_native_other6(Context context) {
        return ids(context, "admob_native_other6", ADMOB_NATIVE);
    }

    public static String[] getFb_native_other6(Context context) {
        return ids(context, "fb_native_other6", NONE);
    }

    public static String[] getAdmob_popup_openapp7(Context context) {
        return ids(context, "admob_popup_openapp7", ADMOB_POPUP);
    }

    public static String[] getAdmob_popup_inapp8(Context context) {
        return ids(context, "admob_popup_inapp8", ADMOB_POPUP);
    }

    public static String[] getFb_popup_inapp8(Context context) {
        return ids(context, "fb_popup_inapp8", NONE);
    }
}
