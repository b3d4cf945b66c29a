/*
 * Shows one phone contact with a birthday and lets the user add it as a Birthday. bindContact tags
 * the row and add icon with the Contact, and a tap on the add icon builds a Birthday from the
 * contact's name and parsed date. That Birthday is appended to the static
 * BirthdayListActivity.birthdays list unless containsBirthday already finds it. A Snackbar reports
 * either outcome, and the add icon switches to the done drawable after a successful add.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Contact;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.Date;

public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView nameText;
    private TextView dayText;
    private TextView monthText;
    private ImageView addImageView;
    private View rootView;

    public ContactViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        nameText = (TextView) rootView.findViewById(R.id.name);
        dayText = (TextView) rootView.findViewById(R.id.dateDay);
        monthText = (TextView) rootView.findViewById(R.id.dateMonth);
        addImageView = (ImageView) rootView.findViewById(R.id.addImage);
        // Only the add icon listens for clicks; taps elsewhere on the row are not handled here.
        addImageView.setOnClickListener(this);
    }

    public void bindContact(Contact contact) {
        rootView.setTag(contact);
        addImageView.setTag(contact);
    }

    public String formatMonth(Date date) {
        String month;
        // The "MMM" pattern gives the short month name in the device locale.
        month = (String) DateFormat.format("MMM", date); // Jun
        return month;
    }

    public void setName(String nameText) {
        this.nameText.setText(nameText);
    }

    @Override
    public void onClick(View v) {
        Contact contact = (Contact) v.getTag();
        Date bDate = Utils.parseDate(contact.getBirthday());
        // Date.getYear counts from 1900, so a parsed year of 1900 gives 0, and 0 + 1900 = 1900
        // falls below 1902 and takes this branch.
        if (bDate.getYear() + 1900 < 1902) {//no year for birthday
            bDate.setYear(1990);
        } else {
            bDate.setYear(bDate.getYear() + 1900);
        }
        Birthday birthday = new Birthday(contact.getName(), bDate, true, false);
        // Checking first means tapping the same contact twice shows the already-added message
        // instead of adding a second entry.
        if (BirthdayListActivity.containsBirthday(birthday)) {
            Snackbar.make(rootView, contact.getName() + " " + rootView.getContext().getString(R.string.contact_already_added), Snackbar.LENGTH_SHORT).show();
        } else {
            BirthdayListActivity.birthdays.add(birthday);
            Snackbar.make(rootView, contact.getName() + " " + rootView.getContext().getString(R.string.added), Snackbar.LENGTH_SHORT).show();
            updateAddedState(birthday.getName());
        }

    }

    public void updateAddedState(String nameOfContactToBeAdded) {
        boolean birthdayFound = false;
        // Matches by name only, so any stored birthday with the same name counts as added.
        for (Birthday birthdays:BirthdayListActivity.birthdays){
            if(birthdays.getName().equals(nameOfContactToBeAdded)){
                addImageView.setImageDrawable(addImageView.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp));
                birthdayFound=true;
                break;
            }
        }
        if(!birthdayFound){
            addImageView.setImageDrawable(addImageView.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp));
        }
    }

    public void setBirthdayDate(String birthday) {
        Date date = Utils.parseDate(birthday);
        // The day is shown as the day of month followed by Utils.getOrdinalSuffix for that day.
        this.dayText.setText("" + formatDay(date));
        this.monthText.setText("" + formatMonth(date));
    }

    public String formatDay(Date date) {
        // Date.getDate returns the day of the month, 1 to 31, not the weekday.
        return date.getDate() + Utils.getOrdinalSuffix(date.getDate());
    }

}
