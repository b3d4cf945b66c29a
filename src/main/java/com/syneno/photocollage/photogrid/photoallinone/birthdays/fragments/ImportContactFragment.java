/*
 * Finds device contacts with birthday events on a background AsyncTask, sorts them by name and
 * lists them in a RecyclerView. The task starts in onCreate. It hands its result back as a
 * ContactsLoadedEvent on the default EventBus, which this fragment subscribes to. If the event
 * arrives before the view exists, the list is kept in contacts and onCreateView fills the adapter
 * later. onStop cancels the load and unregisters. onStart registers again and restarts a load that
 * was cancelled before any list arrived. While rows are read, a progress text shows the running
 * count.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.ContactAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Contact;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.events.ContactsLoadedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImportContactFragment extends Fragment {

    /**
     * Static, so these point at the views of whichever instance ran onCreateView last.
     */
    public static RecyclerView recyclerView;
    public static ContactAdapter contactAdapter;
    /**
     * Stays null until a loaded list is delivered. A null value here is how onCreateView and
     * onStart tell that no result has arrived yet.
     */
    public ArrayList<com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Contact> contacts;
    static View emptyView; // Shown when there are no contacts
    private LoadContactsTask loadTask;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Written on the worker thread and read on the UI thread. Each posted runnable reads the field
     * when it runs, so it may show a later count than the one at posting time.
     */
    int loadedCount = 0;

    public static ImportContactFragment newInstance(){
        ImportContactFragment fragment = new ImportContactFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Registration happens before the task starts, so the event posted in onPostExecute
        // already has this fragment as a subscriber.
        loadTask = new LoadContactsTask();
        loadTask.execute();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.birthday_fragment_import_contacts, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyView = (View) v.findViewById(R.id.empty_view);
        progressText = (TextView) v.findViewById(R.id.tvProgress);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BirthdayListActivity.getAppContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        recyclerView.setHasFixedSize(true);

        contactAdapter = new ContactAdapter();
        recyclerView.setAdapter(contactAdapter);

        // Covers a view built after the event arrived, or a view recreated while the list is kept.
        if(contacts != null) {
            contactAdapter.setContacts(contacts);
            updateEmptyView();
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
        return v;
    }

    @Subscribe
    public void onMessageEvent(ContactsLoadedEvent event) {
        // EventBus delivers on the posting thread by default. The event is posted from
        // onPostExecute, so this runs on the UI thread and can touch views.
        showContacts(event.getContacts());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already registered on first start, and registering the same subscriber
        // twice makes EventBus throw, so the check is needed.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Restarts only if no list arrived and the previous task was cancelled. Example: the user
        // leaves mid-load, onStop cancels the task, and on return contacts is still null, so a
        // fresh task runs.
        if(contacts == null && loadTask != null && loadTask.isCancelled()){
            loadTask = new LoadContactsTask();
            loadTask.execute();
        }
    }

    @Override
    public void onStop() {
        // Stopping cancels the load and unregisters; onStart registers again and restarts a load
        // that did not complete.
        if(loadTask != null){
            // A cancelled AsyncTask skips onPostExecute, so no event is posted for this load.
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void showContacts(ArrayList<Contact> contacts){
        this.contacts = contacts;
        // The adapter is null when the event comes before onCreateView. The list stays in contacts
        // until then.
        if(contactAdapter != null) {
            contactAdapter.setContacts(contacts);
            updateEmptyView();
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    private ArrayList<Contact> queryContacts() {
        ArrayList<Contact> items = new ArrayList<>();
        // Reset so that a restarted load counts from zero.
        loadedCount = 0;
        final FragmentActivity activity = getActivity();

        // Query contacts
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        // Contacts found
        if ((cursor != null) && (cursor.getCount() > 0)) {
            // Loop through each contact
            while (cursor.moveToNext()) {
                // Get contact id
                String id = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts._ID)
                );
                // Get name
                String name = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                );

                // Get birthdays
                Uri uri = ContactsContract.Data.CONTENT_URI;
                // Limits Data rows to birthday events of the current contact. For id 42, it
                // matches rows with contact id 42, the event MIME type and the birthday event
                // type.
                String selection =
                        ContactsContract.Data.CONTACT_ID + " = " + id +
                                " AND "
                                + ContactsContract.Data.MIMETYPE + " = '"
                                + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "'"
                                + " AND "
                                + ContactsContract.CommonDataKinds.Event.TYPE + " = "
                                + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
                // The projection holds only DATA1, so column 0 below is the birthday string. Each
                // matching row adds its own Contact, so a contact with two birthday entries
                // appears twice.
                Cursor cursor2 = activity.getContentResolver().query(
                        uri,
                        new String[]{ContactsContract.CommonDataKinds.Event.DATA1},
                        selection,
                        null,
                        ContactsContract.Data.DISPLAY_NAME);
                // Birthdays found
                if (cursor2 != null && (cursor2.getCount() > 0)) {
                    // Get birthdays column
                    while (cursor2.moveToNext()) {
                        String birthday = cursor2.getString(0);
                        loadedCount += 1;
                        items.add(new Contact(name, birthday));
                        // Views may only be changed on the UI thread, so each progress update is
                        // posted there.
                        activity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        progressText.setText(String.valueOf(loadedCount));
                                    }
                                }
                        );
                    }
                }
                // The per-contact cursor is closed on every pass of the outer loop.
                if (cursor2 != null)
                    cursor2.close();
            }
        }
        if (cursor != null)
            cursor.close();
        return items;
    }

    // Empty data view
    public void updateEmptyView(){
        // Requires contacts to be non-null, and both callers set it first. INVISIBLE keeps the
        // empty view's layout space.
        if(contacts.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.INVISIBLE);
    }

    /* Load contacts async */
    private class LoadContactsTask extends AsyncTask<Void, Integer, ArrayList<Contact>> {

        /**
         * Runs queryContacts and the sort off the UI thread.
         */
        @Override
        protected ArrayList<Contact> doInBackground(Void... args) {
            // Sorts a local list on the worker thread; the field is set on the UI thread when the
            // event arrives.
            ArrayList<Contact> contacts = queryContacts();
            // Sort contacts by name
            Collections.sort(contacts, new Comparator<Contact>() {
                @Override
                public int compare(Contact contact, Contact t1) {
                    // String.compareTo is case-sensitive, so "Zoe" sorts before "adam". A null
                    // name throws NullPointerException.
                    return contact.getName().compareTo(t1.getName());
                }
            });
            return contacts;
        }

        @Override
        protected void onPostExecute(ArrayList<Contact> contacts) {
            // Runs on the UI thread. The list only reaches this fragment through the subscriber
            // method.
            EventBus.getDefault().post(new ContactsLoadedEvent(contacts));
        }

    }

}
