/*
 * Shows a rating dialog as soon as the activity is created, and finishes the activity once the
 * dialog closes. Each of the three buttons writes to the "apprater" preferences and then dismisses
 * the dialog. Rate and cancel set "dont_show_again" to true, while OK stores the current time in
 * milliseconds under "running_count". A button dismissal reaches the dismiss listener, which ends
 * the activity; the back key ends it directly.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.crossads.PlayStoreUtil;
import com.syneno.photocollage.photogrid.photoallinone.R;

public class MyAppRatePopup extends Activity {

    /**
     * The context is used both to build the dialog and to read preferences, and onCreate passes
     * the activity itself. The listeners call finish() and getApplicationContext() on this
     * activity, so the method only works on an activity that has been created.
     */
    public void showRateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(3);
        final SharedPreferences prefs = context.getSharedPreferences(
                "apprater", 0);
        // All three listeners share this one editor, and each commit writes synchronously before
        // the dialog is dismissed.
        final SharedPreferences.Editor prefEditor = prefs.edit();
        dialog.setContentView(R.layout.activity_rate_now);
        Button rateButton = (Button) dialog.findViewById(R.id.buttonRate);
        Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);
        Button okButton = (Button) dialog.findViewById(R.id.buttonOK);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package, in the store's web page when no
                // store app handles the "market" scheme.
                PlayStoreUtil.openPlayApp(context, getApplicationContext().getPackageName());
                if (prefEditor != null) {
                    prefEditor.putBoolean("dont_show_again", true);
                    prefEditor.commit();
                }
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefEditor != null) {
                    prefEditor.putBoolean("dont_show_again", true);
                    prefEditor.commit();
                    com.syneno.photocollage.photogrid.photoallinone.util.Utils.trackEvent("CollageActivity","No_Rate_Clicked");
                }
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefEditor != null) {
                    // The value written is the current wall-clock time in milliseconds, and
                    // "dont_show_again" is left as it was.
                    prefEditor.putLong("running_count", System.currentTimeMillis());
                    prefEditor.commit();
                    com.syneno.photocollage.photogrid.photoallinone.util.Utils.trackEvent("RatingDialog","Rate_Clicked");
                }
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consumes only the back key-down: the activity finishes here, and returning
                    // true stops the dialog's own back handling. Key-up events and other keys fall
                    // through.
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
        // Every button dismisses the dialog, so this listener is what closes the activity after a
        // choice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRateDialog(this);
    }
}
