/*
 * onCreate sets up the grid and its adapter, then loadPhotos fills photoFiles and the adapter from
 * the app storage directory. onRestart repeats the listing, so photos saved while the user was
 * away show up on return. photoFiles links the listing to taps: a grid position indexes into it,
 * and only that position is sent to the editor. AppUtils.initInstance must run before loadPhotos,
 * because the listing reads AppUtils.getInstance().
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.GalleryAdapter;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos saved in the app storage directory; a tap pages through them in
 * MyPhotoEditorActivity from that photo on. A file passed as "INTENT_FILE" (a fresh capture) is
 * opened there at once.
 */
public class GalleryActivity extends MyBaseActivity {
    private GalleryAdapter adapter;
    private List<File> photoFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initViews();
        setTitleText(getString(R.string.title_gallery));
        // Must come before loadPhotos below, which reads the storage directory from this instance.
        AppUtils.initInstance(this);
        adapter = new GalleryAdapter(this);
        GridView gridView = (GridView) findViewById(R.id.gallery_gv);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPhoto(position);
            }
        });
        loadPhotos();
        File file = (File) getIntent().getSerializableExtra("INTENT_FILE");
        // The file is opened only if it shows up in the fresh listing. File.equals compares path
        // names, so the path given must match the listed one.
        if (file != null && photoFiles.contains(file)) {
            openPhoto(photoFiles.indexOf(file));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadPhotos();
    }

    /**
     * The same listing MyPhotoActivity pages through, so a grid position is a page there.
     */
    private void loadPhotos() {
        photoFiles = AppUtils.listFilesWithSuffix(AppUtils.getInstance().getAppStorageDir(), "");
        // A null listing becomes an empty list, so the adapter, contains and indexOf still work.
        if (photoFiles == null) {
            photoFiles = new ArrayList<>();
        }
        ArrayList<GalleryAdapter.CustomGallery> items = new ArrayList<>();
        for (File photoFile : photoFiles) {
            GalleryAdapter.CustomGallery item = new GalleryAdapter.CustomGallery();
            item.path = photoFile.getAbsolutePath();
            items.add(item);
        }
        adapter.setItems(items);
        // The no-media image is shown only when the listing is empty.
        findViewById(R.id.img_no_media).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openPhoto(int position) {
        Intent intent = new Intent(this, MyPhotoEditorActivity.class);
        // Only the index is passed on, so the editor has to see the files in the same order as
        // this grid.
        intent.putExtra("INTENT_POSITION", position);
        startActivity(intent);
    }
}
