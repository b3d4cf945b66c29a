/*
 * Builds an exit confirmation dialog for an activity, holding a cross-promotion view and a native
 * ad slot. The constructor inflates the layout, hides the cross view, wires the Exit and Cancel
 * buttons and starts loading the native ad, so an early instance gives the ad time to load.
 * Callers set the tracking listener before showCrossEntity so the view receives it, then call
 * showDialog. Close and display events are reported only when both the listener and an entity are
 * set.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.widget.CrossExitView;
import com.syneno.photocollage.photogrid.photoallinone.R;

public class CrossDialogExitAdsUtils {

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private CrossExitView crossExitView;
    private CrossEntity crossEntity;
    private Activity activity;
    private CrossTrackingListenner trackingListener;

    public CrossDialogExitAdsUtils(Activity activity) {
        this.activity = activity;
        dialogBuilder = new AlertDialog.Builder(activity, R.style.CrossDialogExit);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.cross_dialog_exit_ads, null);
        crossExitView = dialogView.findViewById(R.id.crossExitView);
        dialogBuilder.setView(dialogView);
        // INVISIBLE keeps the view's layout space until showCrossEntity supplies an entity to
        // show.
        crossExitView.setVisibility(View.INVISIBLE);

        dialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The activity finishes 300 ms after dismissal, which lets the dialog close before
                // the activity goes away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 300);
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if (trackingListener != null && crossEntity != null) {
                    try {
                        // For an entity whose id is 42, this reports CROSS_EXIT_CLOSE_42.
                        String id = "CROSS_EXIT_CLOSE_" + crossEntity.id;
                        trackingListener.onCloseView(id);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        dialog = dialogBuilder.create();
        // The back key and outside touches cannot close the dialog, so the only ways out are Exit
        // and Cancel.
        dialog.setCancelable(false);
        LinearLayout llAdsExit = dialogView.findViewById(R.id.llChildAdsExit);
        // The native ad is requested into llChildAdsExit right away. Nothing appears there when
        // flag slot 5 is outside 1 to 5.
        Advertisement.showNativeAdMediation(activity, llAdsExit);
    }

    public void setTrackingListener(CrossTrackingListenner trackingListener) {
        this.trackingListener = trackingListener;
     }

    public void showCrossEntity(CrossEntity crossEntity) {
        if (crossEntity == null || crossExitView == null) return;
        this.crossEntity = crossEntity;
        crossExitView.setVisibility(View.VISIBLE);
        crossExitView.initCrossExit(crossEntity);

        // A listener set after this call never reaches the view; it is used only for the dialog's
        // own close and display reports.
        if (trackingListener != null) {
            crossExitView.setListenner(trackingListener);
        }
    }

    public void showDialog() {
        try {
            if (dialog != null) {
                dialog.show();
            }

            // The display event is sent on every call once show() returns, so two calls report it
            // twice.
            if (trackingListener != null && crossEntity != null) {
                try {
                    String id = "CROSS_EXIT_DISPLAY_" + crossEntity.id;
                    trackingListener.onDisplayView(id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
