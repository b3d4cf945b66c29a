/*
 * Full-list screen that shows, in a CrossMoreView, every entity named by otherList in the stored
 * config, read once in onCreate with no network request. fillCrossData indexes adsdata by id,
 * skipping ids of 0 or below and letting later duplicates win. It then resolves otherList in order
 * and drops unknown ids; when nothing resolves, the view is left unfilled. Clicks and displays
 * reported by the view only reach the logging listener.
 */
package com.google.android.gms.crossads;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossMoreView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossMoreList extends AppCompatActivity {

    private CrossMoreView crossMoreView;
    /**
     * Rebuilt from scratch on each non-empty fill; empty or null adsdata leaves both it and the
     * view unchanged.
     */
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();


    private void fillCrossData(CrossRespose response) {
        if (response != null && response.adsdata != null && response.adsdata.size() > 0) {
            crossEntityHashMap.clear();
            for (CrossEntity crossEntity : response.adsdata) {
                if (crossEntity != null && crossEntity.id > 0) {
                    crossEntityHashMap.put(crossEntity.id, crossEntity);
                }
            }
            ArrayList<CrossEntity> mCrossEntities = new ArrayList<>();
            if (response.otherList != null && response.otherList.size() > 0) {
                for (int i :
                        response.otherList) {
                    CrossEntity entity = crossEntityHashMap.get(i);
                    if (entity != null) {
                        mCrossEntities.add(entity);
                    }
                }
            }
            if (mCrossEntities.size() > 0) {
                if (crossMoreView != null) {
                    crossMoreView.initCrossMore(mCrossEntities);
                }
            }

        }
    }

    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onClickView(String trackingId) {
            CrossUtils.logs("onClickView " + trackingId);
        }

        @Override
        public void onDisplayView(String trackingId) {
            CrossUtils.logs("onDisplayView " + trackingId);
        }

        @Override
        public void onCloseView(String trackingId) {
            CrossUtils.logs("onCloseView " + trackingId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_list);
        crossMoreView = findViewById(R.id.crossMoreView);
        // The back button just finishes this screen, returning to whatever started it.
        findViewById(R.id.btnCrossBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set before the fill so the view already has its listener when it receives the entities.
        crossMoreView.setListenner(mTrackingListenner);
        if (CrossUtils.getDataInfo(this) != null &&
                CrossUtils.getDataInfo(this).adsdata != null &&
                CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        }
    }
}
