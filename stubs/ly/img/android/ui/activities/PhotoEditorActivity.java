// Stand-in for the missing part of the photo-editor SDK: the editor screen. It shows the source image of EditorLoadSettings and, on Save, writes it as a new JPEG named with the export prefix into the export dir of EditorSaveSettings and returns its Uri (data, RESULT_IMAGE_URI) with the source's (SOURCE_IMAGE_URI).
package ly.img.android.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;

public class PhotoEditorActivity extends ImgLyActivity {
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = loadImage();
        if (image == null) {
            onCancelClicked();
            return;
        }
        setContentView(R.layout.imgly_activity_photo_editor);
        this.<ImageView>findView(R.id.imgly_editor_image).setImageBitmap(image);
        findView(R.id.imgly_save_button).setOnClickListener(v -> onSaveClicked());
        findView(R.id.imgly_cancel_button).setOnClickListener(v -> onCancelClicked());
    }

    /** The source image, decoded at least 2048 x 2048 where it is larger; null if it can't be read. */
    protected Bitmap loadImage() {
        Uri source = getStateHandler().getSettingsModel(EditorLoadSettings.class).getImageSource();
        return ImageSource.create(source).getBitmap(2048, 2048, false);
    }

    public void onAcceptClicked() {
        onSaveClicked();
    }

    public void onCancelClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onCloseClicked() {
        onCancelClicked();
    }

    public void onSaveClicked() {
        EditorSaveSettings saveSettings = getStateHandler().getSettingsModel(EditorSaveSettings.class);
        File directory = new File(saveSettings.getExportDir());
        File output = new File(directory, saveSettings.getExportPrefix() + System.currentTimeMillis() + ".jpg");
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(output)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("PhotoEditorActivity", "Cannot write " + output, e);
            onCancelClicked();
            return;
        }
        Uri result = Uri.fromFile(output);
        setResult(RESULT_OK, new Intent().setData(result)
                .putExtra("RESULT_IMAGE_URI", result)
                .putExtra("SOURCE_IMAGE_URI", getStateHandler().getSettingsModel(EditorLoadSettings.class).getImageSource()));
        finish();
    }
}
