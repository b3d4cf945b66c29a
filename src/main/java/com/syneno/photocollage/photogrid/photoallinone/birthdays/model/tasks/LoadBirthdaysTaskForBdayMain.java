package com.syneno.photocollage.photogrid.photoallinone.birthdays.model.tasks;

import android.os.AsyncTask;

import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBirthdayMainActivity;

import java.util.ArrayList;

/**
 * Reads the saved birthdays off the main thread into BirthdayListActivity.birthdays, then has the
 * birthday screen show them.
 */
public class LoadBirthdaysTaskForBdayMain extends AsyncTask<Void, Void, ArrayList<Birthday>> {

    /** The screen shows the list through its static refreshBirthdays, so it is not kept. */
    public LoadBirthdaysTaskForBdayMain(MyBirthdayMainActivity activity) {
    }

    @Override
    protected ArrayList<Birthday> doInBackground(Void... voids) {
        return BirthdayListActivity.loadBirthdays();
    }

    @Override
    protected void onPostExecute(ArrayList<Birthday> list) {
        BirthdayListActivity.birthdays = list;
        MyBirthdayMainActivity.refreshBirthdays();
    }
}
