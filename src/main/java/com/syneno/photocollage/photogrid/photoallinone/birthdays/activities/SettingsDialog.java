/*
 * Shows the birthday settings in an activity window sized to 80% of the screen's width and height,
 * loading a dialog-specific preference XML. onCreate sizes the window and attaches the fragment;
 * onStop starts the alarm-scheduling service so saved changes take effect. The nested fragment
 * listens to the days-before, time-before and sort-by preferences and rewrites each summary from
 * the stored value. For the theme key it recreates the activity and closes the birthday list
 * screen.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.services.SetAlarmsService;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class SettingsDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The int cast truncates: on a 1080x1920 screen this gives 864 by 1536 pixels.
        int width = (int) (dm.widthPixels * 0.8);
        int height = (int) (dm.heightPixels * 0.8);

        setContentView(R.layout.birthday_activity_settings_dialog);
        // Fixes the window to the computed pixel size instead of its default size.
        getWindow().setLayout(width, height);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();

        getApplicationContext();
        Utils.trackEvent("BirthdayActivity", "SETTING_CLICK");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Intent alarmService = new Intent(this, SetAlarmsService.class);
        startService(alarmService);
    }

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Attaches the listener and replays the stored string (empty when unset) through
         * onPreferenceChange, so the summary is correct on first display.
         */
        private void initPreference(Preference p) {
            p.setOnPreferenceChangeListener(this);
            String val = PreferenceManager.getDefaultSharedPreferences(p.getContext()).getString(p.getKey(), "");
            onPreferenceChange(p, val);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.birthday_preferences_dialog);

            initPreference(findPreference(getString(R.string.pref_days_before_key)));
            initPreference(findPreference(getString(R.string.pref_time_before_key)));
            initPreference(findPreference(getString(R.string.pref_sort_by_key)));
            findPreference(getString(R.string.pref_sort_by_key)).setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // Returns -1 when the value is not one of the entry values, such as the empty
                // default, and the summary then stays as it is; unlike the full settings screen,
                // no analytics event is logged here.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                if (index >= 0) {
                    preference.setSummary(listPreference.getEntries()[index]);
                }
            } else {
                preference.setSummary(stringValue);
            }

            // A theme change restarts this activity and finishes the list activity through its
            // static reference, which is null when that screen is not alive.
            if (preference.getKey().equals(getString(R.string.pref_theme_key))) {
                getActivity().recreate();
                if (BirthdayListActivity.currentActivity != null)
                    BirthdayListActivity.currentActivity.finish();
            }

            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            preference.getKey().equals(getString(R.string.pref_test_notification_key));
            return false;
        }
    }
}
