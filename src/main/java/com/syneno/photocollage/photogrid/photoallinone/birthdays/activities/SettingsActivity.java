/*
 * Hosts the birthday reminder settings screen. onCreate sets the layout and title, then puts a
 * preference fragment into the content container. onStop starts the alarm-scheduling service so
 * reminders are rebuilt from whatever values were saved. The nested fragment loads the preference
 * XML, listens to the days-before, time-before and sort-by entries, and keeps each entry's summary
 * in step with its stored value. When onPreferenceChange runs for the theme key, it recreates this
 * activity and closes the live birthday list screen so both redraw.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.services.SetAlarmsService;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class SettingsActivity extends MyBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_settings);

        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_setting));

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
        // Runs on every stop, including when the user leaves the screen, so the service
        // reschedules with the values just saved.
        Intent alarmService = new Intent(this, SetAlarmsService.class);
        startService(alarmService);
    }

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener
    {

        /**
         * Registers this fragment as listener, then passes the stored string (empty when unset)
         * through onPreferenceChange once, so the summary shows the saved choice before any edit.
         */
        private void initPreference(Preference p) {
            p.setOnPreferenceChangeListener(this);
            String val = PreferenceManager.getDefaultSharedPreferences(p.getContext()).getString(p.getKey(), "");
            onPreferenceChange(p, val);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.birthday_preferences);

            initPreference(findPreference(getString(R.string.pref_days_before_key)));
            initPreference(findPreference(getString(R.string.pref_time_before_key)));
            initPreference(findPreference(getString(R.string.pref_sort_by_key)));
            findPreference(getString(R.string.pref_sort_by_key)).setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // Both the initial call from initPreference and real user edits arrive here; returning
            // true lets the framework store the new value.
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // Returns -1 for a value that is not among the entry values, such as the empty
                // string of an unset preference, and the summary is then left unchanged; a value
                // found at index 1 shows entries[1].
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                if (index >= 0) {
                    preference.setSummary(listPreference.getEntries()[index]);
                    // Also fires during the initial summary fill from onCreate, not only on user
                    // edits.
                    Utils.trackEvent("BirthdayActivity", listPreference.getEntries()[index].toString());
                }
            } else {
                // For other preferences, set the summary to the value's simple string representation.
                preference.setSummary(stringValue);
            }

            if (preference.getKey().equals(getString(R.string.pref_theme_key))) {
                getActivity().recreate();
                // currentActivity is a static reference and is null when the list screen is not
                // alive.
                if (BirthdayListActivity.currentActivity != null)
                    BirthdayListActivity.currentActivity.finish();
            }

            return true;
        }
    }
}
