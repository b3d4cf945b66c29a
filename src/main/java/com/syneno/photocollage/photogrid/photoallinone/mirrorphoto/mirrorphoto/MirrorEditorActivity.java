/*
 * Mirror editor screen that plugs a MirrorEditorHelper into the shared photo editor base and hides
 * the random and change actions after the base layout is built.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.helper.MirrorEditorHelper;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoEditorBaseActivity;

public class MirrorEditorActivity extends MyPhotoEditorBaseActivity {



    @Override protected void createHelper() {
        helper = new MirrorEditorHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout action_random = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout action_change = (LinearLayout) findViewById(R.id.action_change);
        action_random.setVisibility(View.VISIBLE);
        action_change.setVisibility(View.VISIBLE);
        // Both actions end up INVISIBLE, so they are hidden but still keep their space in the
        // layout, unlike GONE.
        action_random.setVisibility(View.INVISIBLE);
        action_change.setVisibility(View.INVISIBLE);
    }
}
