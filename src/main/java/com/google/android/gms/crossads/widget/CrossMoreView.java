/*
 * Shows several cross-promotion entries as a vertical list. initCrossMore wraps the list in a
 * CrossMoreAdapter, passes the tracking listener to it if one is set, and reports one display
 * event for the whole list. As in the icon row, the listener is handed to the adapter only at that
 * call, so setListenner must be called first.
 */
package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossMoreAdapter;
import com.google.android.gms.crossads.CrossTrackingListenner;

import java.util.ArrayList;

public class CrossMoreView extends FrameLayout {

    private RecyclerView rvCrossIcon;
    private CrossMoreAdapter mMoreAdapter;

    private CrossTrackingListenner mListenner;

    public CrossMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View view = factory.inflate(R.layout.cross_more_view, this);

        // The field is named for icons but holds the rvCrossMore list.
        rvCrossIcon = view.findViewById(R.id.rvCrossMore);
        // Vertical and not reversed, so entries stack top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCrossIcon.setLayoutManager(layoutManager);
    }

    /**
     * Returns without changes for a null or empty list, so a previous adapter stays attached.
     */
    public void initCrossMore(ArrayList<CrossEntity> iconData) {
        if (iconData == null) return;
        if (iconData.size() <= 0) return;
        try{
            // A failure while building or attaching the adapter is printed, and the display event
            // below is still sent.
            mMoreAdapter = new CrossMoreAdapter(getContext(), iconData);
            if (mListenner != null) {
                mMoreAdapter.setListenner(mListenner);
            }
            rvCrossIcon.setAdapter(mMoreAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mListenner != null) {
            try {
                // The tag has no id suffix because the event describes the list as a whole.
                String tagMore = "CROSS_MORE_DISPLAY_";
                mListenner.onDisplayView(tagMore);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }

}
