/*
 * Binds the inherited collage-S editor to PhotoCollageSBaseHelper and supplies how it launches the
 * multi-photo picker.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.collage.PhotoCollageSBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyMultiPhotoPickerActivity;

public class PhotoCollageSBaseActivity
        extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoCollageSBaseActivity
{
    @Override
    protected void createHelper()
    {
        helper = new PhotoCollageSBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void startMultiPicker(int max_num)
    {
        // Opens the custom picker with the OK-button action and at most max_num photos; its result
        // comes back under request code 2002, the same code PhotoCollageBaseActivity uses.
        Intent intent = new Intent(this, MyMultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", max_num);
        startActivityForResult(intent, 2002);
    }
}
