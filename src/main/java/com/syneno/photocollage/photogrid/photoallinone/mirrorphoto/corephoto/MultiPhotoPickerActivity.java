/*
 * Shows the device's JPEG images from MediaStore in a grid and returns the chosen file paths to
 * the caller. onCreate reads the minimum and maximum counts from the extras and requires an intent
 * action, then initViews3 builds the GalleryAdapter, attaches the single-pick or multi-select
 * listener for that action, and starts loadImages. The loader callback fills the adapter with
 * paths, newest _id first. The multi-select listener caps selections at maxCount and keeps
 * selectedCount and the title in step, while both OK listeners enforce minCount before returning
 * the paths under "INTENT_PATHS".
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.GalleryAdapter;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class MultiPhotoPickerActivity extends MyBaseActivity {

    private GridView gridView;
    private GalleryAdapter adapter;
    private TextView okButton, freeCollageOkButton;
    private ImageView noMediaImage;
    private Activity activity;

    protected int minCount, maxCount;
    private int selectedCount;
    private String pickAction;


    /**
     * Shows the placeholder image only when the adapter has no items; it runs after each loader
     * delivery, once adapter and noMediaImage exist.
     */
    private void updateNoMediaView() {
        if (adapter.isEmpty()) {
            noMediaImage.setVisibility(View.VISIBLE);
        } else {
            noMediaImage.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on an unselected item is refused once the cap is reached, but a tap on an already
     * selected item is always allowed, so the user can deselect. With maxCount 10 and 10 selected,
     * a new item gives a toast, and a selected one is toggled off, leaving 9.
     */
    private AdapterView.OnItemClickListener multiSelectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            final int selectedTillTime = adapter.getSelectedItems().size();
            boolean isItemSelected = adapter.isSelected(position);

            if (selectedTillTime >= maxCount && !isItemSelected) {
                AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_exceed_max_selected_photos));
            } else {
                adapter.toggleSelection(view, position);
            }

            // The count is re-read from the adapter after either branch, so the title stays
            // correct even when the toggle was refused.
            selectedCount = adapter.getSelectedItems().size();
            updateTitle();
        }
    };

    protected void updateTitle() {
        // With 3 selected and a cap of 10, the title reads "3 / 10".
        setTitleText(selectedCount + " / " + maxCount);
    }

    private void setUpEmpty() {

    }

    /**
     * Protected hook with an empty body, called in onCreate after the counts and title are set and
     * before the action is checked, so a subclass can adjust state at that point.
     */
    protected void initState() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_multi_photo_picker);
        initViews();
        setupBackButton();

        // The defaults are 0 and 10 both when there are no extras and when a key is missing,
        // because getInt falls back to its second argument.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            minCount = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
            maxCount = getIntent().getExtras().getInt("INTENT_MULTIPLE_PICK_MAX_NUM", 10);
        } else {
            minCount = 0;
            maxCount = 10;
        }

        selectedCount = 0;
        // The title shows "0 / max" before any image has loaded.
        updateTitle();

        initState();

        pickAction = getIntent().getAction();
        // Without an action the screen finishes before initViews3, so the grid, the adapter and
        // the loader are never set up.
        if (pickAction == null) {
            finish();
            return;
        }

        setUpEmpty();

        initViews3();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through the home button sets no result, so the caller receives
            // RESULT_CANCELED.
            finish();
        }
        return true;
    }

    /**
     * Sets up the grid and the bottom buttons for the requested pick action, then loads the images.
     */
    protected void initViews3() {
        gridView = (GridView) findViewById(R.id.grid_gallery);
        gridView.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(activity);

        okButton = (TextView) findViewById(R.id.btn_galley_ok);

        // Actions are compared case-insensitively. ACTION_MULTIPLE_PICK shows the bottom bar with
        // both OK buttons, ACTION_PICK hides the bar and returns on the first tap, and
        // ACTION_MULTIPLE_PICK_WITH_OK_BTN hides the free-collage button and relabels the plain OK
        // button. Any other action gives the grid no item listener.
        if (pickAction.equalsIgnoreCase("ACTION_MULTIPLE_PICK")) {
            freeCollageOkButton = (TextView) findViewById(R.id.btn_free_collage_ok);
            freeCollageOkButton.setOnClickListener(freeCollageOkListener);
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(multiSelectListener);
            adapter.setMultiSelect(true);
        } else if (pickAction.equalsIgnoreCase("ACTION_PICK")) {
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            gridView.setOnItemClickListener(singlePickListener);
            adapter.setMultiSelect(false);
        } else if (pickAction.equalsIgnoreCase("ACTION_MULTIPLE_PICK_WITH_OK_BTN")) {
            freeCollageOkButton = (TextView) findViewById(R.id.btn_free_collage_ok);
            freeCollageOkButton.setVisibility(View.GONE);
            okButton.setText(getString(R.string.menu_ok));

            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(multiSelectListener);
            adapter.setMultiSelect(true);
        }

        gridView.setAdapter(adapter);
        noMediaImage = (ImageView) findViewById(R.id.img_no_media);

        // The OK listener is attached for every action, even when the bottom bar is hidden.
        okButton.setOnClickListener(okClickListener);

        loadImages();
    }

    /**
     * Paths go out in the order the adapter lists its selected items. With minCount 2, one
     * selection shows a toast naming the minimum, and two selections return both paths and finish.
     */
    protected View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelectedItems();
            if (selected.size() >= minCount) {
                String[] allPath = new String[selected.size()];
                for (int i = 0; i < allPath.length; i++) {
                    allPath[i] = selected.get(i).path;
                }

                Intent data = new Intent().putExtra("INTENT_PATHS", allPath);

                setResult(RESULT_OK, data);
                finish();
            } else {
                AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_min_selected_photos, minCount));
            }
        }
    };

    /**
     * Same check and result as okClickListener, with an extra flag INTENT_FOR_FREE_COLLAGE set to
     * true so the caller can tell which button was pressed.
     */
    View.OnClickListener freeCollageOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<GalleryAdapter.CustomGallery> selected = adapter.getSelectedItems();
            if (selected.size() >= minCount) {
                String[] allPath = new String[selected.size()];
                for (int i = 0; i < allPath.length; i++) {
                    allPath[i] = selected.get(i).path;
                }

                Intent data = new Intent().putExtra("INTENT_PATHS", allPath);
                data.putExtra("INTENT_FOR_FREE_COLLAGE", true);
                setResult(RESULT_OK, data);
                finish();
            } else {
                AppUtils.showToast(MultiPhotoPickerActivity.this, getString(R.string.str_min_selected_photos, minCount));
            }
        }
    };

    /**
     * Single-pick mode returns exactly one path under "single_path" rather than the "INTENT_PATHS"
     * array used by multi-select.
     */
    AdapterView.OnItemClickListener singlePickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int index,
                                long arg3) {
            GalleryAdapter.CustomGallery item = adapter.getItem(index);

            Intent data = new Intent().putExtra("single_path", item.path);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    protected void loadImages() {
        final ArrayList<GalleryAdapter.CustomGallery> allGalleryItems = new ArrayList<>();
        final String[] columns = {"_data", "_id"};

        // Loader id 0 is reused if it already exists, which is why the list and the cursor are
        // reset inside onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                // The query keeps rows whose _data ends in "jpg" and sorts them by ascending _id.
                // Only _data is read from each row.
                return new CursorLoader(MultiPhotoPickerActivity.this.activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_data like ?", new String[]{"%jpg"}, "_id");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

                if (cursor != null) {
                    try {
                        // allGalleryItems is created once per loadImages call, not per callback,
                        // and the loader hands the same cursor back after a restart, so the list is
                        // emptied and the cursor rewound before each delivery is read.
                        allGalleryItems.clear();
                        cursor.moveToPosition(-1);
                        // An empty cursor leaves the list empty, so the adapter is cleared and the
                        // no-media image is shown.
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                GalleryAdapter.CustomGallery item = new GalleryAdapter.CustomGallery();

                                int dataColumnIndex = cursor.getColumnIndex("_data");
                                item.path = cursor.getString(dataColumnIndex);

                                allGalleryItems.add(item);
                            }
                        }
                        // Reversing the ascending _id order puts the most recently added images
                        // first.
                        Collections.reverse(allGalleryItems);

                        adapter.setItems(allGalleryItems);
                        updateNoMediaView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }
}
