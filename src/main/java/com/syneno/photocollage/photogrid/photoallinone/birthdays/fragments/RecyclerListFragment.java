package com.syneno.photocollage.photogrid.photoallinone.birthdays.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.BirthdayViewAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;

import java.util.ArrayList;

/**
 * Shows BirthdayListActivity.birthdays in a vertical list, with an empty view when there are none.
 */
public class RecyclerListFragment extends Fragment {

    /**
     * Static so other classes can refresh the list and adapter without a fragment reference; they
     * point at the views of the fragment resumed last (the hub's or the list screen's).
     */
    public static RecyclerView recyclerView;
    public static BirthdayViewAdapter birthdayAdapter;
    static View emptyView; // Shown when there are no birthdays

    public static RecyclerListFragment newInstance(){
        RecyclerListFragment fragment = new RecyclerListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.birthday_fragment_main, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        emptyView = (View) v.findViewById(R.id.empty_view);
        // Runs before the adapter is set; with null birthdays it returns early and the empty view
        // keeps its layout state.
        updateEmptyView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        ArrayList<Birthday> birthdays = BirthdayListActivity.birthdays;
        // When birthdays is null, the adapter left from an earlier view (or null) is set instead.
        if(birthdays != null) {
            birthdayAdapter = new BirthdayViewAdapter(birthdays);
        }
        recyclerView.setAdapter(birthdayAdapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView = getView().findViewById(R.id.recyclerView);
        emptyView = getView().findViewById(R.id.empty_view);
        birthdayAdapter = (BirthdayViewAdapter) recyclerView.getAdapter();
    }

    // Empty data view
    public static void updateEmptyView(){
        // Static and reading the static emptyView, so it targets the most recently created or
        // resumed view; calling it before any view exists throws NullPointerException.
        ArrayList<Birthday> birthdays = BirthdayListActivity.birthdays;
        if(birthdays == null) {
            return;
        }
        if(birthdays.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.INVISIBLE);
    }

}
