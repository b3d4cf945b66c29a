/*
 * Holds the decoded configuration: the ad entries plus integer settings and integer lists that
 * CrossUtils parses and caches.
 */
package com.google.android.gms.crossads;

import java.util.ArrayList;

public class CrossRespose {
    public ArrayList<CrossEntity> adsdata;
    public int homeBanner;
    public int homeNative;
    public int homePopup;
    public int otherBanner;
    public int otherNative;
    public ArrayList<Integer> homeList;
    public ArrayList<Integer> otherList;
    public ArrayList<Integer> homeExit;
}
