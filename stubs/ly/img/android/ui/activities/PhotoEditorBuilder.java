// Stand-in for the missing part of the photo-editor SDK: starts the photo editor.
package ly.img.android.ui.activities;

import android.app.Activity;

public class PhotoEditorBuilder extends ImgLyIntent {
    public PhotoEditorBuilder(Activity activity) {
        super(activity, PhotoEditorActivity.class);
    }
}
