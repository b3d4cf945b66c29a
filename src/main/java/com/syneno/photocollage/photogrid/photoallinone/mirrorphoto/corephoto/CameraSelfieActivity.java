/*
 * Selfie camera screen built on CameraSelfieBaseActivity that installs a CameraSelfieHelper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.os.Bundle;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraSelfieHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {

    @Override
    protected void initHelper() {
        helper = new CameraSelfieHelper(this);
        // The effect is reset as soon as the helper exists, during onCreate and before the
        // listeners are set up.
        helper.resetEffect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }
}
