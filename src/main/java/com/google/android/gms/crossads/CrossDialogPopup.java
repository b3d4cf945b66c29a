/*
 * Wraps one AlertDialog holding a CrossPopupView, built once in the constructor with the platform
 * light no-title theme. initCrossData hands the view an entity, and showDialog displays the dialog
 * and reports a display. The view's own close callback dismisses the dialog and reports a close.
 * Unlike the exit dialog, it is cancelable.
 */
package com.google.android.gms.crossads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossPopupView;

public class CrossDialogPopup {

    private Activity mContext;

    private CrossPopupView crossPopupView;

    private AlertDialog mAlertDialog;

    private AlertDialog.Builder mBuilder;

    private CrossTrackingListenner mListenner;

    private CrossEntity mCrossEntity;

    public CrossDialogPopup(Activity mContext) {
        this.mContext = mContext;
        mBuilder = new AlertDialog.Builder(mContext, android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater inflater = mContext.getLayoutInflater();
        final View mLayout = inflater.inflate(R.layout.cross_dialog_popup, null);
        crossPopupView = mLayout.findViewById(R.id.crossPopupView);

        mBuilder.setView(mLayout);

        mAlertDialog = mBuilder.create();
        // Cancelable, so back presses or outside touches dismiss it; that path bypasses onClose
        // and reports no close.
        mAlertDialog.setCancelable(true);

        crossPopupView.setPopupListenner(new CrossPopupView.PopupListenner() {
            @Override
            public void onClose() {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }

                if (mListenner != null && mCrossEntity != null) {
                    try {
                        String trackingId = CrossConst.CrossTracking.CROSS_POPUP + CrossConst.CrossState.CLOSE + mCrossEntity.id;
                        mListenner.onCloseView(trackingId);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Unlike the exit helper, this does not pass the listener on to the popup view, so only
     * display and close are reported, and both come from this class.
     */
    public void initCrossData(CrossEntity crossEntity) {
        if (crossEntity != null && crossPopupView != null) {
            mCrossEntity = crossEntity;
            crossPopupView.initCrossPopup(mCrossEntity);
        }
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    /**
     * Shows the dialog even before any entity was set; a display is reported only when both a
     * listener and an entity exist.
     */
    public void showDialog() {
        try {
            if (mAlertDialog != null)
                mAlertDialog.show();
            if (mListenner != null && mCrossEntity != null) {
                try {
                    String trackingId = CrossConst.CrossTracking.CROSS_POPUP + CrossConst.CrossState.DISPLAY + mCrossEntity.id;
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
