/*
 * Subclass of PhotoShapeBaseActivity whose only added behavior is to supply a
 * PhotoShapeBaseHelper, built with this activity, as its helper.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.PhotoShapeBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.helper.PhotoShapeBaseHelper;

import java.util.ArrayList;

public class MyPhotoShapeBaseActivity extends PhotoShapeBaseActivity {

    public MyPhotoShapeBaseActivity() {
        new ArrayList<>();
    }

    @Override
    protected void createHelper() {
        this.helper = new PhotoShapeBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
