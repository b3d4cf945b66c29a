/*
 * Reschedules the birthday reminders each time the service is started. It first cancels as many
 * alarms as the last run stored under ALARM_COUNT_KEY, then walks the loaded birthdays and sets
 * one wake-up alarm for each birthday whose reminder is on, then saves the new count and stops.
 * Alarm ids are list positions, so the cancel loop must run before the new alarms reuse those ids.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.recievers.NotificationBuilderReceiver;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Sets the reminder alarms again: the old ones are cancelled, then each saved birthday with its
 * reminder on gets one, the preferred number of days before its next birthday at the preferred
 * hour, firing NotificationBuilderReceiver with the message and the birthday's notification id.
 */
public class SetAlarmsService extends Service {
    /**
     * Holds the size of the birthday list at the last run, which is also one past the highest id
     * that run could have used.
     */
    private static final String ALARM_COUNT_KEY = "birthday_alarm_count";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Both preferences are stored as strings, so a value that is not a number makes parseInt
        // throw NumberFormatException.
        int daysBefore = Integer.parseInt(sp.getString(getString(R.string.pref_days_before_key), "1"));
        int hour = Integer.parseInt(sp.getString(getString(R.string.pref_time_before_key), "9"));
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancels from the highest id down to 0; on the first run the count is 0 and nothing is
        // cancelled.
        for (int id = sp.getInt(ALARM_COUNT_KEY, 0) - 1; id >= 0; id--) {
            alarmManager.cancel(alarmIntent(id, null));
        }
        ArrayList<Birthday> list = BirthdayListActivity.loadBirthdays();
        for (int id = 0; id < list.size(); id++) {
            Birthday birthday = list.get(id);
            // A birthday with its reminder off still uses up its id, so ids stay equal to list
            // positions.
            if (!birthday.isReminderOn()) continue;
            Calendar when = Calendar.getInstance();
            int year = when.get(Calendar.YEAR);
            // Seconds are cleared by the set call below, but milliseconds are not, so they are
            // cleared here.
            when.set(Calendar.MILLISECOND, 0);
            // The first pass tries this year. Example: today is June 10, the birthday is June 10,
            // one day before at 9: June 9 at 9:00 has passed, so the loop tries next year's June
            // 9.
            do {
                when.set(year++, birthday.getDate().getMonth(), birthday.getDate().getDate(), hour, 0, 0);
                when.add(Calendar.DAY_OF_MONTH, -daysBefore);
            } while (when.getTimeInMillis() <= System.currentTimeMillis());
            String message = birthday.getName() + "'s birthday is "
                    + (daysBefore == 0 ? "today" : daysBefore == 1 ? "tomorrow" : "in " + daysBefore + " days");
            // RTC_WAKEUP fires at wall-clock time and wakes the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), alarmIntent(id, message));
        }
        // Stores the full list size, reminders off included, so the next run cancels every id this
        // run could have set.
        sp.edit().putInt(ALARM_COUNT_KEY, list.size()).apply();
        // Stops only if no later start request has arrived.
        stopSelf(startId);
        // If the process is killed, the service is not restarted by itself.
        return START_NOT_STICKY;
    }

    /** Alarms differ by their request code (the id); the extras do not count when one is cancelled. */
    private PendingIntent alarmIntent(int id, String message) {
        Intent intent = new Intent(this, NotificationBuilderReceiver.class);
        // A null message is only used when cancelling.
        intent.putExtra(NotificationBuilderReceiver.messageKey, message);
        intent.putExtra("notification_id", id);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing alarm with the same id, and
        // FLAG_IMMUTABLE keeps the receiver from changing them.
        return PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
