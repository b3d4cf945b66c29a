/*
 * Wires an optional shared toolbar. After the subclass sets its layout, initViews looks up the
 * title, menu and notify views, turns the menu button into a back button and hides the notify
 * button. Each setter checks its view for null, so layouts without these views still work, and
 * calls made before initViews do nothing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.greysonparrelli.permiso.PermisoActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;

public class MyBaseActivity extends PermisoActivity{

    private Toolbar toolbar;
    private TextView titleView;
    private ImageButton menuButton;
    private ImageButton notifyButton;
    /**
     * The progress dialog of a list request in progress; dismissed when the screen is destroyed,
     * so a late answer does not dismiss a dialog whose window is gone.
     */
    protected ProgressDialog listDialog;

    /**
     * Uses findViewById, so it must run after setContentView.
     */
    public void initViews(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        titleView = (TextView)findViewById(R.id.textViewTitle);
        menuButton = (ImageButton)findViewById(R.id.imageViewMenu);
        notifyButton = (ImageButton) findViewById(R.id.imageViewNotify);

        setupBackButton();
        setNotifyVisible(false);
    }
    public void setupBackButton(){
        if(menuButton != null) {
            // The menu button is repurposed: its icon becomes a back arrow, and a tap runs
            // onBackPressed.
            menuButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy(), while the activity's window still exists.
        if (listDialog != null && listDialog.isShowing()) listDialog.dismiss();
        super.onDestroy();
    }
    public void setTitleText(String title){
        if(titleView != null)
            titleView.setText(title);
    }
    public void setNotifyVisible(boolean visible){
        if(notifyButton != null){
            notifyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
