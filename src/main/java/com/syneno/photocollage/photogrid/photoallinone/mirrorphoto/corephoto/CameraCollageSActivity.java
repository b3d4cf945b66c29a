/*
 * Camera screen that installs a CameraCollageSHelper, keeps the self-timer button visible, and
 * hides the flash and resolution buttons after the base setup.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends CameraBaseActivity {

    @Override
    protected void initHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.self_timer_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }

    /**
     * Left empty so the base setupCamera call cannot show the flash button again or redraw the
     * flash and timer icons.
     */
    @Override
    public void updateCameraButtons() {
    }
}
