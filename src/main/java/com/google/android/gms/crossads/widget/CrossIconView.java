/*
 * Shows several cross-promotion entries as a horizontal scrolling row under a title. initCrossIcon
 * wraps the list in a CrossIconAdapter, passes the tracking listener to it if one is set, and
 * reports a single display event for the whole row. The listener is copied into the adapter only
 * during that call, so setListenner must come before initCrossIcon for per-item tracking to reach
 * it.
 */
package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossIconAdapter;
import com.google.android.gms.crossads.CrossTrackingListenner;

import java.util.ArrayList;

public class CrossIconView extends FrameLayout {

    private TextView tvCrossIconTitle;
    private RecyclerView rvCrossIcon;
    private CrossIconAdapter mIconAdapter;

    private CrossTrackingListenner mListenner;

    public CrossIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View view = factory.inflate(R.layout.cross_icon_view, this);

        tvCrossIconTitle = view.findViewById(R.id.tvCrossIconTitle);
        rvCrossIcon = view.findViewById(R.id.rvCrossIcon);

        // Horizontal and not reversed, so the first entry in the list sits at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvCrossIcon.setLayoutManager(layoutManager);
    }

    /**
     * A null or empty list returns early and leaves any earlier adapter showing.
     */
    public void initCrossIcon(ArrayList<CrossEntity> iconData) {
        if (iconData == null) return;
        if (iconData.size() <= 0) return;
        try{
            // Each call builds a new adapter rather than updating the old one.
            mIconAdapter = new CrossIconAdapter(getContext(), iconData);
            if (mListenner != null) {
                mIconAdapter.setListenner(mListenner);
            }
            rvCrossIcon.setAdapter(mIconAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mListenner != null) {
            try {
                // No id is appended because one event covers every entry in the row.
                String tagIcon = "CROSS_ICON_DISPLAY_";
                mListenner.onDisplayView(tagIcon);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }

}
