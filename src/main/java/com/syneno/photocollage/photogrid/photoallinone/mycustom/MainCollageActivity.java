/*
 * Runs the collage editor screen: it reads a frame path and a collage type from the launching
 * intent, sizes a square work area from the display, and keeps the editing state in static
 * WorkSpace fields that the grid view, fragments and dialogs all share. The screen opens on
 * GridFragment, and choosing a layout through selectGridLayout or the multi-photo result closes
 * it, which is what lets the save button, stickers and text act. A bottom strip of operations
 * toggles one panel at a time or opens the sticker or text fragment. Photos arrive through
 * activity results whose request codes carry the target cell. setGridType builds or reuses the
 * grid view for a layout number. Saving renders the grid into a JPEG file and registers it with
 * MediaStore.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.corebase.lg;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.photosdk.MyUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.DownloadFrameActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.StickerFragment;
import com.syneno.photocollage.photogrid.photoallinone.StyleFragment;
import com.syneno.photocollage.photogrid.photoallinone.TextFragment;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesView;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesViewFancy;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesViewSimple;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.grid.GridFragment;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageBGItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageFrameItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridHomeItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageOperationItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageRatioItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MyCollageAdapter;
import com.syneno.photocollage.photogrid.photoallinone.util.CollageEditDialog;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.MyPhotoSelector;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmap;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmapListener;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a GridImagesView.OnGridImagesViewListener, and the activity itself is the context passed
 * when setGridType creates grid views.
 */
public class MainCollageActivity extends MyBaseActivity implements GridImagesView.OnGridImagesViewListener {

    private CollageEditDialog editDialog;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreate before initData runs, and used as the context for adapters, pickers, dialogs
     * and toasts; being static, it keeps pointing at the most recently created screen.
     */
    public static MainCollageActivity instance;

    /**
     * Filled from the app_name string resource in initData.
     */
    private static String appName = "";
    /**
     * Filled in initData from AppUtils; onButtonSave passes it as the folder for
     * saveBitmapToMediaStore.
     */
    private static String saveDirectory = "";
    /**
     * Collection URI that saveBitmapToMediaStore inserts the saved image's row into.
     */
    private static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Frame image path taken from the intent's fullImagePath extra; an empty string means no
     * frame, while any other value makes every setGridType call reload that frame as the border.
     */
    String fullImagePath = "";

    private RecyclerView actionList,bottomList;
    private ArrayList<DisplaybleItem> operationItems;
    private ArrayList<DisplaybleItem> gridItems;
    private ArrayList<DisplaybleItem> bgItems;
    private ArrayList<DisplaybleItem> frameItems;
    private ArrayList<DisplaybleItem> ratioItems;
    private MyCollageAdapter actionAdapter, bottomAdapter;
    /**
     * actionAdapter is constructed with this list, and each operation clears and refills it and
     * then calls notifyDataSetChanged, so the list object itself is never replaced.
     */
    private ArrayList<DisplaybleItem> currentItems;
    FrameLayout fragmentContainer;
    /**
     * Only one of these panels or actionList is visible at a time, because every operation click
     * calls hideActionViews before reopening one.
     */
    private View settingPanel, colorPanel;
    private SeekBar borderSeekBar, shadowSeekBar, cornerSeekBar;
    private SeekBar styleColorSeekBar, styleColorTmpSeekBar;

    /**
     * Fallback width, also used when the display reports zero pixels.
     */
    private int screenWidth = 640;

    public int gridIndex;
    private ImageButton saveButton;

    private String collageType = "";
    /**
     * Stored by pickPhotosForGrid and read back when the multi-pick result (request 188) arrives:
     * photoCount caps how many photos are loaded, and photoPosition is the layout passed to
     * selectGridLayout.
     */
    private int photoCount = 0, photoPosition = 0;

    /**
     * Type of the last clicked bottom operation; a second click on the same grid, setting, bg,
     * color, frame or ratio operation closes its panel and resets this to "none", so the next
     * click opens it again.
     */
    private String currentOperation = "";

    /**
     * Must run after onCreate has set instance and collageType, and before initViews8, which binds
     * the adapters and lists created here to the RecyclerViews.
     */
    private void initData() {
        this.operationItems = new ArrayList();
        this.gridItems = new ArrayList();
        this.bgItems = new ArrayList();
        this.currentItems = new ArrayList();
        this.frameItems = new ArrayList();
        this.ratioItems = new ArrayList();

        progressDialog = new ProgressDialog(this);
        editDialog = new CollageEditDialog(this);
        appName = getResources().getString(R.string.app_name);

        AppUtils.initInstance(instance);
        saveDirectory = AppUtils.getInstance().getAppStorageDir().toString();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        if (screenWidth == 0) {
            screenWidth = 640;
        }

        WorkSpace.screenWidth = screenWidth;

        WorkSpace.screenHeight = displaymetrics.heightPixels;

        // The work area is the smaller of 5/8 of the screen height and the screen width. For
        // example, on a 1080 by 1920 phone the height gives 1200, so the area is 1080. On a 1200
        // by 1920 tablet it is 1200, reduced by 0.8 to 960.
        double min = Math.min(WorkSpace.screenHeight * 500.0f / 800.0f, WorkSpace.screenWidth);
        if (WorkSpace.isTablet(this)) {
            min = min * 0.8D;
        }
        WorkSpace.workSize = (int) min;
        WorkSpace.height = WorkSpace.workSize;
        WorkSpace.width = WorkSpace.workSize;
        new ImageSize(screenWidth, screenWidth);
        // WorkSpace fields are static, so each new collage starts by resetting the selection and
        // style values left by an earlier screen.
        // Background color 0 with no background image means that a newly built grid view gets
        // color 0 in setGridType, because the color id is checked first there.
        WorkSpace.backgroundColorId = 0;
        WorkSpace.backgroundImageId = -1;
        WorkSpace.borderId = -1;
        WorkSpace.cornerRadius = 0.0f;
        WorkSpace.shadowSize = 0.0f;
        WorkSpace.keyboardVisible = false;
        // A border thickness of 0.02 puts borderSeekBar at progress 20 in initViews8.
        WorkSpace.lineThickness = 0.02f;

        BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        WorkSpace.defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);

        // WorkSpace.currentFragment stays set to this GridFragment until closeFragment clears it.
        // While it is set, onButtonSticker and onButtonText return at once, and onButtonSave does
        // nothing.
        GridFragment gridFragment = GridFragment.newInstance(collageType);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragment_continer, gridFragment);
        beginTransaction.commit();
        WorkSpace.currentFragment = gridFragment;

        // gridView and contentLayout start null and are built by setGridType once a layout is
        // chosen.
        WorkSpace.mainCollageActivity = this;
        WorkSpace.gridView = null;
        WorkSpace.contentLayout = null;

        // actionAdapter starts on the empty currentItems list and shows whichever item set an
        // operation copies in; bottomAdapter always shows the fixed operation list built below.
        actionAdapter = new MyCollageAdapter(instance, currentItems);

        // The second argument of each item is the type string that onCollageOperationClick matches
        // with contentEquals, so the two must stay in step.
        operationItems.clear();
        operationItems.add(new CollageOperationItem("Grid", "operation_grid", R.drawable.btn_collage_grids));
        operationItems.add(new CollageOperationItem("Setting", "operation_setting", R.drawable.btn_style_shape));
        operationItems.add(new CollageOperationItem("Color", "operation_color", R.drawable.btn_style_color));
        operationItems.add(new CollageOperationItem("BG", "operation_bg", R.drawable.btn_style_pattern));
        operationItems.add(new CollageOperationItem("Frame", "operation_frame", R.drawable.btn_style_frame));
        operationItems.add(new CollageOperationItem("Ratio", "operation_ratio", R.drawable.btn_style_ratio));
        operationItems.add(new CollageOperationItem("Sticker", "operation_sticker", R.drawable.btn_blender_sticker));
        operationItems.add(new CollageOperationItem("Text", "operation_text", R.drawable.btn_blender_text));

        bottomAdapter = new MyCollageAdapter(instance, operationItems);

        // Actions of the cell popup shown by onRequestPopupMenu. Each one checks the cell position
        // against WorkSpace.bitmaps.length (12 after onDestroy resets it) before touching the
        // per-cell arrays.
        editDialog.setListener(new CollageEditDialog.Listenner() {
            @Override
            public void onDelete(int position) {
                // Clearing the bitmap and forgetting the URI keeps onEdit from opening the editor
                // on an emptied cell; nothing happens while no grid view exists.
                if (position >= 0 && position < WorkSpace.bitmaps.length) {
                    if (WorkSpace.gridView != null) {
                        WorkSpace.gridView.setImageBitmap(null, position);
                        WorkSpace.imageUris[position] = null;
                    }
                }
            }

            @Override
            public void onChange(int position) {
                if (position >= 0 && position < WorkSpace.bitmaps.length) {
                    // Reopens the single-photo picker for the same cell, so the new photo replaces
                    // the old one through the 4096+ result path.
                    onRequestImage(position);
                }

            }

            @Override
            public void onEdit(int position) {
                if (position >= 0 && position < WorkSpace.bitmaps.length) {
                    // A cell with no stored URI, because it was never filled or was deleted,
                    // cannot be edited; the edited image returns through onActivityResult.
                    if (WorkSpace.imageUris[position] != null) {
                        try {
                            // Editor results come back with request codes from 8192 upwards
                            MyUtils.openEditor(instance, WorkSpace.imageUris[position], position + 8192);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancel(int position) {

            }
        });
        // Called only after the work size and collageType are known: initRatioItems sizes its
        // ratios from WorkSpace.workSize, and initGridItems picks its set from collageType.
        initPanels();
        initBgItems();
        initGridItems();
        initFrameItems();
        initRatioItems();
        initOptions();

    }

    private void initPanels() {
    }

    private void initOptions() {
    }



    /**
     * Loads fullImagePath through UrlToBitmap with progressDialog showing and, on success, makes
     * it the grid view's custom border; the dialog is dismissed on both outcomes.
     */
    private void loadFrameBitmap() {
        UrlToBitmap urlToBitmap = new UrlToBitmap();
        urlToBitmap.loadBitmap(this, fullImagePath, progressDialog, "Frame is loading...", new UrlToBitmapListener() {
            @Override
            public void onBitmapLoadedSuccess(Bitmap loadedBitmap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                WorkSpace.gridView.setCustomBorderBitmap(loadedBitmap);

            }

            @Override
            public void onBitmapLoadedFailed() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 8192+ : edited image, 4096+ : single picked image, 188 : multiple picked images
            if (requestCode >= 8192) {
                Uri outputFileUri = MyUtils.getSavedImageUri(instance, data);

                if (outputFileUri != null) {
                    final int position = requestCode - 8192;
                    MyImageLoader.loadBitmapIntoTarget("file://" + Utils.getPathFromUri(MainCollageActivity.this, outputFileUri), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            WorkSpace.gridView.setImageBitmap(resource, position);
                        }
                    });
                    // The edited file's URI replaces the cell's URI at once, while the bitmap only
                    // arrives later in the loader callback.
                    WorkSpace.imageUris[position] = outputFileUri;

                }
            } else if (requestCode >= 4096) {
                // A picked photo gives the screen something to save, so the save button is shown
                // from here on.
                saveButton.setVisibility(View.VISIBLE);
                final int position = requestCode - 4096;

                String path = MyPhotoSelector.getPickedPhotoPath(resultCode, data);
                if (path != null && WorkSpace.gridView != null) {
                    MyImageLoader.loadBitmapIntoTarget(path, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (WorkSpace.gridView != null) {
                                WorkSpace.gridView.setImageBitmap(resource, position);
                            }
                        }
                    });

                    // Storing the URI of the picked file lets onEdit later open this cell in the
                    // editor.
                    Uri imageUri = Uri.fromFile(new File(path));
                    WorkSpace.imageUris[position] = imageUri;

                } else {
                    // Shown when the picker gave no path or when no grid view exists yet.
                    String selectImageError = "Select image error, please check your SD card and try again!";
                    Toast ts = Toast.makeText(getApplicationContext(), selectImageError, Toast.LENGTH_LONG);
                    ts.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    ts.show();
                }
            } else if (requestCode == 188) {
                saveButton.setVisibility(View.VISIBLE);
                List<LocalMedia> resultList = MyPhotoSelector.getMultipleResult(resultCode, data);
                if (resultList != null) {
                    // Loads at most photoCount photos. With photoCount 4 and six picked, cells 0
                    // to 3 get the first four; with two picked, only cells 0 and 1 are filled.
                    int count = photoCount;
                    if (resultList.size() < count) {
                        count = resultList.size();
                    }

                    // Builds the grid view for the stored layout and closes GridFragment before
                    // loading, so WorkSpace.gridView exists when the photos are placed.
                    selectGridLayout(photoPosition);
                    for (int i = 0; i < count; i++) {
                        LocalMedia item = resultList.get(i);
                        final String path = item.getPath();
                        if (path != null && WorkSpace.gridView != null) {
                            // Copied into a final local because each loader callback runs later
                            // and needs its own cell index.
                            final int position = i;

                            MyImageLoader.loadBitmapIntoTarget(path, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (WorkSpace.gridView != null) {
                                        WorkSpace.gridView.setImageBitmap(resource, position);
                                    }
                                }
                            });

                            Uri imageUri = Uri.fromFile(new File(path));
                            WorkSpace.imageUris[i] = imageUri;
                        }
                    }
                } else {
                    // A null result list means nothing usable came back, and the toast asks for
                    // photoCount photos.
                    AppUtils.showToast(this, String.format(getString(R.string.str_select_x_photos), photoCount));
                }
            }
        } else if (requestCode == 89 && resultCode == 90) {
            Intent intent = data;
            // The frame screen returns its chosen image in the fullImagePath extra, and
            // downloadFrame loads it as the border.
            downloadFrame(intent);
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (WorkSpace.currentFragment != null) {
                if (!WorkSpace.currentFragment.getClass().equals(GridFragment.class)) {
                    closeFragment();
                    return;
                }
                finish();
            } else {
                Utils.showQuitDialog(instance);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing while a fragment is open or before a grid view exists. Otherwise it clears the
     * selection and renders the grid. It then writes the result as a JPEG through
     * saveBitmapToMediaStore, asks the media scanner to index the returned URI, and opens that URI
     * in the detail screen.
     */
    public void onButtonSave(View view) {

        try {
            deleteTempFiles();
            if (WorkSpace.currentFragment != null) {
            } else if (WorkSpace.gridView != null) {
                WorkSpace.clearSelection();
                Bitmap bm = null;
                // Retry with smaller sizes until a bitmap can be created
                for (int i = 1; i < 4; i++) {
                    // The sizes tried are 1024, 512 and 341 pixels a side (1024 divided by 1, 2
                    // and 3 in integer arithmetic), and the first non-null bitmap ends the loop.
                    bm = new WeakReference<>(WorkSpace.gridView.getContentBitmap(1024 / i, 1024 / i)).get();
                    if (bm != null) {
                        break;
                    }
                }

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                long dateTaken = System.currentTimeMillis();
                // The time-based name serves as both the title and the display name of the
                // MediaStore row.
                String fileName = AppUtils.currentTimeString() + ".jpg";
                Uri uri = saveBitmapToMediaStore(this.getContentResolver(), fileName, dateTaken, saveDirectory, fileName, bm, null);
                // Recycled once saveBitmapToMediaStore has written it, so bm must not be used
                // after this line.
                bm.recycle();

                // Asks the media scanner to pick up the newly written image at the returned URI.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                this.getApplicationContext().sendBroadcast(mediaScanIntent);
                Utility.openDetailImage(instance, "", uri.toString());
            } else {
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Utils.trackEvent("CollageActivity", "MyCollageMainActivity : 555" + e.getMessage());
        }
    }

    /**
     * Deletes the Temp entry under the app's external Pictures folder. File.delete removes a
     * directory only when it is empty, and the outcome is only logged, so a failed delete never
     * stops the save that calls this method.
     */
    public void deleteTempFiles() {
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            if (file.delete()) {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Deleted");
            } else Log.i("MyCollageMainActivity", "deleteAllTempFiles: Not Deleted");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a layout and closes the open fragment; when that fragment is GridFragment, the
     * screen moves from choosing a layout to editing.
     */
    public void selectGridLayout(int position) {
        setGridType(position);
        closeFragment();
    }


    public void onButtonGridItem(View view) {
    }


    /**
     * Opens the cell popup for cell 1 at the screen centre when Utils.shouldShowPadMenu agrees for
     * the layout_menu_pad key; a null anchor only shows a toast.
     */
    public void showCaseLibrary(View relativeLayoutAnchor) {

        if (relativeLayoutAnchor != null) {
            if (Utils.shouldShowPadMenu(this, "layout_menu_pad")) {
                onRequestPopupMenu(1, new Point(WorkSpace.screenWidth / 2, WorkSpace.screenHeight / 2));
            }
        } else {
            Toast.makeText(instance, "View is getting null", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a progress dialog, loads the URL from the fullImagePath extra, and sets it as the
     * border when a grid view exists; the dialog is dismissed on success and on failure, and a
     * null intent does nothing.
     */
    private void downloadFrame(Intent data) {
        if (data != null) {
            String pathUrl = data.getStringExtra("fullImagePath");
            final ProgressDialog progress = ProgressDialog.show(instance, "Please wait", "Frame is downloading");
            UrlToBitmap urlToBitmap = new UrlToBitmap();
            urlToBitmap.loadBitmap(instance, pathUrl, progress, "Frame is downloading...", new UrlToBitmapListener() {
                @Override
                public void onBitmapLoadedSuccess(Bitmap loadedBitmap) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    if (WorkSpace.gridView != null) {
                        WorkSpace.gridView.setCustomBorderBitmap(loadedBitmap);
                    }
                }

                @Override
                public void onBitmapLoadedFailed() {
                    if (progress != null) {
                        progress.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Only one fragment can be open: the method returns while WorkSpace.currentFragment is set,
     * including while GridFragment is still showing. It hides the bottom strip, shows the
     * container with a new StickerFragment, records that fragment as current, and then refreshes
     * the menu and the save button.
     */
    public void onButtonSticker(View view) {
        if (WorkSpace.currentFragment != null) {
            return;
        }

        try {
            bottomList.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            StickerFragment stickerFragment = new StickerFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fragment_continer, stickerFragment);
            beginTransaction.commitAllowingStateLoss();
            WorkSpace.currentFragment = stickerFragment;
            getSupportFragmentManager().executePendingTransactions();
            WorkSpace.clearSelection();
            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            Utils.logException(e);
        }

    }

    /**
     * Both done actions close whichever fragment is open.
     */
    public void onButtonStyleOK(View view) {
        closeFragment();
    }

    public void onButtonStickerOK(View view) {
        closeFragment();
    }

    /**
     * Clears WorkSpace.editingSticker so no earlier text selection is carried into openTextFragment;
     * like stickers, it returns while any fragment is open.
     */
    public void onButtonText(View view) {
        if (WorkSpace.currentFragment != null) {
            return;
        }
        WorkSpace.editingSticker = null;
        openTextFragment();
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int keyboardHidden = configuration.keyboardHidden;
        if (keyboardHidden != 1) {
            if (keyboardHidden == 2) {
                WorkSpace.keyboardVisible = false;
            }
        } else {
            WorkSpace.keyboardVisible = true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Must be set before initData, which hands instance to AppUtils and to both adapters.
        instance = this;

        // Window features have to be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_collage);
        Intent intent = getIntent();
        // Missing extras become empty strings, so the later equals and contentEquals checks on
        // fullImagePath and collageType never see null.
        String str = "";
        if (intent != null) {
            fullImagePath = intent.getStringExtra("fullImagePath");
            collageType = intent.getStringExtra("Home_Collage_Type");
            if (fullImagePath == null) {
                fullImagePath = str;
            }
            if (collageType == null) {
                collageType = str;
            }
        }

        initData();
        initViews8();
    }

    public void onPopupChange(View view) {

    }

    public void onPopupEdit(View view) {

    }

    public void onPopupDelete(View view) {

    }

    public void onPopupCancel(View view) {

    }


    @Override
    protected void onDestroy() {
        // Detaches the overlay and resets the shared WorkSpace state, including fresh 12-slot
        // bitmap and URI arrays, so the next collage screen starts empty and no static field keeps
        // this activity or its views.
        if (!(WorkSpace.gridView == null || WorkSpace.contentLayout == null)) {
            WorkSpace.gridView.removeView(WorkSpace.contentLayout);
        }

        WorkSpace.editingSticker = null;
        WorkSpace.currentFragment = null;
        WorkSpace.mainCollageActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridView = null;
        WorkSpace.contentLayout = null;
        WorkSpace.bitmaps = new Bitmap[12];
        WorkSpace.imageUris = new Uri[12];
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                onButtonSave(null);
                break;
            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;
            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;
            case R.id.action_text_ok:
                if ((TextFragment) WorkSpace.currentFragment != null) {
                    ((TextFragment) WorkSpace.currentFragment).onDoneClicked(null);
                } else
                    Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MyApplication.isInBackground is set on pause and cleared on resume.
        MyApplication.isInBackground = true;
        lg.logs("Main onPause");
    }


    @Override
    public void onRequestImage(int i) {
        MyPhotoSelector.openPickerForResult(instance, false, i + 4096);
    }

    @Override
    public void onRequestPopupMenu(int i, Point point) {
        this.editDialog.setPosition(i);
        this.editDialog.show();
        hideActionViews();
        bottomAdapter.clearOperationSelection();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isInBackground = false;
        lg.logs("Main onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAppForeground();
    }


    /**
     * Binds views after initData has built the adapters and item lists; the save button stays
     * hidden until photos are picked or updateSaveButton shows it.
     */
    private void initViews8() {

        initViews();

        saveButton = findViewById(R.id.imageViewSave);
        setupBackButton();
        setTitleText(getResources().getString(R.string.collage_choose));
        saveButton.setVisibility(View.INVISIBLE);

        fragmentContainer = findViewById(R.id.fragment_continer);

        LinearLayoutManager layoutManager1;


        settingPanel = findViewById(R.id.linearLayoutActionSetting);
        borderSeekBar = findViewById(R.id.seekBarBorder);
        shadowSeekBar = findViewById(R.id.seekBarShadow);
        cornerSeekBar = findViewById(R.id.seekBarCorner);

        colorPanel = findViewById(R.id.linearLayoutActionBGColor);
        styleColorSeekBar = findViewById(R.id.seekBarStyleColor);
        styleColorTmpSeekBar = findViewById(R.id.seekBarStyleColorTmp);

        actionList = findViewById(R.id.recyclerViewActionList);
        layoutManager1 = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        actionList.setLayoutManager(layoutManager1);
        actionList.setAdapter(actionAdapter);


        bottomList = findViewById(R.id.recyclerViewMainBottom);
        layoutManager1 = new LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false);
        bottomList.setLayoutManager(layoutManager1);
        bottomList.setAdapter(bottomAdapter);

        // In the bottom strip only operation clicks matter; the other callbacks are left empty.
        bottomAdapter.setItemListenner(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageFrameClick(CollageFrameItem item) {

            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {

            }

            @Override
            public void onCollageBGClick(CollageBGItem item) {

            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
                Utils.trackEvent("CollageActivity", item.getType());

                // Every click first hides all panels and the action list, and the branch below
                // then reopens at most one, so switching operations never leaves two panels
                // visible.
                hideActionViews();
                bottomAdapter.notifyDataSetChanged();
                // Sticker and text open fragments: they record their type but have no toggle, and
                // the fragment guard in their handlers blocks a second open.
                if (item.getType().contentEquals("operation_sticker")) {
                    onButtonSticker(null);
                    currentOperation = item.getType();
                } else if (item.getType().contentEquals("operation_text")) {
                    onButtonText(null);
                    currentOperation = item.getType();
                } else if (item.getType().contentEquals("operation_grid")) {
                    if(!currentOperation.contentEquals(item.getType())) {
                        currentOperation = item.getType();
                        actionList.setVisibility(View.VISIBLE);
                        currentItems.clear();
                        // Copies the grid items into the shared list and scrolls to the selected
                        // one by its position.
                        for (DisplaybleItem displaybleItem : gridItems) {
                            currentItems.add(displaybleItem);
                            if (displaybleItem instanceof CollageGridItem) {
                                CollageGridItem gridItem = (CollageGridItem) displaybleItem;
                                if (gridItem.getPosition() < gridItems.size()) {
                                    if (gridItem.isSelect()) {
                                        actionList.scrollToPosition(gridItem.getPosition());
                                    }
                                }
                            }
                        }
                        actionAdapter.notifyDataSetChanged();
                    } else {
                        actionList.setVisibility(View.GONE);
                        currentOperation = "none";
                        bottomAdapter.clearOperationSelection();
                    }
                } else if (item.getType().contentEquals("operation_setting")) {
                    if(!currentOperation.contentEquals(item.getType())) {
                        currentOperation = item.getType();
                        settingPanel.setVisibility(View.VISIBLE);
                    } else {
                        settingPanel.setVisibility(View.GONE);
                        currentOperation = "none";
                        bottomAdapter.clearOperationSelection();
                    }
                } else if (item.getType().contentEquals("operation_bg")) {
                    colorPanel.setVisibility(View.GONE);
                    if(!currentOperation.contentEquals(item.getType())) {
                        currentOperation = item.getType();
                        actionList.setVisibility(View.VISIBLE);
                        currentItems.clear();
                        // Background, frame and ratio items scroll by getId; for backgrounds and
                        // ratios, that id equals the list index set in initBgItems and
                        // initRatioItems.
                        for (DisplaybleItem displaybleItem : bgItems) {
                            currentItems.add(displaybleItem);
                            if (displaybleItem instanceof CollageBGItem) {
                                CollageBGItem bgItem = (CollageBGItem) displaybleItem;
                                if (bgItem.isSelect()) {
                                    if (bgItem.getId() < bgItems.size()) {
                                        actionList.scrollToPosition(bgItem.getId());
                                    }
                                }
                            }
                        }
                        actionAdapter.notifyDataSetChanged();
                    } else {
                        actionList.setVisibility(View.GONE);
                        currentOperation = "none";
                        bottomAdapter.clearOperationSelection();
                    }
                } else if (item.getType().contentEquals("operation_color")) {
                    actionList.setVisibility(View.GONE);
                    if(!currentOperation.contentEquals(item.getType())) {
                        currentOperation = item.getType();
                        colorPanel.setVisibility(View.VISIBLE);
                    } else {
                        colorPanel.setVisibility(View.GONE);
                        currentOperation = "none";
                        bottomAdapter.clearOperationSelection();
                    }
                } else if (item.getType().contentEquals("operation_frame")) {
                    if(!currentOperation.contentEquals(item.getType())) {
                        currentOperation = item.getType();
                        actionList.setVisibility(View.VISIBLE);
                        currentItems.clear();
                        // Frame ids are shifted from the list indexes: the download entry at index
                        // 0 has id -1, and asset frame n sits at index n + 1.
                        for (DisplaybleItem displaybleItem : frameItems) {
                            currentItems.add(displaybleItem);
                            if (displaybleItem instanceof CollageFrameItem) {
                                CollageFrameItem frameItem = (CollageFrameItem) displaybleItem;
                                if (frameItem.isSelect()) {
                                    if (frameItem.getId() < frameItems.size()) {
                                        actionList.scrollToPosition(frameItem.getId());
                                    }
                                }
                            }
                        }
                        actionAdapter.notifyDataSetChanged();
                    } else {
                        actionList.setVisibility(View.GONE);
                        currentOperation = "none";
                        bottomAdapter.clearOperationSelection();
                    }
                } else if (item.getType().contentEquals("operation_ratio")) {
                    if(!currentOperation.contentEquals(item.getType())) {
                        currentOperation = item.getType();
                        actionList.setVisibility(View.VISIBLE);
                        currentItems.clear();
                        for (DisplaybleItem displaybleItem : ratioItems) {
                            currentItems.add(displaybleItem);
                            if (displaybleItem instanceof CollageRatioItem) {
                                CollageRatioItem frameItem = (CollageRatioItem) displaybleItem;
                                if (frameItem.isSelect()) {
                                    if (frameItem.getId() < ratioItems.size()) {
                                        actionList.scrollToPosition(frameItem.getId());
                                    }
                                }
                            }
                        }
                        actionAdapter.notifyDataSetChanged();
                    } else {
                        actionList.setVisibility(View.GONE);
                        currentOperation = "none";
                        bottomAdapter.clearOperationSelection();
                    }
                }
            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {

            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {

            }
        });

        // Clicks in the shared action list apply the chosen background, frame, grid or ratio to
        // the current grid view and record the choice in WorkSpace.
        actionAdapter.setItemListenner(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageBGClick(CollageBGItem item) {
                actionAdapter.notifyDataSetChanged();
                if (WorkSpace.gridView != null) {
                    // Applies the image and records its id as WorkSpace.backgroundImageId;
                    // nothing happens before a grid view exists.
                    WorkSpace.gridView.setCustomBackgroundImageId(item.getId());
                    WorkSpace.backgroundImageId = item.getId();
                }
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {
                actionAdapter.notifyDataSetChanged();
                // Type 2 is the "Download" entry that opens the online frame list
                if(item.getType() == 2) {
                    Intent intent = new Intent(instance, DownloadFrameActivity.class);
                    // Request 89 comes back in onActivityResult, which loads the frame only when
                    // the result code is 90.
                    startActivityForResult(intent, 89);
                    Utils.trackEvent("CollageActivity", "Online_Frame_Button");

                } else {
                    if(WorkSpace.gridView!=null) {
                        WorkSpace.gridView.setCustomBorderId(item.getId());
                        WorkSpace.borderId = item.getId();
                    }
                }
             }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {

            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {

            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {
                // Grid items carry their layout number in getPosition, and setGridType uses it
                // both to build the view and to mark the matching item selected.
                setGridType(item.getPosition());
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
                actionAdapter.notifyDataSetChanged();
                if(WorkSpace.gridView!=null) {
                    // The ratio's pixel size goes to the grid view, for example 1080 by 720 for
                    // 3x2 with a 1080 work size. The overlay is then resized to
                    // WorkSpace.width and height as they stand after setSize.
                    WorkSpace.gridView.setSize((int) item.getSizeWidth(), (int) item.getSizeHeight());
                    RelativeLayout.LayoutParams mainWorkParams = new RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
                    mainWorkParams.addRule(13, -1);
                    WorkSpace.contentLayout.setLayoutParams(mainWorkParams);

                }
            }
        });
        // Progress p sets a line thickness of p / 100 * 0.1, so progress 50 gives 0.05, and the
        // starting thickness of 0.02 shows as progress 20.
        borderSeekBar.setProgress((int) ((WorkSpace.lineThickness / 0.1f) * 100));
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridView != null) {
                    WorkSpace.gridView.setLineThickness(((float) progress / 100) * 0.1f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Progress p sets a corner radius of p / 100 * 50, so progress 20 gives 10, and the
        // starting radius of 0 shows as progress 0.
        cornerSeekBar.setProgress((int) ((WorkSpace.cornerRadius / 50) * 100));
        cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridView != null) {
                    WorkSpace.gridView.setCornerRadious(((float) progress / 100) * 50);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Progress p sets a shadow size of p / 100 * 5, so progress 40 gives 2.
        shadowSeekBar.setProgress((int) ((WorkSpace.shadowSize / 5) * 100));
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridView != null) {
                    WorkSpace.gridView.setShadowSize(((float) progress / 100) * 5);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The two color bars mirror each other. Each has max colors.length - 1, so its progress
        // indexes WorkSpace.colors. Each sets the other only when their progress differs, which
        // stops the two listeners from calling each other without end.
        styleColorTmpSeekBar.setMax(WorkSpace.colors.length - 1);
        styleColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (styleColorSeekBar.getProgress() != progress) {
                    styleColorSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The mirror bar gets an empty thumb, while styleColorSeekBar shows a thumb drawn for the
        // chosen color.
        styleColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));
        styleColorSeekBar.setMax(WorkSpace.colors.length - 1);
        styleColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While no grid view exists, moving this bar neither applies the color nor updates
                // its thumb or the mirror bar.
                if (WorkSpace.gridView != null) {
                    WorkSpace.gridView.setCustomBackgroundColorId(progress);
                    styleColorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), progress));
                    if (styleColorTmpSeekBar.getProgress() != progress) {
                        styleColorTmpSeekBar.setProgress(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        styleColorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), 0));

        // All panels start hidden until an operation is clicked.
        hideActionViews();

        int gridType = WorkSpace.gridNumber;
    }

    /**
     * Hides the setting panel, the color panel and the shared action list; the bottom operation
     * strip is left as it is.
     */
    private void hideActionViews() {
        settingPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        actionList.setVisibility(View.GONE);
    }

    /**
     * Sets the save button's look, the title and the click action from WorkSpace.currentFragment;
     * while the help layout is visible, the action is 0 and a click does nothing.
     */
    private void updateSaveButton() {
        // Click action of the save button: 1 = save, 2 = close the panel, 3 = finish text editing
        final int i;
        RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        if (helpLayout.getVisibility() != View.VISIBLE) {
            // No fragment means the editor is showing and the button saves. GridFragment hides the
            // button. Style and sticker fragments get a done image that closes them, and the text
            // fragment gets one that finishes its text.
            Fragment fragment = WorkSpace.currentFragment;
            if (fragment == null) {
                System.out.println("MAIN");
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(R.drawable.btn_save_unpress);
                setTitleText(getResources().getString(R.string.collage_editor));
                i = 1;
            } else if (fragment.getClass().equals(GridFragment.class)) {
                i = 0;
                this.saveButton.setVisibility(View.INVISIBLE);
                setTitleText(getResources().getString(R.string.collage_choose));
            } else if (WorkSpace.currentFragment.getClass().equals(StyleFragment.class)) {
                i = 2;
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(R.drawable.button_ok_done);
                setTitleText(getResources().getString(R.string.collage_style));
            } else if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                i = 3;
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(R.drawable.button_ok_done);
                setTitleText(getResources().getString(R.string.collage_text));
            } else if (WorkSpace.currentFragment.getClass().equals(StickerFragment.class)) {
                i = 2;
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(R.drawable.button_ok_done);
                setTitleText(getResources().getString(R.string.collage_sticker));
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        // The action is captured when this method runs, so the method must run again after every
        // fragment change; onButtonSticker, openTextFragment and closeFragment call it.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int action = i;
                if (action == 1) {
                    MainCollageActivity.this.onButtonSave(null);
                } else if (action == 2) {
                    MainCollageActivity.this.onButtonStickerOK(null);
                } else if (action == 3) {
                    TextFragment textFragment = (TextFragment) WorkSpace.currentFragment;
                    if (textFragment != null) {
                        textFragment.onDoneClicked(null);
                    } else {
                        Toast.makeText(MainCollageActivity.instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Called by TextFragment once the text is placed: leaves text mode.
     */
    public void onTextDone() {
        closeFragment();
    }

    /**
     * Clears the selection, removes the current fragment and sets WorkSpace.currentFragment to
     * null before it hides the container and shows the bottom strip. The null fragment is what
     * lets the save button save and lets stickers and text open. Exceptions go to
     * Utils.logException.
     */
    public void closeFragment() {
        try {
            WorkSpace.clearSelection();
            if (WorkSpace.currentFragment != null) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.remove(WorkSpace.currentFragment).commit();
            }
            WorkSpace.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            this.fragmentContainer.removeAllViews();
            this.fragmentContainer.setVisibility(View.GONE);
            bottomList.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Returns false only when the system gives no process list; in every other case it returns
     * true.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.processName.equals(packageName) && runningAppProcessInfo.importance == 100) {
                break;
            }
        }
        return true;
    }

    /**
     * Opens a TextFragment with the same steps as onButtonSticker. It has no fragment guard of its
     * own (onButtonText applies one before calling it) and does not clear the selection.
     */
    public void openTextFragment() {
        try {
            bottomList.setVisibility(View.INVISIBLE);
            this.fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fragment_continer, textFragment);
            beginTransaction.commitAllowingStateLoss();
            WorkSpace.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
            invalidateOptionsMenu();
            updateSaveButton();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Writes the image to directory/fileName and inserts a MediaStore row pointing at that path,
     * returning the row's URI, or null on any exception. A bitmap is written as JPEG at quality
     * 90; when bitmap is null, the raw data bytes are written instead.
     */
    private Uri saveBitmapToMediaStore(ContentResolver contentResolver, String title, long dateTaken, String directory, String fileName, Bitmap bitmap, byte[] data) {
        String filePath = directory + "/" + fileName;
        File dir = new File(directory);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imageFile = new File(directory, fileName);
            FileOutputStream fileOutputStream;
            // The file is written only when createNewFile makes a new one; an existing file of
            // that name is left as it is, yet the MediaStore row is still inserted.
            if (imageFile.createNewFile()) {
                fileOutputStream = new FileOutputStream(imageFile);
                try {
                    if (bitmap == null) {
                        fileOutputStream.write(data);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    }
                } finally {
                    fileOutputStream.close();
                }
            } else {
                fileOutputStream = null;
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            // The keys are MediaStore column names, and _data carries the full path so the row
            // points at the file written above.
            ContentValues contentValues = new ContentValues(7);
            contentValues.put("title", title);
            contentValues.put("_display_name", fileName);
            contentValues.put("datetaken", Long.valueOf(dateTaken));
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("_data", filePath);
            return contentResolver.insert(externalImageUri, contentValues);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Makes WorkSpace.gridView show layout i, building a new view only when none exists or the
     * current one is of the other kind.
     */
    void setGridType(int i) {
        WorkSpace.gridNumber = i;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMainWork);
        // Grid numbers from 256 upwards use the fancy view, lower ones the simple view
        if (WorkSpace.gridView == null || ((WorkSpace.gridNumber < 256 && !(WorkSpace.gridView instanceof GridImagesViewSimple)) || (WorkSpace.gridNumber >= 256 && !(WorkSpace.gridView instanceof GridImagesViewFancy)))) {
            // When a view of the other kind is replaced, the overlay moves from the old view to
            // the new one, and the style kept in WorkSpace (corner radius, background and border)
            // is applied again.
            if (WorkSpace.gridView != null) {
                if (WorkSpace.contentLayout != null) {
                    WorkSpace.gridView.removeView(WorkSpace.contentLayout);
                }
                relativeLayout.removeView(WorkSpace.gridView);
            }
            int number = WorkSpace.gridNumber;
            // Numbers below 63 build the simple view, and 256 to 319 build the fancy view (fancy
            // index below 64). For example, 300 is fancy index 44, while 63, 255 or 320 throws
            // AssertionError.
            if (number >= 256) {
                int fancyIndex = number - 256;
                if (fancyIndex < 64) {
                    WorkSpace.gridView = new GridImagesViewFancy(this);
                } else {
                    throw new AssertionError();
                }
            } else if (number < 63) {
                WorkSpace.gridView = new GridImagesViewSimple(this);
            } else {
                throw new AssertionError();
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
            layoutParams.addRule(13, -1);
            WorkSpace.gridView.setLayoutParams(layoutParams);
            relativeLayout.addView(WorkSpace.gridView);
            WorkSpace.gridView.setGridNumber(WorkSpace.gridNumber);
            WorkSpace.gridView.setCornerRadious(WorkSpace.cornerRadius);
            // The background color wins whenever backgroundColorId is 0 or more; the image id is
            // used only when the color id is negative.
            if (WorkSpace.backgroundColorId >= 0) {
                WorkSpace.gridView.setCustomBackgroundColorId(WorkSpace.backgroundColorId);
            } else if (WorkSpace.backgroundImageId >= 0) {
                WorkSpace.gridView.setCustomBackgroundImageId(WorkSpace.backgroundImageId);
            }
            WorkSpace.gridView.setCustomBorderId(WorkSpace.borderId);
            if (WorkSpace.contentLayout != null) {
                WorkSpace.gridView.addView(WorkSpace.contentLayout);
            }
        } else {
            WorkSpace.gridView.setGridNumber(WorkSpace.gridNumber);
        }
        // The overlay is created once at the work size, with the same layout rule as the grid
        // view, and is then kept across grid view rebuilds.
        if (WorkSpace.contentLayout == null) {
            WorkSpace.contentLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
            layoutParams2.addRule(13, -1);
            WorkSpace.contentLayout.setLayoutParams(layoutParams2);
            WorkSpace.gridView.addView(WorkSpace.contentLayout);
        }
        // bringToFront keeps the overlay above the grid view's other children.
        WorkSpace.contentLayout.bringToFront();
        // A frame path from the intent is reloaded after every layout change.
        if (!MainCollageActivity.this.fullImagePath.equals("")) {
            loadFrameBitmap();
        }
        // Marks only the grid item whose position equals i as selected, so the action list
        // highlights the layout just applied.
        if (gridItems!=null && gridItems.size()>0) {
            for (DisplaybleItem displaybleItem:gridItems) {
                if(displaybleItem instanceof CollageGridItem) {
                    CollageGridItem gridItem = (CollageGridItem)displaybleItem;
                    if(gridItem.getPosition() == i) gridItem.setSelect(true);
                    else gridItem.setSelect(false);
                }
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates one background item per WorkSpace.backgroundThumbs entry, with id equal to its
     * index; backgroundImages must have at least as many entries.
     */
    private void initBgItems() {
        bgItems.clear();
        for (int i = 0; i < WorkSpace.backgroundThumbs.length; i++) {
            bgItems.add(new CollageBGItem(i,("Bg"+i),1,WorkSpace.backgroundThumbs[i], WorkSpace.backgroundImages[i]));
        }

    }
    /**
     * The download entry comes first, with id -1 and type 2; asset frames 0 to 75 follow with type
     * 1 and ids equal to their thumbnail number.
     */
    private void initFrameItems() {
        frameItems.clear();
        frameItems.add(new CollageFrameItem(-1,"Download",2,"file:///android_asset/images/frames/download_unpress.png"));
        int validCount = 0;

        for (int position = 0; position < 76; position++) {
            String fullImagePath;
            fullImagePath = "file:///android_asset/thumbs/frames/" + position + ".png";
            frameItems.add(new CollageFrameItem(validCount,"Asset Frame",1,fullImagePath));
            validCount++;
        }

    }
    /**
     * The shape template loads the shape layouts; the grid template and any other or empty type
     * load every grid layout.
     */
    private void initGridItems() {

        gridItems.clear();
        if (collageType.contentEquals("Collage_template_grid")) {
            gridItems.addAll(GridFragment.getAllGridItems());
        } else if (collageType.contentEquals("Collage_template_shape")) {
            gridItems.addAll(GridFragment.createShapeGridItems());
        } else {
            gridItems.addAll(GridFragment.getAllGridItems());
        }

    }
    /**
     * Each ratio keeps the long side at workSize and shortens the other, truncating to int: for a
     * workSize of 1080, 3x2 is 1080 by 720, 4x3 is 1080 by 810 and 2x1 is 1080 by 540. Ids equal
     * list indexes.
     */
    private void initRatioItems() {
        ratioItems.clear();
        ratioItems.add(new CollageRatioItem(0,"1x1", WorkSpace.workSize, WorkSpace.workSize, R.drawable.selector_ratio_1x1));
        ratioItems.add(new CollageRatioItem(1,"3x2", WorkSpace.workSize, (int) ((WorkSpace.workSize * 2) / 3.0f), R.drawable.selector_ratio_3x2));
        ratioItems.add(new CollageRatioItem(2,"2x3", (int) ((WorkSpace.workSize * 2) / 3.0f), WorkSpace.workSize, R.drawable.selector_ratio_2x3));
        ratioItems.add(new CollageRatioItem(3,"4x3", WorkSpace.workSize, (int) ((WorkSpace.workSize * 3) / 4.0f), R.drawable.selector_ratio_4x3));
        ratioItems.add(new CollageRatioItem(4,"3x4", (int) ((WorkSpace.workSize * 3) / 4.0f), WorkSpace.workSize, R.drawable.selector_ratio_3x4));
        ratioItems.add(new CollageRatioItem(5,"2x1", WorkSpace.workSize, (int) (WorkSpace.workSize / 2.0f), R.drawable.selector_ratio_2x1));
        ratioItems.add(new CollageRatioItem(6,"1x2", (int) (WorkSpace.workSize / 2.0f), WorkSpace.workSize, R.drawable.selector_ratio_1x2));

    }

    /**
     * Records the home item's photo count and layout so the request 188 result can cap the photos
     * and build that layout, then opens the multi-picker with that count.
     */
    public void pickPhotosForGrid(CollageGridHomeItem homeItem) {
        photoCount = homeItem.getNumber();
        photoPosition = homeItem.getPosition();
        MyPhotoSelector.openMultiPicker(instance, new ArrayList<>(), 1, photoCount, 188);
    }

    @Override
    public void onSelectedSticker(StickerImageView view) {
    }
}
