/*
 * Shape editor screen using the shared editor flow with a shape helper. After the parent builds
 * and wires the bar, onCreate hides change and random as INVISIBLE, so they stop showing but keep
 * their place in the layout.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout changesBtn = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout randomBtn = (LinearLayout) findViewById(R.id.action_random);
        changesBtn.setVisibility(View.INVISIBLE);
        randomBtn.setVisibility(View.INVISIBLE);
    }
}
