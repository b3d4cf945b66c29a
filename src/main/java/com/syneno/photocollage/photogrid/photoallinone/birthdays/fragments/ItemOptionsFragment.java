/*
 * A dialog with edit, delete and alarm options for one birthday, titled with that birthday's name.
 * newInstance stores position and title both in static fields and in the arguments bundle, and
 * onCreateDialog restores them from the bundle. Row taps go to the listener, which onAttach takes
 * from the host activity. onCreateView picks the window background from the theme preference and
 * fixes the width at 220dp. The instance is retained across configuration changes.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;

public class ItemOptionsFragment extends DialogFragment {

    @NonNull
    public static ItemOptionsFragment newInstance(int pos){
        ItemOptionsFragment fragment = new ItemOptionsFragment();
        // These statics are shared by all instances. Another newInstance call overwrites the
        // values every open dialog reads until its onCreateDialog reloads them from its arguments.
        position = pos;
        // pos must be a valid index into BirthdayListActivity.birthdays; otherwise get throws
        // IndexOutOfBoundsException.
        itemTitle =  BirthdayListActivity.birthdays.get(position).getName();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("itemTitle", itemTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ItemOptionsListener {
        void onAlarmClick(ItemOptionsFragment fragment, int position);
        void onEditClick(ItemOptionsFragment fragment, int position);
        void onDeleteClick(ItemOptionsFragment fragment, int position);
    }

    static ItemOptionsFragment.ItemOptionsListener listener;    // custom listener
    static int position;
    static String itemTitle;

    /** Converts dp to pixels */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: 220 dp on a screen with density 2.0 gives 440 px. The cast truncates any
        // fraction.
        int px = (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, //unit of the value
                        dp, //value to convert
                        displayMetrics //display metrics to apply
                );
        return px;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Custom listener
        try {
            // A host that does not implement ItemOptionsListener fails here at attach time, not
            // later on a tap.
            listener = (ItemOptionsFragment.ItemOptionsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ItemOptions listener");
        }
    }

    @Override
    public void onDetach() {
        // Cleared only if the static still refers to this activity, so a listener already set by a
        // newer attachment is kept.
        if (listener == getActivity())
            listener = null;
        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments survive recreation, so they restore the statics that another instance may have
        // overwritten.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            itemTitle = getArguments().getString("itemTitle");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.DialogFragmentTheme));
        // The inflated layout's root must be a ListView, or this cast throws.
        final ListView listView = (ListView) getActivity().getLayoutInflater().inflate(R.layout.birthday_item_edit_fragment, null);

        OptionListAdapter adapter = new OptionListAdapter(
                BirthdayListActivity.getInstance(),
                getResources().getStringArray(R.array.item_menu_array)
        );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Row order follows item_menu_array: 0 edit, 1 delete, 2 alarm. Taps on any other
                // row do nothing.
                switch (pos) {
                    case 0:
                        listener.onEditClick(ItemOptionsFragment.this, position);
                        break;
                    case 1:
                        listener.onDeleteClick(ItemOptionsFragment.this, position);
                        break;
                    case 2:
                        listener.onAlarmClick(ItemOptionsFragment.this, position);
                        break;
                }
            }
        });

        builder.setView(listView);
        builder.setTitle(itemTitle);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());

        // "0" selects blue, "1" selects pink, and any other stored value selects green. An unset
        // preference defaults to "0".
        if(sp.getString(getResources().getString(R.string.pref_theme_key), "0").equals("0")){
            Drawable drawable = ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.dialog_background_blue);
            getDialog().getWindow().setBackgroundDrawable(drawable);
        }else if(sp.getString(getResources().getString(R.string.pref_theme_key), "0").equals("1")) {
            Drawable drawable = ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.dialog_background_pink);
            getDialog().getWindow().setBackgroundDrawable(drawable);
        }else{
            Drawable drawable = ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.dialog_background_green);
            getDialog().getWindow().setBackgroundDrawable(drawable);
        }
        // Fixes the window width at 220dp and lets the height follow the content.
        getDialog().getWindow().setLayout(dpToPx(220), ViewGroup.LayoutParams.WRAP_CONTENT);
        setRetainInstance(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        // Keeps a retained dialog from being dismissed when its view is destroyed
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Builds one row per label, each with a text and an icon.
     */
    public class OptionListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        String [] labels;
        Context context;
        /**
         * Looked up by row position for every row except 2, which shows the birthday's own
         * reminder drawable instead.
         */
        int[] iconIds = {R.drawable.ic_edit_white_24dp,
                R.drawable.ic_delete_white_24dp,
                R.drawable.ic_alarm_on_24px,
                R.drawable.ic_alarm_off_24px};

        public OptionListAdapter(BirthdayListActivity birthdays, String[] labels) {
            this.labels = labels;
            this.context = birthdays;
            inflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the label text, so two identical labels get the same id.
            return labels[position].hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            // A new row is inflated on every call, and convertView is not used.
            View rowView = inflater.inflate(R.layout.birthday_item_edit_fragment_list, null);

            holder.titleView = (TextView) rowView.findViewById(R.id.option_list_textview);
            holder.titleView.setText(labels[position]);

            holder.iconView = (ImageView) rowView.findViewById(R.id.imageView);
            // Row 2's icon reflects the reminder state of the birthday at the static position.
            if(position == 2)
                holder.iconView.setImageDrawable(BirthdayListActivity.birthdays.get(ItemOptionsFragment.position).getRemindAlarmDrawable());
            else
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(),
                        iconIds[position]));
            return rowView;
        }
        public class Holder {
            TextView titleView;
            ImageView iconView;
        }
    }
}
