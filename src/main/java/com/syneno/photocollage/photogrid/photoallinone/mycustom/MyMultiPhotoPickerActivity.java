/*
 * Subclasses the multi-photo picker and overrides initState with an empty body, so the parent's
 * version does not run.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.MultiPhotoPickerActivity;

public class MyMultiPhotoPickerActivity extends MultiPhotoPickerActivity {
    @Override
    protected void initState() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
