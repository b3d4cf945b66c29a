/*
 * Routes picked photos to an editor: editor type 101 opens the mirror editor, and every other type
 * falls back to the base activity's routing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.HomeBaseActivity;

import java.io.File;

public class MainActivity extends HomeBaseActivity {
    @Override protected void openWithEditorType(File file) {
        if (editorType == 101) {
            startEditor(file, MirrorEditorActivity.class);
        } else {
            super.openWithEditorType(file);
        }
    }
}
