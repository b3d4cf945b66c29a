/*
 * Lists contacts and their birthdays in a RecyclerView. As each row is bound, it adds a matching
 * Birthday to the shared static list in BirthdayListActivity if none is there yet. The contact
 * list starts empty and is replaced as a whole by setContacts, which redraws every row. Because
 * the merge happens in onBindViewHolder, only rows that have actually been bound reach the shared
 * list.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Contact;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder.ContactViewHolder;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    ArrayList<Contact> contacts = new ArrayList<>();

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // Skips a bind request for a position past the end of the current list.
        if (contacts.size() <= position) {
            return;
        }

        final Contact contact = contacts.get(position);

        holder.bindContact(contact);

        holder.setName(contact.getName());
        holder.setBirthdayDate(contact.getBirthday());
        holder.updateAddedState(contact.getName());

        // Date.getYear counts from 1900. A parsed year before 1902 gets the fixed field value
        // 1990; any other year gets its field set to the calendar year.
        Date d = Utils.parseDate(contact.getBirthday());
        if (d.getYear() + 1900 < 1902)
            d.setYear(1990);
        else
            d.setYear(d.getYear() + 1900);
        Birthday b = new Birthday(contact.getName(), d, true, false);

        // containsBirthday keeps a row that is bound again after scrolling from adding a second
        // copy.
        if (!BirthdayListActivity.containsBirthday(b))
            BirthdayListActivity.birthdays.add(b);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_contact_list_view, parent, false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(ContactViewHolder holder) {
        holder.itemView.setOnLongClickListener(null);

        super.onViewRecycled(holder);
    }

    /**
     * Replaces the list object and rebinds every visible row.
     */
    public void setContacts(ArrayList<Contact> c) {
        this.contacts = c;
        notifyDataSetChanged();
    }
}
