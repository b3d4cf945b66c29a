/*
 * Camera preview screen that installs a CameraShapeHelper; its onCreate adds nothing to the base
 * setup.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.os.Bundle;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHelper() {
        helper = new CameraShapeHelper(this);
    }
}
