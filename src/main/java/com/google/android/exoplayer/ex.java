package com.google.android.exoplayer;

import com.google.android.gms.crossads.CrossUtils;

/**
 * The app's request helpers: the proxy check made before each API call and the decoding of its
 * keys and responses, which is the cross-promo one.
 */
public class ex {

    /** True when no HTTP or HTTPS proxy is set in the system properties. */
    public static boolean noProxy() {
        return isEmpty(System.getProperty("http.proxyHost")) && isEmpty(System.getProperty("https.proxyHost"));
    }

    public static String getStApp3(String enc) {
        return CrossUtils.getStApp3(enc);
    }

    public static String decrypt(String str, String key) {
        return CrossUtils.decrypt(str, key);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
