/*
 * Specialises Photo2ContainerActivity by ignoring the class arguments of openWithPhotos and
 * pickMorePhotos and passing PhotoBlenderBaseActivity and MyMultiPhotoPickerActivity to the base
 * instead. The filters editor is started for a result under the caller's request code.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.content.Intent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.Photo2ContainerActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoBlenderBaseActivity;

import java.io.File;

public class MyPhoto2ContainerActivity extends Photo2ContainerActivity {
    @Override
    protected void openWithPhotos(Class cls) {
        super.openWithPhotos(PhotoBlenderBaseActivity.class);
    }

    @Override
    protected void pickMorePhotos(Class cls) {
        super.pickMorePhotos(MyMultiPhotoPickerActivity.class);
    }

    @Override
    protected void openFiltersEditor(int code, File fileImage, File filePhoto) {
        Intent intent = new Intent(MyPhoto2ContainerActivity.this, FiltersEditorBaseActivity.class);
        // INTENT_FILE carries filePhoto, while INTENT_FILES wraps fileImage in a one-element
        // array.
        intent.putExtra("INTENT_FILE", filePhoto);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{fileImage});
        startActivityForResult(intent, code);
    }
}
