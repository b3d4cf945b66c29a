/*
 * Wraps the private "Cross" SharedPreferences file in a lazily created singleton and offers static
 * typed get and put helpers. Every static helper goes through getInstance, so whichever Context
 * arrives first creates the single instance, and later contexts only look it up. Writes use apply,
 * which updates memory at once and writes to disk in the background. It also decodes the
 * configuration endpoint: getApp3 decrypts with the key from getStZ and then Base64-decodes twice.
 */
package com.google.android.gms.crossads;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefenceUtils {
    private SharedPreferences sharedPreferences;
    /**
     * Volatile so that the double-checked locking in initSharePrefenceUtils does not publish an
     * instance before it is fully built.
     */
    private static volatile SharePrefenceUtils sharePrefenceUtils;
    private String versionApp = "1";

    public static SharePrefenceUtils getInstance(Context context) {
        return initSharePrefenceUtils(context);
    }

    public SharePrefenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences("Cross", Context.MODE_PRIVATE);
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static SharePrefenceUtils initSharePrefenceUtils(Context context) {
        if (sharePrefenceUtils == null) {
            synchronized (SharePrefenceUtils.class) {
                if (sharePrefenceUtils == null) {
                    sharePrefenceUtils = new SharePrefenceUtils(context);
                }
            }
        }
        return sharePrefenceUtils;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Replacing the preferences here affects every static helper, because they all read through
     * this one instance.
     */
    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static void putStringPref(Context pContext, String pKey,
                                     String pValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences.Editor editor = pre.getSharedPreferences().edit();
        editor.putString(pKey, pValue);
        // apply returns before the disk write ends, so a value read right after a put comes from
        // memory.
        editor.apply();
    }

    public static void putIntPref(Context pContext, String pKey,
                                  int pValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences.Editor editor = pre.getSharedPreferences().edit();
        editor.putInt(pKey, pValue);
        editor.apply();
    }

    public static void putLongPref(Context pContext, String pKey,
                                   long pValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences.Editor editor = pre.getSharedPreferences().edit();
        editor.putLong(pKey, pValue);
        editor.apply();
    }


    public static void putBooleanPref(Context pContext, String pKey, boolean pValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences.Editor editor = pre.getSharedPreferences().edit();
        editor.putBoolean(pKey, pValue);
        editor.apply();
    }

    public static int getIntPref(Context pContext, String pKey,
                                 int pDefValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences sharedPreferences = pre.getSharedPreferences();
        return sharedPreferences.getInt(pKey, pDefValue);
    }


    public static long getLongPref(Context pContext, String pKey,
                                   long pDefValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences sharedPreferences = pre.getSharedPreferences();
        return sharedPreferences.getLong(pKey, pDefValue);
    }

    public static boolean getBooleanPref(Context pContext, String pKey,
                                         boolean pDefValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences sharedPreferences = pre.getSharedPreferences();
        return sharedPreferences.getBoolean(pKey, pDefValue);
    }

    public static String getStringPref(Context pContext, String pKey,
                                       String pDefValue) {
        SharePrefenceUtils pre = SharePrefenceUtils.getInstance(pContext);
        SharedPreferences sharedPreferences = pre.getSharedPreferences();
        // When the key is missing, the default is returned as given, and it can be null.
        return sharedPreferences.getString(pKey, pDefValue);
    }

    /**
     * Base64-decodes twice, swaps mZ[0..2] for mZ[3..5], then decodes once; the nesting differs
     * from CrossUtils.getStApp3, which decodes once before the swap and twice after.
     */
    public static String getStApp3(String enc) {
        char[] separatorChars = CrossConst.mZ;
        return CrossUtils.Detoken(CrossUtils.Detoken(CrossUtils.Detoken(enc)).replace(String.valueOf(separatorChars[0]), String.valueOf(separatorChars[3])).replace(String.valueOf(separatorChars[1]), String.valueOf(separatorChars[4])).replace(String.valueOf(separatorChars[2]), String.valueOf(separatorChars[5])));
    }

    /**
     * The key is derived from CrossConst.mW, while CrossUtils.getStZ derives its key from
     * CrossConst.mQ through a different decoding order.
     */
    public static String getStZ() {
        return getStApp3(String.valueOf(CrossConst.mW));
    }

    public static String getApp3(String encryptData) {
        return getApp3(encryptData, getStZ());
    }

    /**
     * Decrypts and then Base64-decodes twice; a failed decrypt gives "", which decodes to "", so
     * callers get "" rather than an exception.
     */
    public static String getApp3(String encryptData, String encryptKey) {
        String decryptData = CrossUtils.decrypt(encryptData, encryptKey);
        String simpleConfigString = CrossUtils.Detoken(CrossUtils.Detoken(decryptData));
        return simpleConfigString;
    }
}
