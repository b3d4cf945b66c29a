/*
 * Reads the image location from three intent extras, resolves one shareable Uri from them, shows
 * the image and wires the back and share buttons. A non-empty "imageUri" wins, then a positive
 * "imagePathId" as a media-store row, then the plain "imagePath"; the chosen Uri is kept in a
 * field so the share click uses the same one.
 */
package com.syneno.photocollage.photogrid.photoallinone.imagesavelib;

import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

/**
 * The screen every save ends on: shows the saved image and shares it.
 */
public class DetailImageActivity extends AppCompatActivity {

    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        String path = getIntent().getStringExtra("imagePath");
        String uri = getIntent().getStringExtra("imageUri");
        long id = getIntent().getLongExtra("imagePathId", 0);
        // True only when no Uri string and no positive id came, e.g. uri null and id 0; then the
        // bitmap is decoded straight from the path instead of through the Uri.
        boolean fromPath = (uri == null || uri.isEmpty()) && id <= 0;
        if (uri != null && !uri.isEmpty()) {
            imageUri = Uri.parse(uri);
            // A file-scheme Uri is passed by its path through Utils.toShareUri before being kept.
            if ("file".equals(imageUri.getScheme())) {
                imageUri = Utils.toShareUri(this, imageUri.getPath());
            }
        } else if (id > 0) {
            // The id is appended to the external images collection, e.g. id 42 ends the Uri in
            // "/42".
            imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        } else {
            imageUri = Utils.toShareUri(this, path);
        }
        ImageView imageView = findViewById(R.id.imageViewDetail);
        if (fromPath) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            imageView.setImageURI(imageUri);
        }
        findViewById(R.id.buttonBack).setOnClickListener(v -> finish());
        findViewById(R.id.buttonShare).setOnClickListener(v -> Utils.shareImage(this, imageUri));
    }
}
