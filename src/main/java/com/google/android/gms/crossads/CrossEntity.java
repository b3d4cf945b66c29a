/*
 * Plain data for one promoted app as listed in a config's adsdata. Its id, when above zero, is its
 * key for slot lookups, and its URL fields are prefetched.
 */
package com.google.android.gms.crossads;

import java.util.ArrayList;

public class CrossEntity {
    public String appId;
    public String appName;
    public String iconUrl;
    public String iconUrlFull;
    public String appUrl;
    public String link;
    public String storeUrl;
    public String nativeUrl;
    public String popupUrl;
    public int id;
    public String downloadCount;
    public String ratingCount;
    public String shortDesc;
    public String pubName;
    public int score;
    public ArrayList<String> screenshots;
}
