/*
 * Camera preview screen that reuses CameraBaseActivity unchanged except for installing a
 * CameraBlenderHelper in initHelper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {

    @Override
    protected void initHelper() {
        helper = new CameraBlenderHelper(this);
    }

}
