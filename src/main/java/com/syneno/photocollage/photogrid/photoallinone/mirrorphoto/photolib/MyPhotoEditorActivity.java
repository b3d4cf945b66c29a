/*
 * Extends the photo screen with three ways to edit currentFile. onAdjust opens the photo SDK
 * editor under request code 3. The mirror and shape editors both start under request code 1, with
 * the file passed as INTENT_FILE and as a one-element INTENT_FILES array, plus a done-to-finish
 * flag.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.my.photosdk.MyUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.MyPhotoActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoShapeBaseActivity;

import java.io.File;

public class MyPhotoEditorActivity
        extends MyPhotoActivity
{
    protected void onAdjust()
    {
        MyUtils.openEditor(this, Uri.fromFile(currentFile), 3);
    }

    protected void onEdit()
    {
        Intent intent = new Intent(this, MirrorEditorActivity.class);
        intent.putExtra("INTENT_FILE", currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(intent, 1);
    }

    protected void onShapeEdit()
    {
        Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(intent, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The super call runs first for every result; only request code 3, from onAdjust, is then
        // passed to the SDK's result handler.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3)
        {
            MyUtils.handleEditorResult(this, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
}
