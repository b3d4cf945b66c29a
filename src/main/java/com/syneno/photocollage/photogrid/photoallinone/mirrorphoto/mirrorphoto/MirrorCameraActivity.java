/*
 * Camera screen that installs a MirrorCameraHelper and shows the r1 button, which that helper
 * turns into the entry point for the mirror grid.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.helper.MirrorCameraHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {
    @Override protected void initHelper() {
        helper = new MirrorCameraHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made visible after super.onCreate has inflated the layout, so that the lookup can find
        // the button.
        View view = findViewById(R.id.camera_r1_btn);
        view.setVisibility(View.VISIBLE);
    }
}
