/*
 * Camera preview screen that reuses CameraBaseActivity unchanged except for installing a
 * CameraCollageHelper in initHelper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {

    @Override
    protected void initHelper() {
        helper = new CameraCollageHelper(this);
    }

}
