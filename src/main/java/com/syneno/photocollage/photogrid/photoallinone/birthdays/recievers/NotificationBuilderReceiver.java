/*
 * Builds and posts a birthday reminder notification when a broadcast arrives, holding a partial
 * wake lock while it works. The incoming intent must carry a message string and an integer
 * notification id. The message becomes the content text, ticker and big-picture summary. The id
 * keys the posted notification and offsets the PendingIntent request code. Tapping the
 * notification opens MyBirthdayMainActivity with extras marking it as launched from a notification
 * and carrying the same message, and sound and vibration are added only when the matching default
 * shared preferences allow them.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.recievers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBirthdayMainActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Constants;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class NotificationBuilderReceiver extends WakefulBroadcastReceiver {
    /**
     * Base request code; the code used for each PendingIntent is this plus the notification id,
     * e.g. id 7 gives 2007.
     */
    int requestCode = 2000;
    /**
     * Extra key read in onReceive for the reminder text shown in the notification.
     */
    public static String messageKey = "message_key";
    public static String wakeLockKey = "wake_lock_key ";
    /**
     * Points at the raw resource birthday_notification inside this package; it is set as the
     * notification sound only when isSoundAllowed returns true.
     */
    public static Uri soundUri = Uri.parse("android.resource://com.syneno.photocollage.photogrid.photoallinone/raw/birthday_notification");
    /**
     * Timings in milliseconds, alternating off and on: no initial delay, then three 100 ms pulses
     * separated by 100 ms pauses.
     */
    public static long[] vibratePattern = {0, 100, 100, 100, 100, 100};

    /**
     * Reads the sound setting from the default shared preferences; a preference that was never set
     * counts as allowed.
     */
    public static boolean isSoundAllowed(Context context) {
        boolean b = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_sound_key), true);
        Log.d("NotificationBuilderRece", "getSoundAllowedPref: " + b);
        return b;
    }

    /**
     * Same lookup as isSoundAllowed but for the vibrate key, also defaulting to true.
     */
    public static boolean isVibrateAllowed(Context context) {
        boolean vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_vibrate_key), true);
        return vibrate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotificationBuilderRece", "onReceive: ");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running while the notification is built and posted,
        // and it is released as the last step of this method.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockKey);
        wl.acquire();
        Intent playInt = new Intent(context, MyBirthdayMainActivity.class);
        playInt.putExtra(Constants.intentFromNotificationKey, true);
        String message = intent.getExtras().getString(messageKey);
        // Bundle.getInt returns 0 when the id extra is absent, so such reminders would share
        // notification id 0 and request code 2000.
        int MY_NOTIFICATION_ID = intent.getExtras().getInt("notification_id");
        playInt.putExtra(Constants.intentFromMessageKey, message);
        // The request code follows the notification id, so each reminder keeps its own
        // PendingIntent and only a repeated id replaces the extras of an earlier one.
        PendingIntent pendingPlayIntent = PendingIntent.getActivity(context, requestCode + MY_NOTIFICATION_ID, playInt, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle("Birthday Reminder");
        bigPictureStyle.setSummaryText(message);
        // If decoding throws, bitmap stays null and that null is what the big-picture style
        // receives.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.happy_birthday_big_notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bigPictureStyle.bigPicture(bitmap);

        // Android 8 and later drop a notification without a channel.
        String channelId = "birthday_reminder";
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, "Birthday Reminder", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setTicker(message);
        builder.setSmallIcon(R.drawable.ic_cake_white_24dp);
        builder.setContentTitle("Birthday Reminder");
        builder.setContentText((CharSequence) message);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        builder.setAutoCancel(true);
        builder.setColor(Color.GRAY);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentIntent(pendingPlayIntent);
        builder.setStyle(bigPictureStyle);

        if (isVibrateAllowed(context))
            builder.setVibrate(vibratePattern);
        if (isSoundAllowed(context))
            builder.setSound(soundUri);
        // On API 16 and later this replaces the PRIORITY_MAX set above with 1, the value of
        // PRIORITY_HIGH.
        if (Build.VERSION.SDK_INT >= 16) {
            builder.setPriority(1);
        }

        // Get an instance of the NotificationManager service
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Log.d("NotificationBuilderRece", "MY_NOTIFICATION_ID: " + MY_NOTIFICATION_ID);
        // Build the notification and issues it with notification manager.
        if (Build.VERSION.SDK_INT >= 16) {
            notificationManager.notify(MY_NOTIFICATION_ID, builder.build());
        } else {
            notificationManager.notify(MY_NOTIFICATION_ID, builder.getNotification());
        }
        // Two analytics events follow the post: a generic one, then one whose label is the
        // reminder message itself.
        Utils.trackEvent("BirthdayActivity",
                "NOTIFICATION_GENERATE");
        Utils.trackEvent("NOTIFICATION_GENERATE", message);
        wl.release();
    }


}
