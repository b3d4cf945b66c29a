/*
 * Displays the birthday list held in the static BirthdayListActivity.birthdays field and offers
 * static helpers that reorder that same list in place. The constructor does not keep its argument.
 * It only creates an empty shared list when given null, or asks the running list activity to show
 * its empty view when given an empty list. The sort helpers order by name or by date. The resort
 * variants report whether a given birthday moved, so the caller can decide how to refresh. Binding
 * reads each row straight from the shared list.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder.BirthdayViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BirthdayViewAdapter extends RecyclerView.Adapter<BirthdayViewHolder> {

    public BirthdayViewAdapter(ArrayList<Birthday> list) {
        if (list == null)
            BirthdayListActivity.birthdays = new ArrayList<>();
        else if (list.size() == 0 && BirthdayListActivity.getInstance() != null){
            BirthdayListActivity.getInstance().showEmptyView();
        }
    }

    /**
     * Sorts in place with String.compareTo, which is case-sensitive: "Zoe" sorts before "adam"
     * because uppercase letters come first.
     */
    public static void sortByName() {
        Collections.sort(BirthdayListActivity.birthdays, new Comparator<Birthday>() {
            @Override
            public int compare(Birthday o, Birthday t1) {
                return (o.getName().compareTo(t1.getName()));
            }
        });
    }

    public static boolean resortByName(Birthday birthday) {
        ArrayList<Birthday> t = BirthdayListActivity.birthdays;
        // The position before sorting is compared with the position after it; a birthday that is
        // not in the list gives -1 both times, so the method returns false.
        int old = t.indexOf(birthday);
        // Collections.sort is stable, so entries with equal names keep their relative order.
        Collections.sort(t, new Comparator<Birthday>() {
            @Override
            public int compare(Birthday o, Birthday t1) {
                return o.getName().compareTo(t1.getName());
            }
        });
        return old != t.indexOf(birthday);
    }

    /**
     * Same as resortByName but ordered by getDate; it returns true when the birthday's index
     * changed, for example from 4 to 1.
     */
    public static boolean resortByDate(Birthday birthday) {
        ArrayList<Birthday> t = BirthdayListActivity.birthdays;
        int old = t.indexOf(birthday);
        Collections.sort(t, new Comparator<Birthday>() {
            @Override
            public int compare(Birthday o, Birthday t1) {
                return o.getDate().compareTo(t1.getDate());
            }
        });
        return old != t.indexOf(birthday);
    }

    /**
     * Sets each entry's year from Birthday.getYearOfNextBirthday before sorting, so the date
     * comparison works on those updated dates.
     */
    public static void refreshYearsAndSortByDate() {
        for (Birthday i : BirthdayListActivity.birthdays) {
            i.setYearOfDate(Birthday.getYearOfNextBirthday(i.getDate()));
        }
        Collections.sort(BirthdayListActivity.birthdays, new Comparator<Birthday>() {
            @Override
            public int compare(Birthday o, Birthday t1) {
                return o.getDate().compareTo(t1.getDate());
            }
        });
    }

    @Override
    public void onBindViewHolder(BirthdayViewHolder holder, int position) {
        // Rows come from the shared static list, so any in-place sort has to be followed by a
        // notify call to keep rows and data in step.
        Birthday b = BirthdayListActivity.birthdays.get(position);


        holder.bindBirthday(b);
        holder.show();
        holder.setName(b.getName());
        holder.setDaysRemaining(b.getFormattedDaysRemainingString());

        holder.setDate(b.getBirthDay(), b.getBirthMonth());
        holder.setAge(b.shouldIncludeYear(), b.getYear(), b.getAge());
        holder.setAlarmDrawable(b.getRemindAlarmDrawable());

        // Listeners are attached only after every field of the row has been set.
        holder.bindClickListeners();
    }

    @Override
    public int getItemCount() {
        return BirthdayListActivity.birthdays.size();
    }

    @Override
    public BirthdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_list_view, parent, false);

        return new BirthdayViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(BirthdayViewHolder holder) {
        // Drops the long-click listener so a recycled row holds no handler from its previous
        // birthday until it is bound again.
        holder.itemView.setOnLongClickListener(null);

        super.onViewRecycled(holder);
    }
}
