/*
 * Receives a broadcast carrying a "referrer" string extra and, when the value is non-empty, saves
 * it as the app preference "referral_id" and sends it to event tracking. Any exception thrown
 * inside the try is printed and swallowed.
 */
package com.syneno.photocollage.photogrid.photoallinone.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.logWarning("ReferralReceiver", "onReceive: BroadCastReceviced");
        try {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null && !referrer.equals("")) {
                Utils.setAppPrefString(context, "referral_id", referrer);
                Utils.trackEvent("ReferralReceiver", referrer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
