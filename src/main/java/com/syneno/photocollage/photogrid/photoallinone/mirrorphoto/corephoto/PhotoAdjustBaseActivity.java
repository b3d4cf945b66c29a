/*
 * Adjustment editor screen that reuses the shared editor activity but plugs in an adjustment
 * helper and reshapes the bottom bar. After the parent builds the layout and wires every button,
 * onCreate shows reset and removes change and random. A reset click goes to the helper's
 * applyAdjustments, and every other click falls back to the parent's dispatch.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoAdjustBaseHelper;

public class PhotoAdjustBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoAdjustBaseHelper(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception from the helper or the parent handler is caught and logged here, so a
            // failing click leaves the screen as it was.
            if (v.getId() == R.id.action_reset) {
                ((PhotoAdjustBaseHelper) helper).applyAdjustments();
            } else {
                super.onClick(v);
            }
        } catch (Exception e) {
            Log.e("PhotoAdjustBaseActivity", "Click handling failed", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout randomBtn = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout resetBtn = (LinearLayout) findViewById(R.id.action_reset);
        LinearLayout changesBtn = (LinearLayout) findViewById(R.id.action_change);
        resetBtn.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also frees the space these two buttons took in the bar.
        changesBtn.setVisibility(View.GONE);
        randomBtn.setVisibility(View.GONE);
    }
}
