/*
 * Each action builds an implicit intent from the calling activity and starts it, with a fallback
 * when no app answers. Store links go through openStore, which tries the market scheme and then
 * the store's web address; mail and share go through start, which shows a toast instead of
 * throwing when nothing can handle the intent. Package name and app name are read from the
 * activity at call time.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

/**
 * Store, mail and share actions of the home screen's gift menu.
 */
public class HomeUtils {

    public static void rateApp(Activity activity) {
        // Both the market and web paths point at this app's own listing by its package name.
        openStore(activity, "details?id=" + activity.getPackageName(), "apps/details?id=" + activity.getPackageName());
    }

    public static void moreApps(Activity activity) {
        // The app name is URI-encoded so spaces and symbols survive inside the search query.
        String name = Uri.encode(AppUtils.getAppName(activity));
        openStore(activity, "search?q=" + name, "search?q=" + name);
    }

    public static void openInstagram(Activity activity) {
        // Opens the installed app when the package manager has a launch intent for it; otherwise
        // falls back to its store listing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            openStore(activity, "details?id=com.instagram.android", "apps/details?id=com.instagram.android");
        }
    }

    public static void contactUs(Activity activity) {
        // SENDTO with a mailto Uri offers only mail apps; the subject is the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + WorkSpace.FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(activity));
        start(activity, Intent.createChooser(intent, "Send feedback"));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(activity));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        start(activity, Intent.createChooser(intent, "Share"));
    }

    /**
     * Tries the store app first, then the store's web page.
     */
    private static void openStore(Activity activity, String marketPath, String webPath) {
        try {
            // Started without start's guard so ActivityNotFoundException reaches the catch and
            // triggers the web fallback, which itself goes through start.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + webPath)));
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(activity, "No app can open this");
        }
    }
}
