/*
 * Wraps one AlertDialog built around a CrossExitView, created once in the constructor and reused
 * on every showDialog call. initCrossData gives the view an entity to show and setListenner
 * supplies tracking. showDialog displays the dialog and reports a display when both are set. Exit
 * dismisses the dialog and then finishes the host activity; Cancel dismisses it and reports a
 * close.
 */
package com.google.android.gms.crossads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossExitView;

public class CrossDialogExitUtils {

    private Activity mContext;

    private CrossExitView crossExitView;

    private AlertDialog mAlertDialog;

    private AlertDialog.Builder mBuilder;

    private CrossTrackingListenner mListenner;

    private CrossEntity mCrossEntity;

    public CrossDialogExitUtils(Activity mContext) {
        this.mContext = mContext;
        mBuilder = new AlertDialog.Builder(mContext, R.style.CrossDialogExit);
        LayoutInflater inflater = mContext.getLayoutInflater();
        final View mLayout = inflater.inflate(R.layout.cross_dialog_exit, null);
        crossExitView = mLayout.findViewById(R.id.crossExitView);

        mBuilder.setView(mLayout);

        // INVISIBLE rather than GONE keeps the view's space in the layout until initCrossData
        // provides an entity.
        crossExitView.setVisibility(View.INVISIBLE);

        mBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The Handler is bound to the looper of the thread running this click, so finish
                // runs there 300 ms after the dismiss.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.finish();
                    }
                }, 300);
            }
        });
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A close is reported only with both a listener and an entity; the Exit button
                // reports nothing.
                if (mListenner != null && mCrossEntity != null) {
                    try {
                        String trackingId = CrossConst.CrossTracking.CROSS_EXIT + CrossConst.CrossState.CLOSE + mCrossEntity.id;
                        mListenner.onCloseView(trackingId);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
        mAlertDialog = mBuilder.create();
        // Not cancelable, so back presses and outside touches leave it open; only the two buttons
        // close it.
        mAlertDialog.setCancelable(false);
    }

    /**
     * The view gets the listener only if setListenner ran before this call; calling setListenner
     * afterwards only affects this class's own display and close reports.
     */
    public void initCrossData(CrossEntity entity) {
        if (entity != null && crossExitView != null) {
            mCrossEntity = entity;
            crossExitView.setVisibility(View.VISIBLE);
            crossExitView.initCrossExit(entity);
            if (mListenner != null)
                crossExitView.setListenner(mListenner);
        }
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * Shows the dialog even with no entity, in which case the exit view stays invisible and no
     * display is reported.
     */
    public void showDialog() {
        try {

            if (mAlertDialog != null) {
                mAlertDialog.show();
            }
            if (mListenner != null && mCrossEntity != null) {
                try {
                    String trackingId = CrossConst.CrossTracking.CROSS_EXIT + CrossConst.CrossState.DISPLAY + mCrossEntity.id;
                    mListenner.onDisplayView(trackingId);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
