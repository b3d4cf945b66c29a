/*
 * Shared editor activity that the other photo screens extend: it builds the common layout, routes
 * bottom-bar clicks, and forwards lifecycle events and picker results to a helper kept in the
 * protected helper field. Subclasses choose that helper by overriding createHelper, which onCreate
 * calls after the layout and listeners are in place. Any subclass code that touches helper must
 * therefore run after super.onCreate. Picked images arrive either as a File extra (1001) or as a
 * content Uri resolved to a file path (1002), and end in helper.changeImage.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.FileUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;

public  class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {
	/**
	 * Set only by createHelper; onPause, onResume and the click paths dereference it, so an
	 * override of createHelper must assign it.
	 */
	protected PhotoEditorBaseHelper helper;
	protected void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chooser result returns with code 1002 and is resolved to a file in onActivityResult.
		startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        if (resultCode != RESULT_OK) {
            return;
        }
        File imageFile = null;
        // 1001 returns a File extra, 1002 a content Uri
        switch (requestCode) {
        case 1001:
            imageFile = (File) data.getExtras().getSerializable("INTENT_FILE");
            break;
        case 1002:
            Uri contentUri = data.getData();
            if (contentUri != null){
                String pathNew = FileUtils.getPath(PhotoEditorBaseActivity.this, contentUri);
                // When the Uri cannot be mapped to a file path, no image change happens and no
                // message is shown.
                if (pathNew != null) {
                    imageFile = new File(pathNew);
                }
            }
            else {
                AppUtils.showToast(this,"Error: Uri is empty, Please email us to fix it");
            }
            break;
        default:
            break;
        }
        if (imageFile != null) {
            helper.changeImage(imageFile);
        }
    }
    @Override
    public void onBackPressed()
    {
        // The helper may refuse leaving, in which case back does nothing; otherwise the quit
        // dialog from Utils handles closing.
        if (helper.checkLeaveAllowed()){
            Utils.showQuitDialog(PhotoEditorBaseActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Add and reset buttons also get this listener but have no case here, so they only act in
        // subclasses that override onClick.
        switch (v.getId()) {
            case R.id.action_cancel:
                helper.handleBackPressed();
            break;

            case R.id.action_done:
                helper.setSaveMode(true);
            break;

            case R.id.action_change:
                pickPhoto();
            break;

            case R.id.action_random:
                helper.randomizeOperations();
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        AppUtils.initInstance(this);
        LinearLayout cancelBtn = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout doneBtn = (LinearLayout) findViewById(R.id.action_done);
        LinearLayout changeBtn = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout actionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout addBtn = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout resetBtn = (LinearLayout) findViewById(R.id.action_reset);
        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        actionRandom.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        // Called as a hook so each subclass installs its own helper; it runs before onCreate
        // returns, so the helper exists before onResume uses it.
        createHelper();
        Utils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }
    protected void createHelper(){
        helper = new PhotoEditorBaseHelper(this);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // The key event is consumed here; other keys go to the default handling.
        if(keyCode ==KeyEvent.KEYCODE_DPAD_CENTER){
            helper.refreshSurface();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause()
    {
        // The helper is paused before the framework pause and resumed after the framework resume.
        helper.pauseSurface();
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        helper.resumeSurface();
    }
}
