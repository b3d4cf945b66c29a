/*
 * Collage editor screen that fills a grid of photo slots. The add button is revealed in onCreate
 * and opens a multi-photo picker capped at the number of still-empty slots. The picked paths come
 * back through request 2002 and go to the helper, a 2001 result replaces one image, and any other
 * request falls to the shared editor handling. Back is gated by the helper and, depending on
 * whether empty slots remain, either finishes at once or asks for confirmation first.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    public void processCollage() {
        helper.dismissPanel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 2002: paths from the multi picker; 2001: a single File extra
            switch (requestCode) {
                case 2002:
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    ((PhotoCollageBaseHelper) helper).addPhotoPaths(paths);
                    return;
                case 2001:
                    File backFile = (File) data.getExtras().getSerializable("INTENT_FILE");
                    helper.changeImage(backFile);
                    return;
            }
            // Reached only for request codes other than 2001 and 2002, such as 1002 from the
            // change button's gallery picker.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (helper.checkLeaveAllowed()){
            // With no empty slot left, the user is asked before quitting; with at least one empty
            // slot, the screen closes without a prompt. If the helper refuses leaving, nothing
            // happens.
            if (!((PhotoCollageBaseHelper)helper).hasEmptyOverlay()){
                AppAlertDialog alertDialog = new AppAlertDialog(PhotoCollageBaseActivity.this,
                        R.string.title_warning,
                        R.string.str_quit_without_saving,
                        android.R.string.cancel,
                        android.R.string.ok,
                        new AppAlertDialog.AlertListenner(){
                            @Override
                            public void onPositiveClick() {
                                PhotoCollageBaseActivity.this.finish();
                            }
                            // Cancel only dismisses the dialog; the screen stays open.
                            @Override
                            public void onNegativeClick() {
    
                            }
                        });
                alertDialog.show();
            }
            else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            int emptyOverlay = ((PhotoCollageBaseHelper) helper).getEmptyOverlayCount();
            // Example: 4 slots with 1 filled gives 3, so the picker allows at most 3 photos; 0
            // means every slot is filled and only a toast is shown.
            if (emptyOverlay > 0) {
                startMultiPicker(emptyOverlay);
            } else {
                AppUtils.showToast(PhotoCollageBaseActivity.this, getString(R.string.str_all_grids_filled));
            }
            return;
        }
        super.onClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    protected void startMultiPicker(int maxCount) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxCount);
        startActivityForResult(intent, 2002);
    }
}
