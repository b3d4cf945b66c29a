/*
 * Runs the whole birthday flow under Robolectric, with a contacts ContentProvider registered under
 * the contacts authority. Contacts are imported from the hub's add tile, and the hub and list
 * screen must show them ordered by next birthday. One entry is then edited, one alarm switched
 * through its states, one entry deleted and one added through the dialog. Finally the static
 * in-memory list is replaced and the list screen rebuilt with sort-by-name set, so the rows must
 * come from Paper storage. The screens share static fields such as BirthdayListActivity.birthdays
 * and RecyclerListFragment.recyclerView, so the test reads them directly and waits by polling the
 * main looper.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.ImportContactsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.ImportContactFragment;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.RecyclerListFragment;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBirthdayMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Birthdays from contacts into the list, then edit, delete and alarm on the list screen; the list
 * is read back after a restart and follows the sort preference.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayListTest {

    /** Two contacts with a birthday event: Zoe's in 2 days (no year), Bob's in 10 days (1985). */
    public static class Contacts extends ContentProvider {
        /**
         * Formats today plus the given number of days with the pattern, in the US locale. The
         * "--MM-dd" pattern leaves out the year, which gives Zoe's event no year.
         */
        static String inDays(int days, String pattern) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{1, "Zoe"});
                c.addRow(new Object[]{2, "Bob"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Event.DATA1});
            c.addRow(new Object[]{selection.contains("= 1 ") ? inDays(2, "--MM-dd") : inDays(10, "1985-MM-dd")});
            return c;
        }

        /**
         * Only query is used by the flow; the other operations return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs the main looper's queued work at least once, even when millis is 0, and then again
     * every 10 ms until millis have passed.
     */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null if
     * there is none. Dialog fields are found this way, so the first EditText or CheckBox in layout
     * order is the one used.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measures and lays out the list at 1000 by 2000 first, because view holders exist only for
     * rows laid out in that area.
     */
    private static String nameAt(int position) {
        RecyclerView list = RecyclerListFragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    /**
     * Lays out the list, taps the row at position to open its options dialog, then clicks the
     * option at that index in the dialog's ListView, idling 50 ms after each step. In this test,
     * option 0 leads to the edit dialog, 1 removes the row and 2 is the reminder option.
     */
    private static void tapOption(int position, int option) throws InterruptedException {
        nameAt(position);
        RecyclerListFragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(50);
        ListView options = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        options.performItemClick(null, option, option);
        idle(50);
    }

    @Test
    public void contactsToListEditDeleteAlarmRestartAndSort() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers Contacts under ContactsContract.AUTHORITY, so the import screen's contact
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        ActivityController<MyBirthdayMainActivity> hub = Robolectric.buildActivity(MyBirthdayMainActivity.class,
                new Intent(app, MyBirthdayMainActivity.class)).setup();
        hub.get().findViewById(R.id.llAddBirthday).performClick();
        Intent importIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportContactsActivity.class.getName(), importIntent.getComponent().getClassName());
        hub.pause();
        ActivityController<ImportContactsActivity> contacts = Robolectric.buildActivity(ImportContactsActivity.class, importIntent).setup();
        // Polls up to 300 times, idling at least 10 ms each time, until the adapter holds both
        // contacts.
        for (int i = 0; i < 300 && ImportContactFragment.contactAdapter.getItemCount() < 2; i++) idle(10);
        assertEquals(2, ImportContactFragment.contactAdapter.getItemCount());
        // Recreating the activity checks that a rotation neither adds a second fragment nor loses
        // the loaded contacts.
        contacts.recreate();
        assertEquals("one contact list after a rotation", 1, contacts.get().getSupportFragmentManager().getFragments().size());
        assertEquals(2, ImportContactFragment.contactAdapter.getItemCount());
        RecyclerView contactList = ImportContactFragment.recyclerView;
        contactList.measure(0, 0);
        contactList.layout(0, 0, 1000, 2000);
        // One tap on the first row's add button must leave exactly two birthdays in the shared
        // static list.
        contactList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addImage).performClick();
        assertEquals("both contacts added once", 2, BirthdayListActivity.birthdays.size());
        contacts.pause().stop().destroy();

        // The hub's resume is expected to replace the list object, so the loop waits, up to 500
        // tries, for a reference different from imported.
        ArrayList<Birthday> imported = BirthdayListActivity.birthdays;
        hub.resume();
        for (int i = 0; i < 500 && BirthdayListActivity.birthdays == imported; i++) idle(10);
        assertEquals("the hub shows them", 2, RecyclerListFragment.birthdayAdapter.getItemCount());
        // Zoe's birthday is 2 days away and Bob's 10, so ordering by next birthday puts Zoe first.
        assertEquals("by next birthday", "Zoe", nameAt(0));
        hub.get().findViewById(R.id.llBirthdayList).performClick();
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BirthdayListActivity.class.getName(), listIntent.getComponent().getClassName());
        ActivityController<BirthdayListActivity> list = Robolectric.buildActivity(BirthdayListActivity.class, listIntent).setup();
        idle(50);
        assertEquals("Zoe", nameAt(0));
        // Bob, at position 1, shows the count from the provider's 10-day offset.
        assertEquals("In 10 days", ((TextView) RecyclerListFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.days_remaining)).getText().toString());

        // Option 0 opens the edit dialog; setting the name and ticking the checkbox must rename
        // Zoe and make her entry include the year.
        tapOption(0, 0);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("Zoe Adams");
        find(edit.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("Zoe Adams", nameAt(0));
        assertTrue(BirthdayListActivity.birthdays.get(0).shouldIncludeYear());

        // The row's alarm icon turns Bob's reminder off. Option 2 from the menu must turn it on
        // again, and choosing option 2 a second time must start a service.
        RecyclerListFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarmImage).performClick();
        idle(50);
        assertFalse("Bob's alarm off", BirthdayListActivity.birthdays.get(1).isReminderOn());
        tapOption(1, 2);
        assertTrue("and on again from the menu", BirthdayListActivity.birthdays.get(1).isReminderOn());
        tapOption(1, 2);
        assertNotNull(shadowOf(app).getNextStartedService());

        // Option 1 on Zoe removes her row, which leaves Bob at the top.
        tapOption(0, 1);
        assertEquals(1, RecyclerListFragment.birthdayAdapter.getItemCount());
        assertEquals("Bob", nameAt(0));
        list.get().findViewById(R.id.btnAddBirthday).performClick();
        idle(50);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        find(add.getWindow().getDecorView(), EditText.class).setText("Al");
        // DatePicker months are zero-based, so index 4 is the fifth month. The ticked checkbox
        // asks for the year to be kept.
        find(add.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
        find(add.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        list.pause().stop().destroy();

        // A new process: nothing in memory, the list comes from the store, sorted by name as set.
        BirthdayListActivity.birthdays = new ArrayList<>();
        // The value "1" is the sort order the following by-name assertions expect; commit writes
        // it before the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_sort_by_key), "1").commit();
        // Built from the same list intent. With the in-memory list empty, both rows must come from
        // the Paper store.
        Robolectric.buildActivity(BirthdayListActivity.class, listIntent).setup();
        idle(50);
        assertEquals(2, RecyclerListFragment.birthdayAdapter.getItemCount());
        assertEquals("Al", nameAt(0));
        assertEquals("Bob", nameAt(1));
        // The expected age is computed with Birthday.getYearOfNextBirthday on the same constructed
        // date, so the text holds whatever year the next birthday falls in.
        assertEquals("1990 kept as the year, ticked", "Turns " + (Birthday.getYearOfNextBirthday(new Date(1990, 4, 20)) - 1990),
                ((TextView) RecyclerListFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewAge)).getText().toString());
        // Reads the stored list straight from Paper. indexOf relies on Birthday.equals to find
        // Bob's stored copy, whose reminder must still be off.
        ArrayList<Birthday> stored = Paper.book().read(BirthdayListActivity.PAPER_KEY);
        assertFalse("Bob's alarm stays off", stored.get(stored.indexOf(BirthdayListActivity.birthdays.get(1))).isReminderOn());
    }
}
