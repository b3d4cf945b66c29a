// Stand-in for the Facebook Audience Network SDK, which can't be had here: ads never fill.
package com.facebook.ads;

public class AdSettings {
    /** No request is ever made, so there is no device to mark. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
