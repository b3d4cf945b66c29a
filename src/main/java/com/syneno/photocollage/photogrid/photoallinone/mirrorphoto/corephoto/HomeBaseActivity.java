/*
 * Base for the home screen. On create it asks for storage, camera and contacts permissions, opens
 * an image shared to the app through ACTION_SEND, and finally calls onSetupFinished. Results from
 * other screens are routed by request code: a picked image or a returned file goes to the editor
 * chosen by editorType, and lists of paths go to the collage screen. editorType is kept across
 * recreation in the saved instance state. Every editor launch passes the input files plus a new
 * timestamped output file in app storage.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.PermisoActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.FileUtils;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoEditorBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoShapeBaseActivity;

import java.io.File;

public class HomeBaseActivity extends PermisoActivity {

    /**
     * 101 selects MyPhotoEditorBaseActivity and 102 selects MyPhotoShapeBaseActivity. It is 0 on a
     * fresh start unless a shared image sets it to 101.
     */
    protected int editorType;

    /**
     * Does nothing for a null or empty array. Otherwise each path becomes a File (two paths give
     * two files in INTENT_FILES), and INTENT_FILE names a new .jpg in app storage. The activity is
     * started without waiting for a result.
     */
    protected void startEditorWithPaths(String[] paths, Class<?> editorClass) {
        if (paths != null && paths.length > 0) {
            Intent intent = new Intent(this, editorClass);
            File[] files = new File[paths.length];
            for (int i = 0; i < files.length; i++) {
                files[i] = new File(paths[i]);
            }

            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getAppStorageDir(),
                    AppUtils.currentTimeString() + ".jpg"));
            intent.putExtra("INTENT_FILES", files);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, so the cases below only see data from a
        // successful result.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Picked image: the Uri is resolved to a file path. A missing Uri shows a toast, and a
            // missing path leaves the file null, which openWithEditorType ignores.
            case 102:
                Uri sourceUri;
                String path;
                File imageFile = null;
                sourceUri = data.getData();
                if (sourceUri != null) {
                    path = FileUtils.getPath(this, sourceUri);
                    if (path != null) {
                        imageFile = new File(path);
                    }
                }else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }
                openWithEditorType(imageFile);
                break;
            // The other screen returns the file itself as a serializable extra.
            case 101:
                imageFile = (File) data.getExtras().getSerializable("INTENT_FILE");
                openWithEditorType(imageFile);
                break;
            // Codes 103 and 104 both send the returned paths to the collage screen.
            case 103:
                startEditorWithPaths(data.getStringArrayExtra("INTENT_PATHS"),
                        com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity.class);
                break;
            case 104:
                startEditorWithPaths(data.getStringArrayExtra("INTENT_PATHS"),
                        com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity.class);
                break;
        }
    }

    public void onBtnClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three permissions are requested together. If a rationale is needed, a dialog with
        // the app's permission title, purposes text and an OK button is shown before the request
        // goes on.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                resultSet.isPermissionGranted(Manifest.permission.CAMERA);
                resultSet.isPermissionGranted(Manifest.permission.READ_CONTACTS);
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... strings) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title), getString(R.string.permission_purposes), "OK", onRationaleProvided);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        AppUtils.initInstance(this);
        // Restores the editor choice after recreation, falling back to 101 if the key is absent.
        if (savedInstanceState != null) editorType = savedInstanceState.getInt("curEditorType", 101);

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String type = intent.getType();
            // Only shares whose MIME type contains image/, such as image/jpeg, are handled.
            if (Intent.ACTION_SEND.equals(action) && type != null && type.indexOf("image/") != -1) {
                Uri imageUri;
                File imageFile = null;
                imageUri = intent.getData();
                if (imageUri != null) {
                    String path = FileUtils.getPath(this, imageUri);
                    if (path != null) {
                        imageFile = new File(path);
                    }
                }

                // On API 16 and above, when the data Uri gives no file, the first ClipData item is
                // tried instead.
                if ((imageFile == null) && (Build.VERSION.SDK_INT >= 16)) {
                    if (intent.getClipData() != null) {
                        imageUri = intent.getClipData().getItemAt(0).getUri();
                        String path = FileUtils.getPath(this, imageUri);
                        if (path != null) {
                            imageFile = new File(path);
                        }
                    }
                }

                if (imageFile != null) {
                    // Shared images always open in the type 101 editor.
                    editorType = 101;
                    openWithEditorType(imageFile);
                }

            }
        }
        // Runs last, after the permission request is issued and any share is handled; it is empty
        // here for subclasses to fill.
        onSetupFinished();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curEditorType", editorType);
    }

    /**
     * A null file is ignored. An editorType other than 101 or 102 leaves the class null and still
     * passes it on to startEditor.
     */
    protected void openWithEditorType(File file) {
        if (file == null) return;
        Class<?> editorClass = null;
        switch (editorType) {
            case 101:
                editorClass = MyPhotoEditorBaseActivity.class;
                break;
            case 102:
                editorClass = MyPhotoShapeBaseActivity.class;
                break;
        }
        startEditor(file, editorClass);
    }

    /**
     * Wraps the single input in a one-element array and adds a new output file named from the
     * current time. Request code 22444 has no case in onActivityResult, so this editor's result is
     * not acted on.
     */
    protected void startEditor(File imageFile, Class<?> editorClass) {
        Intent intent = new Intent(this, editorClass);
        File outputFile = new File(AppUtils.getInstance().getAppStorageDir(),
                AppUtils.currentTimeString() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[]{imageFile});
        intent.putExtra("INTENT_FILE", outputFile);
        startActivityForResult(intent, 22444);
    }

    protected void onSetupFinished() {

    }
}
