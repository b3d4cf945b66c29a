/*
 * Wraps a centered, wrap-content DialogPlus built from dialog_collage_editor, with four text
 * buttons: edit, change, delete and cancel. A caller sets an int position and a listener, then
 * shows the dialog. Each button dismisses the dialog and reports the stored position to the
 * matching listener method. The position is state shared between setPosition and the click
 * handlers, and it starts at 0.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.syneno.photocollage.photogrid.photoallinone.R;

public class CollageEditDialog {
    /**
     * Callbacks for the four buttons; each receives the position set before the click, or 0 if
     * none was set.
     */
    public interface Listenner {
        void onDelete(int position);

        void onChange(int position);

        void onEdit(int position);

        void onCancel(int position);
    }

    private DialogPlus dialog;
    private TextView editButton;
    private TextView changeButton;
    private TextView cancelButton;
    private TextView deleteButton;

    private int position;

    private Listenner listener;

    /**
     * Builds and creates the dialog first, because the four buttons are looked up inside its
     * content view; closing it by tapping outside calls no listener method.
     */
    public CollageEditDialog(Context context) {
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_collage_editor))
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_overlay_trans)
                .setGravity(Gravity.CENTER)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(16, 16, 16, 16)
                .create();

        editButton = (TextView) dialog.findViewById(R.id.textViewDialogEdit);
        changeButton = (TextView) dialog.findViewById(R.id.textViewDialogChange);
        cancelButton = (TextView) dialog.findViewById(R.id.textViewDialogCancel);
        deleteButton = (TextView) dialog.findViewById(R.id.textViewDialogDelete);

        resetPosition();
        initListener();
    }

    private void initListener(){
        //click event for edit button
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener set, the button does nothing and does not even dismiss the
                // dialog.
                if(listener != null){
                    // The dialog is dismissed before the callback runs, so the listener sees it
                    // already closed.
                    dismiss();
                    listener.onEdit(getPosition());
                }
            }
        });

        //click event for change button
        changeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener != null){
                    dismiss();
                    listener.onChange(getPosition());
                }
            }
        });

        //click event for delete button
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener != null){
                    dismiss();
                    listener.onDelete(getPosition());
                }
            }
        });

        //click event for cancel button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener != null){
                    dismiss();
                    listener.onCancel(getPosition());
                }
            }
        });
    }

    private void resetPosition(){
        position = 0;
    }

    public int getPosition() {
        return position;
    }

    public void show(){
        dialog.show();
    }

    /**
     * The position is not reset after a click, so a later show without setPosition reports the
     * previous value.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setListener(Listenner listener) {
        this.listener = listener;
    }
}
