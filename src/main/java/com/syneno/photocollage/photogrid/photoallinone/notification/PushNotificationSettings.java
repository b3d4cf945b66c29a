/*
 * Hosts a notification settings screen. The activity sets up a toolbar whose back arrow closes it,
 * swaps SettingsFragment into R.id.content, and logs a tracking event. The fragment loads its
 * preferences from R.xml.notification_preferences and registers itself as change listener on the
 * country choice and on four notification preferences. It keeps each changed preference's summary
 * showing the new value. The country choice's summary is also filled from the saved value when the
 * fragment is created.
 */
package com.syneno.photocollage.photogrid.photoallinone.notification;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class PushNotificationSettings extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_settings);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The navigation arrow just finishes the activity, returning to whatever launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Display the fragment as the main android_content by replacing any fragment
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();
        this.getApplicationContext();
        Utils.trackEvent("BirthdayActivity", "SETTING_CLICK");
    }

    /**
     * This fragment shows the notification preferences.
     */
    public static class SettingsFragment
            extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Add the preferences from the XML file
            addPreferencesFromResource(R.xml.notification_preferences);

            // Only the country choice gets its summary filled from storage at startup; the other
            // four change their summary only when the user changes them.
            Preference chooseCountry = findPreference(getString(R.string.choose_country_key));
            initPreferenceSummary(chooseCountry);

            Preference popularBirth = findPreference(getString(R.string.popular_person_bday_notifications_key));
            popularBirth.setOnPreferenceChangeListener(this);

            Preference popularDay = findPreference(getString(R.string.popular_day_notification_key));
            popularDay.setOnPreferenceChangeListener(this);

            Preference appUpdate = findPreference(getString(R.string.app_update_notification_key));
            appUpdate.setOnPreferenceChangeListener(this);

            Preference featureUpdate = findPreference(getString(R.string.new_feature_notification_key));
            featureUpdate.setOnPreferenceChangeListener(this);
        }

        /**
         * Initialize android_content preference with the current settings and sets the preference's summary.
         *
         * @param preference preference which has value associated with it.
         */
        private void initPreferenceSummary(Preference preference) {

            preference.setOnPreferenceChangeListener(this);

            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // An unset key yields the empty-string default, which is then passed through the same
            // summary logic as a user change.
            String chooseCountrySetting = preferences.getString(preference.getKey(), "");
            onPreferenceChange(preference, chooseCountrySetting);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();
            if (preference instanceof ListPreference) {

                ListPreference listPreference = (ListPreference) preference;
                // A list preference shows the entry label matching the value, not the raw value;
                // if no entry has that value, the index is -1 and the summary is left unchanged.
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                if (prefIndex >= 0) {
                    preference.setSummary(listPreference.getEntries()[prefIndex]);
                }
            } else {
                // Any other preference shows the value's string form as its summary.
                preference.setSummary(stringValue);
            }
            // Returning true lets the framework store the new value.
            return true;
        }
    }
}
