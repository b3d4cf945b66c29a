/*
 * Reports whether the device has a connected active network, reading it through the application
 * context so callers need no context.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

/**
 * Network state for the ad code, read through the application context.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts, not one that is merely present.
        return info != null && info.isConnected();
    }
}
