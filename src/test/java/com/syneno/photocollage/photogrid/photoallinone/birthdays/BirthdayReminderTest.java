/*
 * Drives one reminder end to end under Robolectric. Two birthdays are stored with Paper under the
 * list screen's key, and the settings screen's listeners are fed new days-before and hour values.
 * The alarm service the test expects that change to start is then run by hand. The single
 * scheduled alarm's time and intent are checked, and its broadcast is handed straight to the
 * receiver. The posted notification's tap intent opens the birthday hub, whose frames tile must
 * forward the message. The steps share the application shadow's queues of started services and
 * activities, so order matters: each getNext call takes the oldest entry.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syneno.photocollage.photogrid.photoallinone.DownloadFrameActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.SettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.recievers.NotificationBuilderReceiver;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.services.SetAlarmsService;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBirthdayMainActivity;
import com.syneno.photocollage.photogrid.photoallinone.notification.PushNotificationSettings;
import com.syneno.photocollage.photogrid.photoallinone.util.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Settings set the alarms again with the chosen days and hour; an alarm's broadcast posts the
 * reminder, and its tap opens the birthday screen with the message, which the frames tile passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayReminderTest {

    @Test
    public void settingsAlarmNotificationAndTap() throws Exception {
        // The application supplies string resources, system services and the shadow queues read
        // later in the test.
        Application app = RuntimeEnvironment.getApplication();
        Calendar in20 = Calendar.getInstance();
        // Ann's birthday is set 20 days ahead, so a reminder two days before it still falls in the
        // future.
        in20.add(Calendar.DAY_OF_MONTH, 20);
        ArrayList<Birthday> saved = new ArrayList<>();
        // The deprecated Date constructor offsets the year by 1900, so getYear() returns the 1985
        // passed here. Both flags are true for Ann.
        saved.add(new Birthday("Ann", new Date(1985, in20.get(Calendar.MONTH), in20.get(Calendar.DAY_OF_MONTH)), true, true));
        saved.add(new Birthday("Bob", new Date(1990, 0, 1), false, false));
        // The saved list is written where the alarm service is expected to read birthdays from.
        Paper.book().write(BirthdayListActivity.PAPER_KEY, saved);

        // setup() runs create, start and resume, so the preference fragment is attached before it
        // is looked up.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.content);
        ListPreference days = (ListPreference) fragment.findPreference(app.getString(R.string.pref_days_before_key));
        ListPreference time = (ListPreference) fragment.findPreference(app.getString(R.string.pref_time_before_key));
        // Each pair holds a preference and its new value, as the user would pick it from the list.
        for (Object[] change : new Object[][]{{days, "2"}, {time, "18"}}) {
            ListPreference pref = (ListPreference) change[0];
            // The change listener is called by hand, the way the framework calls it before storing
            // a choice. The value is stored only when the listener accepts it, and that is what
            // the summary checks below expect.
            if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, change[1])) pref.setValue((String) change[1]);
        }
        assertEquals("2 days before", days.getSummary().toString());
        assertEquals("18:00", time.getSummary().toString());
        assertEquals(app.getString(R.string.birthday_setting), ((TextView) settings.get().findViewById(R.id.textViewTitle)).getText().toString());
        // Pausing and stopping runs the settings screen's leave callbacks before the
        // started-service queue is read further down.
        settings.pause().stop();
        // the notification settings screen shares the layout; its toolbar's navigation button goes back
        PushNotificationSettings push = Robolectric.buildActivity(PushNotificationSettings.class).setup().get();
        Toolbar bar = push.findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id here, so every ImageButton child is clicked
        // instead.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(push.isFinishing());

        // This takes the oldest started service recorded since the settings change.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SetAlarmsService.class.getName(), service.getComponent().getClassName());
        // create() then startCommand with flags 0 and start id 1 run the service's work
        // synchronously on the test thread.
        Robolectric.buildService(SetAlarmsService.class, service).create().startCommand(0, 1);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals("only Ann's reminder is on", 1, alarms.size());
        // Worked example: a birthday 20 days out, 2 days before, at hour 18 gives a trigger 18
        // days from today at 18:00:00.000.
        Calendar expected = (Calendar) in20.clone();
        expected.add(Calendar.DAY_OF_MONTH, -2);
        expected.set(Calendar.HOUR_OF_DAY, 18);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), alarms.get(0).triggerAtTime);
        // The shadow PendingIntent exposes the broadcast intent the alarm would send when it
        // fires.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals("Ann's birthday is in 2 days", fired.getStringExtra(NotificationBuilderReceiver.messageKey));

        // Calling onReceive directly stands in for the alarm going off.
        new NotificationBuilderReceiver().onReceive(app, fired);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The channel the notification names must already be registered with the notification
        // manager.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(posted.get(0).getChannelId()));
        assertEquals("Birthday Reminder", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann's birthday is in 2 days", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // This is the intent that tapping the notification would launch.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MyBirthdayMainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(Constants.intentFromNotificationKey, false));
        // The hub is built with the tap intent, so it sees the from-notification flag and the
        // message.
        MyBirthdayMainActivity hub = Robolectric.buildActivity(MyBirthdayMainActivity.class, tap).setup().get();
        hub.findViewById(R.id.llBirthdayFrames).performClick();
        // The frames tile's click is expected to start DownloadFrameActivity, carrying the
        // birthday flag and the same message.
        Intent frames = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadFrameActivity.class.getName(), frames.getComponent().getClassName());
        assertTrue(frames.getBooleanExtra(Constants.intentFromBirthdayKey, false));
        assertEquals("Ann's birthday is in 2 days", frames.getStringExtra(Constants.intentFromMessageKey));
    }
}
