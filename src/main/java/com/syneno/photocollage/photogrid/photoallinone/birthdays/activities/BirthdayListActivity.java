/*
 * Runs the screen that lists, adds, edits and deletes birthdays. The list lives in the static
 * birthdays field, so the activity changes it in place and then calls onListChanged. That method
 * sorts the list, refreshes RecyclerListFragment's adapter and empty view, writes the list to
 * Paper and starts SetAlarmsService. Row actions come back through ItemOptionsFragment callbacks
 * carrying the row's position, which indexes the current sorted list.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.BirthdayViewAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.ItemOptionsFragment;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.RecyclerListFragment;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.services.SetAlarmsService;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;

import java.util.ArrayList;
import java.util.Date;

import io.paperdb.Paper;

/**
 * The full birthday list: add, edit, delete and alarm on or off, sorted by the sort preference.
 * The list is kept in Paper; every change is saved and the alarms set again.
 */
public class BirthdayListActivity extends MyBaseActivity implements ItemOptionsFragment.ItemOptionsListener {
    public static final String PAPER_KEY = "birthdays";
    /**
     * Public and static so the loading task can replace it; every row position used here indexes
     * this list.
     */
    public static ArrayList<Birthday> birthdays = new ArrayList<>();
    public static Activity currentActivity;
    private static BirthdayListActivity instance;

    public static BirthdayListActivity getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return MyApplication.getAppContext();
    }

    public static boolean containsBirthday(Birthday birthday) {
        // Uses Birthday.equals, so the same name on the same day and month counts as present
        // whatever the year.
        return birthdays.contains(birthday);
    }

    /**
     * The saved list, joined by the birthdays added in memory since (the contacts screen adds
     * without saving); the result is saved.
     */
    public static synchronized ArrayList<Birthday> loadBirthdays() {
        // Paper returns the given empty list when nothing has been stored yet.
        ArrayList<Birthday> list = Paper.book().read(PAPER_KEY, new ArrayList<Birthday>());
        for (Birthday b : new ArrayList<>(birthdays)) {
            // contains uses Birthday.equals, so an in-memory birthday already saved with the same
            // name, day and month is not added again; the saved copy is kept.
            if (!list.contains(b)) list.add(b);
        }
        Paper.book().write(PAPER_KEY, list);
        return list;
    }

    /** By name when the sort preference says so ("1"), else by the next birthday. */
    private static void sortBirthdays(Context context) {
        // The preference holds a string; a missing value defaults to "0", which means date order.
        String sortBy = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_sort_by_key), "0");
        if (sortBy.equals("1")) BirthdayViewAdapter.sortByName();
        else BirthdayViewAdapter.refreshYearsAndSortByDate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_list);
        instance = this;
        currentActivity = this;
        initViews();
        setTitleText(getString(R.string.birthday_list));

        // Loading also writes back any birthdays added in memory, before the first sort.
        birthdays = loadBirthdays();
        sortBirthdays(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, RecyclerListFragment.newInstance()).commit();
        findViewById(R.id.btnAddBirthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 tells showEditDialog to create a new birthday instead of editing a row.
                showEditDialog(-1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if still this instance, so a newer screen's references survive an older
        // screen's destroy.
        if (instance == this) instance = null;
        if (currentActivity == this) currentActivity = null;
    }

    public void showEmptyView() {
        RecyclerListFragment.updateEmptyView();
    }

    public void onBirthdayClicked(int position) {
        ItemOptionsFragment.newInstance(position).show(getSupportFragmentManager(), "options");
    }

    /** The row has already switched the birthday's reminder. */
    public void onAlarmToggled(int position) {
        // Only this row is redrawn and nothing is sorted again, since a reminder change moves
        // neither name nor date.
        RecyclerListFragment.birthdayAdapter.notifyItemChanged(position);
        saveBirthdays();
    }

    @Override
    public void onAlarmClick(ItemOptionsFragment fragment, int position) {
        fragment.dismiss();
        // The model is toggled first, because onAlarmToggled expects it to hold the new state
        // already.
        birthdays.get(position).toggleReminder();
        onAlarmToggled(position);
    }

    @Override
    public void onEditClick(ItemOptionsFragment fragment, int position) {
        fragment.dismiss();
        showEditDialog(position);
    }

    @Override
    public void onDeleteClick(ItemOptionsFragment fragment, int position) {
        fragment.dismiss();
        // Removing shifts the later rows, so the full refresh in onListChanged must follow.
        birthdays.remove(position);
        onListChanged();
    }

    private void onListChanged() {
        // Sorting comes before the adapter is notified so rows redraw in the new order, and saving
        // comes last so the stored list is sorted too.
        sortBirthdays(this);
        RecyclerListFragment.birthdayAdapter.notifyDataSetChanged();
        RecyclerListFragment.updateEmptyView();
        saveBirthdays();
    }

    private void saveBirthdays() {
        Paper.book().write(PAPER_KEY, birthdays);
        // Every save restarts SetAlarmsService, including after a single reminder toggle.
        startService(new Intent(this, SetAlarmsService.class));
    }

    /** Name, date and whether the year counts, for a new birthday (position -1) or the one at the position. */
    private void showEditDialog(final int position) {
        // The original object is only read; confirming builds a new Birthday instead of changing
        // it.
        final Birthday old = position < 0 ? null : birthdays.get(position);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(this);
        final DatePicker datePicker = new DatePicker(this);
        final CheckBox yearCheck = new CheckBox(this);
        yearCheck.setText(R.string.include_year);
        if (old != null) {
            nameEdit.setText(old.getName());
            // A birth year of 0 means unknown, so the picker shows 1990 instead; Date's month is
            // 0-based, as DatePicker expects.
            datePicker.updateDate(old.getYear() != 0 ? old.getYear() : 1990, old.getDate().getMonth(), old.getDate().getDate());
            yearCheck.setChecked(old.shouldIncludeYear());
        }
        layout.addView(nameEdit);
        // Above the picker, which can take the dialog's whole height.
        layout.addView(yearCheck);
        layout.addView(datePicker);
        new AlertDialog.Builder(this)
                .setView(layout)
                .setNegativeButton(R.string.dialog_action_cancel, null)
                .setPositiveButton(R.string.dialog_action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Full year in getYear(), as Birthday keeps it.
                        Date date = new Date(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        // A new birthday starts with its reminder on, and an edit keeps the old
                        // reminder state. For example, leaving the year unchecked with 1990 picked
                        // stores birth year 0.
                        Birthday birthday = new Birthday(nameEdit.getText().toString(), date, old == null || old.isReminderOn(), yearCheck.isChecked());
                        // An edit replaces the row at its position; a new birthday equal to an
                        // existing one (same name, day and month) is dropped without notice.
                        if (old != null) birthdays.set(position, birthday);
                        else if (!containsBirthday(birthday)) birthdays.add(birthday);
                        // Sorting again may move the edited row, so positions taken before this
                        // call no longer hold.
                        onListChanged();
                    }
                })
                .show();
    }
}
