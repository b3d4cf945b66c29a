/*
 * A photo editor screen that puts an overlay image over a photo passed in the intent, adds
 * stickers and text on top, sets the overlay's opacity, and saves the composed view as a JPEG.
 * Each bottom tab handler calls resetModes, sets one mode flag, shows that mode's panel, then
 * calls updateTabs to mark the tab and switch the save icon. Overlay and sticker thumbnails come
 * from a remote list service, and a tap on one comes back through onItemClick, which branches on
 * the active mode. Grid, text fragment and screen size are shared through static WorkSpace fields,
 * which setupWorkSpace fills and onDestroy clears. Saving runs StoreImage, which captures
 * mainEditView after a short background wait.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.corebase.lg;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.TextFragment;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.RvOnItemClickListener;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.ThumbImageViewAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.blendereffect.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.blendereffect.StickerView;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesView;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesViewSimple;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmap;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmapListener;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Handles its own tab clicks, seek bar changes, thumbnail taps, sticker bitmap results and grid
 * callbacks, so the listeners are all wired to this.
 */
public class MyOverlayMainActivity extends MyBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RvOnItemClickListener, UrlToBitmapListener, GridImagesView.OnGridImagesViewListener {

    /**
     * Same object as this, kept so dialogs and requests built inside anonymous classes can take a
     * Context.
     */
    private Activity activity;
    RelativeLayout mainEditView;
    RecyclerView customList;
    RecyclerView subCustomList;
    LinearLayout bottomMenu;
    LinearLayout opacityLayout;
    private ImageView overlayImageView;
    private ImageView selectedImageView;
    private View overlayTab;
    private View stickerTab;
    private View textTab;
    private View opacityTab;
    /**
     * Every tab click clears all four mode flags in resetModes before setting at most one, so the
     * save button and back key can tell which panel is open.
     */
    boolean stickerMode = false;
    boolean overlayMode = false;
    boolean stickersLoaded = false;
    boolean overlaysLoaded = false;
    boolean textMode = false;
    boolean opacityMode = false;

    boolean overlayTabSelected = false;

    private ArrayList<BirthdayImages> stickerImages = new ArrayList<>();
    private ArrayList<BirthdayImages> overlayImages = new ArrayList<>();
    /**
     * Sticker views added since the last save-button press; back in sticker mode removes these,
     * while a save-button press only hides their controls and forgets them.
     */
    private ArrayList<StickerView> addedStickers = new ArrayList<>();

    private DisplayImageOptions displayOptions;
    FrameLayout fragmentContainer;
    FrameLayout textViewContainer;
    private SeekBar opacitySeekBar;
    public ProgressDialog progressDialog;
    private ImageButton menuButton4;
    private ImageButton saveButton;

    /**
     * Created by the overlay load's onLoadStarted and dismissed when that load succeeds or fails.
     */
    ProgressDialog overlayLoadingDialog=null;

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * The loaded flag is set only when a list arrives. A failed or skipped load is therefore
     * retried by showOverlays, which otherwise shows the cached list.
     */
    private void loadOverlays() {
        if(MyApplication.loadConfig()!=null) {
            String category_id = MyApplication.getImageLinks().get("80");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of overlay...");
            dialog.setCancelable(true);
            dialog.show();
            listDialog = dialog;
            APIServiceWrapper.getInstance(activity).getOverlays(category_id, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    dialog.dismiss();
                    // Set before the list is shown, so later overlay tab clicks reuse
                    // overlayImages and send no new request.
                    overlaysLoaded = true;
                    showOverlayList(response);
                }

                @Override
                public void onError(ANError error) {
                    dialog.dismiss();
                    showToast(Utils.getErrorMessage(error));
                }
            });
        }
    }

    private void loadStickers() {
        // Set before the request, so another sticker tap while it is in flight reuses
        // stickerImages instead of fetching again. It is cleared on error and when showStickerList
        // gets an empty list. If loadConfig is null, the flag stays true, the next tap shows the
        // empty list, and showStickerList clears the flag again.
        stickersLoaded = true;
        if (MyApplication.loadConfig() != null) {
            String category_id = MyApplication.getImageLinks().get("101");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of sticker...");
            dialog.setCancelable(true);
            dialog.show();
            listDialog = dialog;
            APIServiceWrapper.getInstance(activity).getStickers(category_id, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    dialog.dismiss();
                    showStickerList(response);
                }

                @Override
                public void onError(ANError error) {
                    dialog.dismiss();
                    stickersLoaded = false;
                    showToast(Utils.getErrorMessage(error));
                }
            });
        }
    }

    private void loadImageFromIntent() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        String filenamePath = getIntent().getStringExtra(Utils.OVERLAY_IMAGE_PATH_KEY);
        if (filenamePath != null && !filenamePath.equals("")) {
            // Strip any existing scheme and build a single file:// URI
            filenamePath = filenamePath.replace("file:/", "");
            filenamePath = "file://" + filenamePath;
            filenamePath = filenamePath.replace("file://", "");
            filenamePath = "file://" + filenamePath;
            ImageLoader.getInstance().displayImage(filenamePath, selectedImageView, displayOptions);
        }
    }

    /**
     * Only the controls are hidden; the views stay in mainEditView, so they remain in the saved
     * capture and can no longer be removed by back.
     */
    private void clearStickerControls() {
        for (int i = 0; i < addedStickers.size(); i++) {
            addedStickers.get(i).setControlsVisibility(false);
        }
        addedStickers.clear();
    }

    private void setupWorkSpace() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Published so other classes that read WorkSpace can reach this activity and the screen
        // size.
        WorkSpace.overlayActivity = this;
        WorkSpace.screenHeight = metrics.heightPixels;
        WorkSpace.screenWidth = metrics.widthPixels;
        if (WorkSpace.gridView != null) {
            if (WorkSpace.contentLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.contentLayout);
            }
            if (WorkSpace.gridView.getParent() instanceof ViewGroup) {
                ((ViewGroup) WorkSpace.gridView.getParent()).removeView(WorkSpace.gridView);
            }
            WorkSpace.contentLayout = null;
        }
        // The grid is rebuilt only when no container exists. The detach above and onDestroy null
        // contentLayout, so each new activity instance builds a fresh grid bound to its own context.
        if (WorkSpace.contentLayout == null) {
            WorkSpace.gridView = new GridImagesViewSimple(this);
            WorkSpace.contentLayout = new RelativeLayout(this);
            // The canvas side is the smaller of 5/8 of the screen height and the screen width. On
            // a 1080x1920 screen that is min(1200, 1080) = 1080, or 864 on a tablet. Width and
            // height both get this value, so the work area is square.
            double canvasSize = (float) Math.min(WorkSpace.screenHeight * 500f / 800f, WorkSpace.screenWidth);
            if (WorkSpace.isTablet(this)) {
                canvasSize = canvasSize * 0.8;
            }
            WorkSpace.workSize = (int) canvasSize;
            WorkSpace.width = WorkSpace.workSize;
            WorkSpace.height = WorkSpace.workSize;
            RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ly.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            WorkSpace.contentLayout.setLayoutParams(ly);
            ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ly.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            WorkSpace.gridView.setLayoutParams(ly);
            WorkSpace.gridView.addView(WorkSpace.contentLayout);
            textViewContainer.addView(WorkSpace.gridView);
            WorkSpace.contentLayout.bringToFront();

            // The grid lives in textViewContainer, which is hidden and made non-clickable until
            // the save button in text mode shows it.
            textViewContainer.setClickable(false);
            textViewContainer.setVisibility(View.GONE);
            WorkSpace.contentLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initViews7() {
        prepareViews();
        mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        opacityLayout = (LinearLayout) findViewById(R.id.llOpacity);
        overlayImageView = (ImageView) findViewById(R.id.ivOverlay);
        customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton4 = (ImageButton) findViewById(R.id.imageViewMenu);
        overlayTab = findViewById(R.id.tvOverlay);
        opacityTab = findViewById(R.id.tvOpacity);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        textViewContainer = (FrameLayout) findViewById(R.id.flTextView);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekBarForOpacity);
        // The range 0 to 255 matches the ImageView alpha that onProgressChanged sets, so starting
        // at 255 leaves the overlay fully opaque.
        opacitySeekBar.incrementProgressBy(5);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(MyOverlayMainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(horizontalLayoutManagaer);
        // Sub-list thumbnails are laid out six per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 6);
        subCustomList.setLayoutManager(mLayoutManager);
        menuButton4.setOnClickListener(this);
        selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // Touch events on the picked photo go to MultiTouchListener rather than to the layout.
        selectedImageView.setOnTouchListener(new MultiTouchListener());
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        overlayTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        opacityTab.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        // Loads a default overlay through the overlay branch of onItemClick. Clearing the flag
        // right after leaves no tab selected at startup, while the image load it started carries
        // on.
        overlayMode = true;
        MyOverlayMainActivity.this.onItemClick("http://assets.example/images/overlay/magic/small/magic_1.jpg");
        overlayMode = false;
        // Must run after textViewContainer and fragmentContainer are looked up above, since
        // setupWorkSpace adds the grid to one and shows the other.
        setupWorkSpace();
    }

    private void showOverlays() {
        overlayMode = true;
        if (!overlaysLoaded) {
            loadOverlays();
        } else {
            showOverlayList(overlayImages);
        }
    }

    private void showStickers() {
        stickerMode = true;
        if (!stickersLoaded) {
            loadStickers();
        } else {
            showStickerList(stickerImages);
        }
    }

    private void showStickerList(ArrayList<BirthdayImages> response) {
        // The cached list is replaced even when empty, so showStickers later passes the same empty
        // list back here.
        stickerImages = response;
        // An empty sticker response is not shown, and the list is requested again on the next
        // sticker tab click. Overlays, by contrast, are shown even when the list is empty.
        if (stickerImages.size() > 0) {
            // Both lists receive the adapter's views, and taps on its items call onItemClick on
            // this activity.
            RecyclerView.Adapter stickerAdapter = new ThumbImageViewAdapter(stickerImages, subCustomList, MyOverlayMainActivity.this);
            customList.setAdapter(stickerAdapter);
            customList.setVisibility(View.VISIBLE);
            subCustomList.setVisibility(View.VISIBLE);
        } else {
            stickersLoaded = false;
        }
    }

    private void showOverlayList(ArrayList<BirthdayImages> response) {
        overlayImages = response;
        RecyclerView.Adapter adapter = new ThumbImageViewAdapter(overlayImages, subCustomList, MyOverlayMainActivity.this);
        customList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }

    private void removeStickers() {
        // Removes each tracked sticker from mainEditView; stickers already forgotten by
        // clearStickerControls stay on screen.
        for (int i = 0; i < addedStickers.size(); i++) {
            mainEditView.removeView(addedStickers.get(i));
        }
        addedStickers.clear();
    }

    /**
     * Shared first step of every tab click, back press and save: hides both thumbnail lists and
     * the opacity bar, shows the bottom menu, clears every mode and resets the save icon.
     */
    private void resetModes() {
        customList.setVisibility(View.GONE);
        subCustomList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        opacityLayout.setVisibility(View.GONE);
        stickerMode = overlayMode = textMode = opacityMode = false;
        overlayTabSelected = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    private void updateTabs() {
        overlayTab.setSelected(overlayTabSelected);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        opacityTab.setSelected(opacityMode);
        // The done icon appears while any mode is on; otherwise the icon stays as resetModes left
        // it.
        if ((stickerMode || overlayTabSelected) || (textMode || opacityMode || overlayMode)) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    private void buildDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        // These options are used by loadImageFromIntent, so this must run before it in onCreate.
        displayOptions = builder.build();

    }

    public void showTextFragment() {
        try {
            textMode = true;
            bottomMenu.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment fragment = new TextFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_continer, fragment);
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved. executePendingTransactions then attaches the fragment before this method
            // returns.
            transaction.commitAllowingStateLoss();
            // Kept so the save button can call onDoneClicked on it and removeTextFragment can
            // remove it.
            WorkSpace.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // For request 501, a result carrying a Uri is passed back with code 2989 and this screen
        // closes. A null intent throws inside the try and is only logged, which leaves the screen
        // open.
        if (reqCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2989, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In overlay or opacity mode, back only closes the panel. In sticker mode it also removes
        // the stickers added since the last save-button press, and in text mode it removes the
        // text fragment. With no mode on, it shows the quit dialog.
        if (!overlayMode && !opacityMode) {
            if (stickerMode) {
                removeStickers();
            } else if (textMode) {
                removeTextFragment();
            } else {
                Utils.showQuitDialog(activity);
            }
        }
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        // Runs in every case, so the panels are closed and the tabs deselected even while the quit
        // dialog is up.
        resetModes();
        updateTabs();
    }

    @Override
    public void onBitmapLoadedFailed() {

    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        // Each loaded sticker bitmap becomes a new sticker view on mainEditView and is tracked so
        // back or save can act on it.
        StickerImageView med = new StickerImageView(MyOverlayMainActivity.this);
        med.setImageBitmap(bitmap);
        mainEditView.addView(med);
        addedStickers.add(med);
    }

    @Override
    public void onClick(View v) {
        // Each tab case calls resetModes first, so switching tabs drops the previous mode before
        // the new one starts.
        switch (v.getId()) {
            case R.id.tvBG:
                resetModes();
                updateTabs();
                break;
            case R.id.tvOverlay:
                resetModes();
                bottomMenu.setVisibility(View.GONE);
                showOverlays();
                updateTabs();
                Utils.trackEvent("OverlayActivity", "OVERLAY");
                break;
            case R.id.tvOpacity:
                resetModes();
                opacityMode = true;
                opacityLayout.setVisibility(View.VISIBLE);
                updateTabs();
                break;
            case R.id.tvSticker:
                resetModes();
                bottomMenu.setVisibility(View.GONE);
                showStickers();
                updateTabs();
                Utils.trackEvent("OverlayActivity", "STICKER");
                break;
            case R.id.tvText:
                resetModes();
                WorkSpace.editingSticker = null;
                showTextFragment();
                updateTabs();
                Utils.trackEvent("OverlayActivity", "TEXT");
                break;
            case R.id.tv_title:
                resetModes();
                updateTabs();
                break;
            case R.id.imageViewSave:
                // While overlay, sticker or opacity mode is on, this button acts as done and only
                // closes the panel below. In text mode it reveals the text layer and lets
                // TextFragment finish. With no mode on, it saves.
                if (!overlayMode && !stickerMode && !opacityMode) {
                    if (textMode) {
                        textViewContainer.setVisibility(View.VISIBLE);
                        Fragment fragment = WorkSpace.currentFragment;
                        if (fragment != null) {
                            ((TextFragment) fragment).onDoneClicked(null);
                        }
                    } else {
                        resetModes();
                        // execute returns at once and the capture happens later in onPostExecute.
                        // By then the sticker controls hidden just below are already off, so they
                        // do not appear in the saved image.
                        new StoreImage(false).execute();
                        Utils.trackEvent("OverlayActivity", "SAVE");
                    }
                }
                // Runs on every press, which fixes all tracked stickers in place and empties
                // addedStickers.
                clearStickerControls();
                resetModes();
                updateTabs();
                break;
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public void prepareViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Stored first, since the dialogs and requests created later in onCreate take this as
        // their Context.
        activity = MyOverlayMainActivity.this;
        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_overlay);
        // initViews, setupBackButton and setTitleText all run on the content view set just above.
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.overlay_editor));
        buildDisplayOptions();
        // Finds the views, loads the default overlay and builds the work area. loadImageFromIntent
        // needs selectedImageView from here, so it comes after.
        initViews7();
        loadImageFromIntent();
        Utils.trackEvent("OverlayActivity", "OPEN");
    }

    @Override
    protected void onDestroy() {
        // Resets the panels and closes the base dialog if it is showing, before the shared state
        // is cleared.
        resetModes();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Detaches the shared content layout from the grid before the static references are
        // dropped.
        if (WorkSpace.gridView != null) {
            if (WorkSpace.contentLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.contentLayout);
            }
            mainEditView.removeView(WorkSpace.gridView);
        }
        // Clearing the static fields lets the next instance's setupWorkSpace build a new grid and
        // stops WorkSpace from keeping this activity alive.
        WorkSpace.editingSticker = null;
        WorkSpace.currentFragment = null;
        WorkSpace.overlayActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridView = null;
        WorkSpace.contentLayout = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shared app flag: true between onPause and the next onResume.
        MyApplication.isInBackground = true;
        lg.logs("Main onPause");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarForOpacity) {
            // The progress value is used directly as the overlay alpha, so 255 is opaque, 128 is
            // about half and 0 is invisible.
            overlayImageView.setImageAlpha(progress);
        }
    }

    @Override
    public void onRequestImage(int index) {

    }

    @Override
    public void onRequestPopupMenu(int index, Point point) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isInBackground = false;
        lg.logs("Main onResume");
    }

    @Override
    public void onSelectedSticker(com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView imageView) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called by TextFragment once the text is placed: leaves text mode.
     */
    public void onTextDone() {
        removeTextFragment();
    }

    public void removeTextFragment() {
        try {
            // Deselects whatever WorkSpace has selected before the fragment goes away.
            WorkSpace.clearSelection();
            if (WorkSpace.currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            }
            WorkSpace.currentFragment = null;
            // Pops any back stack entry, then runs the pending remove at once, so the container
            // can be emptied and hidden right after.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            // Asks the system to rebuild the options menu now that the fragment is gone.
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    @Override
    public void onItemClick(String image_url) {
        // Branches on the active mode. In overlay mode it loads a large image into the overlay
        // view; in sticker mode it adds a new sticker; with no mode on, a tap does nothing.
        if (overlayMode) {
            // Every "small" in the URL becomes "full" and every ".jpg" becomes ".png". For
            // example, …/overlay/x/small/x_1.jpg becomes …/overlay/x/full/x_1.png.
            image_url = image_url.replace("small", "full");
            image_url = image_url.replace(".jpg", ".png");
            MyImageLoader.loadUrlIntoTarget(image_url, overlayImageView, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    overlayImageView.setImageDrawable(resource);
                    if (overlayLoadingDialog != null) {
                        overlayLoadingDialog.dismiss();
                    }

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (overlayLoadingDialog != null) {
                        overlayLoadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // A fresh dialog is opened on each load start and stored in the field, so the
                    // ready and failure callbacks close the latest one.
                    overlayLoadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading overlay...");
                }
            });
        } else if (stickerMode) {
            // The sticker thumbnail name is turned into its full-size name before loading; the
            // result comes back through onBitmapLoadedSuccess or onBitmapLoadedFailed.
            String stick_url = HelperUtils.toFullSizeName(image_url);
            UrlToBitmap urlToBitmap = new UrlToBitmap();
            urlToBitmap.loadBitmap(this, stick_url, progressDialog, "Sticker is loading...", this);
        }
    }

    /**
     * Saves mainEditView with a blocking dialog. The background step only waits, and the capture
     * and file write run on the main thread in onPostExecute.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        /**
         * When true, the saved image is not opened afterwards; the save button passes false.
         */
        boolean silent = false;
        String imagePath;


        StoreImage(boolean silentmode) {
            silent = silentmode;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is closed before the capture, so it is not shown while the view is drawn.
            progressDialog.dismiss();
            saveBitmapToFile();
            // imagePath is null after a failed write, so only a good save opens the detail screen.
            if (!silent && this.imagePath != null) {
                Utility.openDetailImage(MyOverlayMainActivity.this, this.imagePath, "");
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(activity);
            } else {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override

        protected Void doInBackground(Void... arg0) {
            try {
                // A 200 ms pause is the only background work.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        private void saveBitmapToFile() {
            String root = Environment.getExternalStorageDirectory().toString();
            // Files go to a folder named after the app under the external storage root; mkdirs
            // returns false without throwing if it already exists.
            File myDir = new File(root + File.separator + MyOverlayMainActivity.this.getResources().getString(R.string.app_name));
            myDir.mkdirs();
            String curTime = AppUtils.currentTimeString();

            // The name is the current time string plus "_overlay.jpg", so two saves with the same
            // time string share a name, and the existing file is deleted first.
            String fileName = curTime + "_overlay.jpg";
            File file = new File(myDir, fileName);
            // imagePath is set before writing and cleared when the write fails, so onPostExecute
            // opens it only after a successful save, unless the task is silent.
            imagePath = file.getAbsolutePath();
            if (file.exists()) {
                file.delete();
            }

            try {
                // JPEG at quality 90. The stream is closed on both paths, while an exception
                // goes to the toast path.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                    Bitmap bitmap = captureView(mainEditView);


                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                            fileOutputStream);
                    fileOutputStream.flush();
                }

                // Registers the new JPEG with the media scanner so galleries can list it; the null
                // listener means no completion callback.
                MediaScannerConnection.scanFile(MyOverlayMainActivity.this,
                        new String[]{this.imagePath}, new String[]{"image/jpeg"},
                        null);

            } catch (Exception e) {
                e.printStackTrace();
                imagePath = null;
                MyOverlayMainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(MyOverlayMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    public Bitmap captureView(View view) {
        // The bitmap is the view's current laid-out size. A zero width or height makes
        // createBitmap throw, which saveBitmapToFile catches and turns into the error toast.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        // Draws the view and all its children, including the overlay, photo and stickers, on top
        // of the background drawn above.
        view.draw(canvas);

        return bitmap;
    }
}
