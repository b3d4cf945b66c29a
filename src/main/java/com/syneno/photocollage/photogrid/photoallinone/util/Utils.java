package com.syneno.photocollage.photogrid.photoallinone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.error.ANError;
import com.google.android.gms.ads.InterstitialAd;
import com.my.photosdk.MyUtils;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.ads.Advertisement;
import com.syneno.photocollage.photogrid.photoallinone.ads.NetworkUtil;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import com.syneno.photocollage.photogrid.photoallinone.fabric.MyTracking;

/**
 * App helpers: tracking, logging, preferences and sharing.
 */
public class Utils {

    public static void trackEvent(String category, String action) {
        MyTracking.logEventWithParam(category, "action", action);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Utils", "exception", throwable);
    }

    public static String getAppPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setAppPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getAppPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setAppPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** Records the first start's time once, so later starts can tell a fresh install apart. */
    public static void initInstallationFlag(Context context) {
        if (getAppPrefString(context, "installation_time") == null) {
            setAppPrefString(context, "installation_time", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static void shareImage(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * A content Uri for a file of the app's, which other apps may read when it is shared; null when
     * there is no file (a failed download), so its screen and share still open.
     */
    public static Uri toShareUri(Context context, String path) {
        if (path == null || !new File(path).isFile()) return null;
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /** Extra that carries the photo path to the blend-background editor. */
    public static final String BLENDER_IMAGE_PATH_KEY = "blender_image_path";
    /** Extra that carries the photo path to the overlay editor. */
    public static final String OVERLAY_IMAGE_PATH_KEY = "overlay_image_path";
    /** Extra that carries the photo path to the PIP editor. */
    public static final String PIP_IMAGE_PATH_KEY = "pip_image_path";

    /**
     * The PIP editor's bundled frames, paired by index: frameIds are the shapes cut out of the
     * blurred photo, frameMaskIds the frames drawn over it (its "mask" view).
     */
    public static final int[] frameIds = {R.drawable.frame_1_mask, R.drawable.frame_2_mask, R.drawable.frame_3_mask};
    public static final int[] frameMaskIds = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    /** Paper storage of the PIPs downloaded in the PIP editor. */
    public static class MyPaper {
        public static final String folderName = "downloaded_pips";
    }

    public static void logScreen(String category, String screen) {
        MyTracking.logEventWithParam(category, "screen", screen);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable();
    }

    public static String getErrorMessage(ANError error) {
        return error.getErrorDetail();
    }

    /** The ad is never given; an interstitial is shown through the app's ad helper. */
    public static void showInterstitialAd(Activity activity, InterstitialAd ad) {
        Advertisement.showInterstitialAd(activity);
    }

    /** True the first time only for each key. */
    public static boolean shouldShowPadMenu(Context context, String key) {
        boolean first = !getAppPrefBoolean(context, key, false);
        if (first) setAppPrefBoolean(context, key, true);
        return first;
    }

    /** The file path of a file or media-store Uri. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return uri.getPath();
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static void showQuitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to quit without saving?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public static void shareImageFile(Activity activity, File file) {
        shareImage(activity, toShareUri(activity, file.getAbsolutePath()));
    }

    /** Opens the photo editor on the image; its result comes back with request 501. */
    public static void openImagePicker(Activity activity, Uri uri) {
        MyUtils.openEditor(activity, uri, 501);
    }

    /** A text asset as a string; null when it cannot be read. */
    public static String readFromAssets(Context context, String fileName) {
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            logException(e);
            return null;
        }
    }

    /** Tints an editor bottom-bar icon (tag 0) in the given colour; other strips keep their thumbnails. */
    public static void loadImage(android.widget.ImageView imageView, int color, int tag) {
        if (tag == 0) imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * A contact's birthday: "yyyy-MM-dd", or "--MM-dd" when the year is not known, which gives the
     * year 1900. Null when neither.
     */
    public static java.util.Date parseDate(String date) {
        try {
            if (date.startsWith("--")) {
                String[] monthDay = date.substring(2).split("-");
                return new java.util.Date(0, Integer.parseInt(monthDay[0]) - 1, Integer.parseInt(monthDay[1]));
            }
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(date);
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /** "st", "nd", "rd" or "th" for a day of the month: 1st, 2nd, 3rd, 11th, 21st. */
    public static String getOrdinalSuffix(int n) {
        if (n % 100 >= 11 && n % 100 <= 13) return "th";
        switch (n % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    /** Copies a file (such as a cached image) into the app's picture folder; returns the copy's path. */
    public static String copyFileToCamera(Context context, File file) throws java.io.IOException {
        File copy = new File(android.os.Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + File.separator + System.currentTimeMillis() + ".jpg");
        copy.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.io.FileInputStream(file); java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return copy.getAbsolutePath();
    }
}
