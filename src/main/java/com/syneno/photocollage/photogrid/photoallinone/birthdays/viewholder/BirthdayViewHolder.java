/*
 * Holds the views of one birthday row and routes its clicks back to BirthdayListActivity.
 * bindBirthday tags the row and its alarm icon with the Birthday, the setters fill in text and the
 * icon, and bindClickListeners must be called before any click reaches onClick. A click on the
 * alarm icon toggles that birthday's reminder and then reports the row position; any other click
 * reports the position as a birthday click.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments.RecyclerListFragment;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;

public class BirthdayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView alarmImage;
    private TextView nameText;
    private TextView dayText;
    private TextView monthText;
    private TextView ageText;
    private TextView daysRemainingText;
    private View rootView;

    public BirthdayViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        nameText = (TextView) rootView.findViewById(R.id.name);
        daysRemainingText = (TextView) rootView.findViewById(R.id.days_remaining);
        ageText = (TextView) rootView.findViewById(R.id.textViewAge);
        dayText = (TextView) rootView.findViewById(R.id.dateDay);
        monthText = (TextView) rootView.findViewById(R.id.dateMonth);
        alarmImage = (ImageView) rootView.findViewById(R.id.alarmImage);
    }

    public void bindBirthday(Birthday birthday) {
        // Both views get the same tag because onClick reads the Birthday from whichever view was
        // clicked.
        rootView.setTag(birthday);
        alarmImage.setTag(birthday);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception here, such as a clicked view without a Birthday tag, is swallowed and
            // the click is dropped.
            Birthday birthdayObj = (Birthday) v.getTag();
            if (v.getId() == R.id.alarmImage) {
                birthdayObj.toggleReminder();
                // The position is looked up in the shared RecyclerListFragment.recyclerView, so
                // this row must be attached to that list for the index to be valid.
                int adapterPosition = RecyclerListFragment.recyclerView.getChildAdapterPosition(itemView);
                BirthdayListActivity.getInstance().onAlarmToggled(adapterPosition);
            } else {
                int adapterPosition = RecyclerListFragment.recyclerView.getChildAdapterPosition(itemView); // gets item position
                BirthdayListActivity.getInstance().onBirthdayClicked(adapterPosition);
            }
        } catch (Exception e) {
        }
    }

    public void setName(String personName) {
        this.nameText.setText(personName);
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemainingText.setText(daysRemaining);
    }

    public void setDate(String day, String month) {
        this.dayText.setText(day);
        this.monthText.setText(month);
    }

    /**
     * Visibility follows isAgeKnown while the text follows age: with isAgeKnown true and age 0 the
     * field is visible and shows the not_available string.
     */
    public void setAge(boolean isAgeKnown, int age, String ageString) {
        if (isAgeKnown) {
            this.ageText.setVisibility(View.VISIBLE);
        } else {
            this.ageText.setVisibility(View.GONE);
        }
        if (age != 0) {
            this.ageText.setText(ageString);
        } else {
            this.ageText.setText(R.string.not_available);
        }
    }

    public void setAlarmDrawable(Drawable drawable) {
        alarmImage.setImageDrawable(drawable);

    }

    public void bindClickListeners() {
        rootView.setOnClickListener(this);
        alarmImage.setOnClickListener(this);
    }
}
