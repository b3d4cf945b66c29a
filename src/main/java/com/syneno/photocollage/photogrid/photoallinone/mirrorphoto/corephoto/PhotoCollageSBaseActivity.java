/*
 * Collage editor screen that the template screen opens for layouts implementing ICurve. The add
 * button, revealed in onCreate, launches a multi-photo picker limited to the number of empty
 * slots. Returned paths arrive as request 2002 and go to the helper's loadPhotos, a 2001 result
 * swaps one image, and other codes fall through to the shared editor handling. Leaving is gated by
 * the helper, then confirmed by a dialog while isCollageFull returns false, or done at once when
 * it returns true.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageSBaseActivity extends PhotoEditorBaseActivity
{
    @Override
    protected void createHelper()
    {
        helper = new PhotoCollageSBaseHelper(this);
    }

    public void processCollage()
    {
        helper.dismissPanel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        if (resultCode == RESULT_OK) {
            // 2002: paths from the multi picker; 2001: a single File extra
            switch (requestCode) {
            case 2002:
                String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                ((PhotoCollageSBaseHelper) helper).loadPhotos(paths);
                return;
            case 2001:
                File backFile = (File) data.getExtras().getSerializable("INTENT_FILE");
                helper.changeImage(backFile);
                return;
            }
            // Only codes other than 2001 and 2002 get here, for instance 1002 from the change
            // button.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (helper.checkLeaveAllowed()){
            // A dialog appears while isCollageFull is false; when it is true the screen finishes
            // directly. Nothing happens if the helper blocks leaving.
            if (!((PhotoCollageSBaseHelper)helper).isCollageFull()){
                AppAlertDialog alertDialog = new AppAlertDialog(PhotoCollageSBaseActivity.this,
                        R.string.title_warning,
                        R.string.str_quit_without_saving,
                        android.R.string.cancel,
                        android.R.string.ok,
                        new AppAlertDialog.AlertListenner(){
                            @Override
                            public void onPositiveClick() {
                                PhotoCollageSBaseActivity.this.finish();
                            }

                            // Cancel leaves the screen open with its edits.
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
            int emptyCount = ((PhotoCollageSBaseHelper) helper).getEmptyOverlayCount();
            // With 2 empty slots the picker allows at most 2 photos; at 0 a toast says the grids
            // are filled and no picker opens.
            if (emptyCount > 0) {
                startMultiPicker(emptyCount);
            } else {
                AppUtils.showToast(PhotoCollageSBaseActivity.this, getString(R.string.str_all_grids_filled));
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

    /**
     * Uses request 2002 so the result lands in the matching case of onActivityResult above.
     */
    protected void startMultiPicker(int maxCount) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxCount);
        startActivityForResult(intent, 2002);
    }
}
