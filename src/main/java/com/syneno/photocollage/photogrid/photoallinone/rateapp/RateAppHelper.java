package com.syneno.photocollage.photogrid.photoallinone.rateapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Decides whether Back shows the rate prompt, from what MyAppRatePopup stores in "apprater":
 * never again once rated or declined, and not within the given days of a "later".
 */
public class RateAppHelper {
    private static boolean finishRequested;

    /** Opens the prompt and returns true when it is due; the caller then waits for isFinishRequested. */
    public static boolean showRateDialog(Activity activity, int days, String email, String appName) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dont_show_again", false)
                || System.currentTimeMillis() - prefs.getLong("running_count", 0) < days * 86400000L) {
            return false;
        }
        activity.startActivity(new Intent(activity, RateDialogActivity.class).putExtra("fbMailto", email));
        return true;
    }

    /** Set when a prompt opened by showRateDialog goes away. */
    public static boolean isFinishRequested() {
        return finishRequested;
    }

    public static void setFinishRequested(boolean requested) {
        finishRequested = requested;
    }
}
