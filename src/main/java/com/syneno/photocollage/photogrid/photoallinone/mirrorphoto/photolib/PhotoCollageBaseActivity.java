/*
 * Binds the inherited collage editor to PhotoCollageBaseHelper and supplies how it launches the
 * multi-photo picker.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage.PhotoCollageBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyMultiPhotoPickerActivity;

public class PhotoCollageBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageBaseActivity
{
    @Override
    protected void createHelper()
    {
        helper = new PhotoCollageBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void startMultiPicker(int maxNumber) {
        // Opens the custom picker with the OK-button action and a cap of maxNumber photos; its
        // result comes back under request code 2002, which the parent is expected to match.
        Intent intent = new Intent(this, MyMultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNumber);
        startActivityForResult(intent, 2002);
    }
}
