/*
 * Shows checkboxes that each mirror one boolean preference held by CfManager, loading the stored
 * value and writing every toggle straight back. AppUtils.initInstance runs first, before any
 * preference is read. The two collage-only boxes are still bound and only then hidden unless the
 * extra is exactly 2; a missing extra counts as 1.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;

/**
 * Camera preferences the camera screens read. "INTENT_CAMERA_SETTINGS" 1 shows the common ones,
 * 2 adds those of the collage cameras (continuous capture, random effect per shot).
 */
public class CameraSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_settings);
        AppUtils.initInstance(this);
        bind(R.id.settings_shake_cb, "PREF_SHAKE_RANDOM", true);
        bind(R.id.settings_show_after_cb, "PREF_SHOW_AFTER_CAPTURE", true);
        bind(R.id.settings_capture_n_cb, "PREF_CAPTURE_N", true);
        bind(R.id.settings_random_effect_cb, "PREF_RANDOM_EFFECT", false);
        // Hiding changes only visibility; the stored values behind the hidden boxes stay as they
        // were.
        if (getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 1) != 2) {
            findViewById(R.id.settings_capture_n_cb).setVisibility(View.GONE);
            findViewById(R.id.settings_random_effect_cb).setVisibility(View.GONE);
        }
        showAd();
    }

    /**
     * The stored value, or the default when none is stored, is set before the listener is
     * attached, so loading the initial state never writes the preference back.
     */
    private void bind(int id, final String key, boolean defaultValue) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        checkBox.setChecked(CfManager.getInstance().getBoolean(key, defaultValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CfManager.getInstance().setBoolean(key, isChecked);
            }
        });
    }

    /**
     * Called last in onCreate and empty here; being protected, a subclass can override it.
     */
    protected void showAd() {
    }
}
