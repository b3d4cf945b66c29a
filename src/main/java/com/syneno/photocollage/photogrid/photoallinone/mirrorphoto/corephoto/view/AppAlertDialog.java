/*
 * Wraps AlertDialog.Builder. The constructor sets the title, the message and two buttons from
 * resource ids, and each button calls the matching listener method. show then builds the dialog
 * and displays it.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button alert built from string resources; the listener hears which button was pressed.
 */
public class AppAlertDialog {

    public interface AlertListenner {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final AlertDialog.Builder builder;

    /**
     * Only the builder is kept, so each call to show builds a new dialog from the same settings.
     */
    public AppAlertDialog(Context context, int title, int message, int negativeText, int positiveText, final AlertListenner listener) {
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called from the click callback; the dialog closes itself
                        // after either button.
                        listener.onNegativeClick();
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick();
                    }
                });
    }

    public void show() {
        builder.show();
    }
}
