package com.google.android.gms.corebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.crossads.SharePrefenceUtils;
import com.google.gson.Gson;

/**
 * Preferences of the app: the stored remote config and cached JSON responses.
 */
public class sh {
    /** Key of the app part of the remote config (JSON of uapps). */
    public static final String UAPPS = "uapps";

    private static sh instance;
    private final SharedPreferences sharedPreferences;

    private sh(Context context) {
        sharedPreferences = context.getSharedPreferences("sh", Context.MODE_PRIVATE);
    }

    /**
     * Null only while no context has ever been given.
     */
    public static synchronized sh getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new sh(context.getApplicationContext());
        }
        return instance;
    }

    public String getStringData(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void storeString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /** Decodes an encoded config value with the given key, as the cross-promo config is. */
    public static String getApp3(String enc, String key) {
        return SharePrefenceUtils.getApp3(enc, key);
    }

    /**
     * Before any config is stored, every field is empty.
     */
    public uapps getUapps() {
        return new Gson().fromJson(getStringData(UAPPS, "{}"), uapps.class);
    }
}
