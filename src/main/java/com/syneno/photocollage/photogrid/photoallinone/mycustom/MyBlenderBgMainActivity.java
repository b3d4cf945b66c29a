/*
 * Builds a blend editor: a photo is laid over a background image, its edges are softened with a
 * blurred mask, its opacity is adjusted, stickers and text can be added, and the result is saved
 * as a JPEG. Each tab handler calls hideAllPanels first, which clears every mode flag, then sets
 * one flag and calls updateTabSelection so the tab highlight and the save/done icon match.
 * Background and sticker thumbnails share one pair of RecyclerViews, and showImageList routes a
 * network response by whichever mode flag is set when it arrives. Text editing shares state with
 * TextFragment through static WorkSpace fields, which setupWorkSpace fills and onDestroy clears.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import com.nostra13.universalimageloader.core.assist.ImageSize;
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
 * One instance handles clicks for every tab, changes from both sliders, thumbnail taps and sticker
 * bitmap loads. The grid-view callbacks it must implement are left empty.
 */
public class MyBlenderBgMainActivity extends MyBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RvOnItemClickListener, UrlToBitmapListener, GridImagesView.OnGridImagesViewListener {
    RecyclerView customListView;
    RecyclerView subCustomListView;
    LinearLayout blenderSliderLayout;
    LinearLayout visibilitySliderLayout;
    LinearLayout bottomMenuLayout;
    RelativeLayout mainEditView;
    FrameLayout textViewContainer;
    FrameLayout fragmentContainer;
    /**
     * Unblurred source image. Every border change redraws from this copy, so blur never stacks on
     * blur. It stays null until a load succeeds, and createBlurredBorder returns null while it is.
     */
    private Bitmap selectedBitmap = null;
    private ImageButton menuButton3;
    private ImageButton saveButton;
    private Activity activity;
    private ImageView selectedImageView;
    private SeekBar visibilitySeekBar;
    private SeekBar borderSeekBar;
    /**
     * Last values committed with the done button, used by onBackPressed to roll a slider back.
     * They start at the same defaults the sliders and image alpha get in initViews4.
     */
    private int borderProgress = 70;
    private int visibilityProgress = 230;
    private ImageView backgroundImageView;
    MultiTouchListener touchListener;
    private View bgTab;
    private View blenderTab;
    private View effectTab;
    private View stickerTab;
    private View textTab;
    /**
     * After any tab handler runs, at most one of the five mode flags is true, because
     * hideAllPanels clears them all before one is set.
     */
    boolean stickerMode = false;
    boolean bgMode = false;
    /**
     * These are set when a request starts and cleared if it fails. A later tap on the tab shows the
     * cached list instead of fetching again, and that list stays empty if config was missing.
     */
    boolean stickerListLoaded = false;
    boolean blenderListLoaded = false;
    boolean effectMode = false;
    boolean blenderMode = false;
    boolean textMode = false;

    private ArrayList<BirthdayImages> stickerImages = new ArrayList<>();
    private ArrayList<BirthdayImages> blenderImages = new ArrayList<>();
    /**
     * Stickers added since the last commit. Back in sticker mode removes them, and done hides
     * their controls and forgets them, which leaves them on the canvas.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();

    /**
     * Created only when Glide starts a background download in onItemClick, and dismissed when that
     * download finishes or fails.
     */
    ProgressDialog loadingDialog = null;
    public ProgressDialog progressDialog;


    public void onPrepareLayout() {

    }

    /**
     * Fetches the thumbnail list shown in background mode, using the link stored under key "50" in
     * the app config. If the config is null it returns without a dialog or request, and the loaded
     * flag is already set.
     */
    private void loadBlenderList() {
        blenderListLoaded = true;
        if (MyApplication.loadConfig() == null) return;
        String url = (String) MyApplication.getImageLinks().get("50");

        // The dialog is cancelable, so the user can close it while the request continues. Both
        // callbacks dismiss it, which a dialog already dismissed tolerates.
        final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");

        dialog.setMessage("Getting list of blender...");
        dialog.setCancelable(true);
        dialog.show();
        listDialog = dialog;

        APIServiceWrapper.getInstance(activity).getBlendBackgrounds(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
            @Override
            public void onResponse(ArrayList<BirthdayImages> response) {
                dialog.dismiss();
                blenderImages = response;
                // The list is kept for background mode, and is shown in whichever of background
                // or sticker mode is active at response time, or not shown if neither is.
                showImageList(response);
            }

            @Override
            public void onError(ANError anError) {
                dialog.dismiss();
                blenderListLoaded = false;
                showToast(Utils.getErrorMessage(anError));
            }
        });
    }

    /**
     * Same flow as loadBlenderList, but for stickers, with link key "101".
     */
    private void loadStickerList() {
        stickerListLoaded = true;
        if (MyApplication.loadConfig() == null) return;
        String url = (String) MyApplication.getImageLinks().get("101");

        final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");

        dialog.setMessage("Getting list of sticker...");
        dialog.setCancelable(true);
        dialog.show();
        listDialog = dialog;

        APIServiceWrapper.getInstance(activity).getStickers(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
            @Override
            public void onResponse(ArrayList<BirthdayImages> response) {
                dialog.dismiss();
                stickerImages = response;
                showImageList(response);
            }

            @Override
            public void onError(ANError anError) {
                dialog.dismiss();
                stickerListLoaded = false;
                showToast(Utils.getErrorMessage(anError));
            }
        });
    }

    /**
     * Loads the photo to blend from the path in the intent extra. It tries a synchronous local
     * decode first and falls back to UrlToBitmap if that returns null. An absent or empty extra
     * leaves the image view empty.
     */
    private void loadImageFromIntent() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        String imagePath = getIntent().getStringExtra(Utils.BLENDER_IMAGE_PATH_KEY);
        if (imagePath == null || imagePath.equals("")) return;

        imagePath = "file://" + imagePath.replace("file:/", "");
        imagePath = "file://" + imagePath.replace("file://", "");
        ImageLoader loader = ImageLoader.getInstance();
        // Target size is a square of half the screen width. On a 1080-pixel-wide screen the image
        // is decoded for 540×540.
        int maxWidth = screenWidth / 2;
        int maxHeight = maxWidth;
        // This runs on the main thread because it is called from onCreate.
        selectedBitmap = loader.loadImageSync(imagePath, new ImageSize(maxWidth, maxHeight));
        if (selectedBitmap != null) {
            // A border of 70 matches the border slider's starting value, so the first image
            // already has softened edges.
            selectedImageView.setImageBitmap(createBlurredBorder(70));
            return;
        } else {
            // A failed local decode is tracked and then falls through to the remote loader with
            // the same path.
            Utils.trackEvent("EXCEPTION", "MyBlenderBgMainActivity : 299 : " + imagePath);
        }

        UrlToBitmap toBitmap = new UrlToBitmap();
        toBitmap.loadBitmap(activity, imagePath, progressDialog, "Blender image is loading from server...", new UrlToBitmapListener() {
            @Override
            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                // The failure callback does nothing, so the image view stays empty if this load
                // also fails.
                selectedBitmap = bitmap;
                selectedImageView.setImageBitmap(createBlurredBorder(70));
            }

            @Override
            public void onBitmapLoadedFailed() {

            }
        });


    }

    /**
     * Binds layout views, configures both sliders and both lists, and wires every listener to this
     * activity. onCreate must call it before loadImageFromIntent, which needs selectedImageView.
     */
    private void initViews4() {
        this.onPrepareLayout();
        this.mainEditView = (RelativeLayout) this.findViewById(R.id.rlMainEditView);
        this.textViewContainer = (FrameLayout) this.findViewById(R.id.flTextView);
        this.bottomMenuLayout = (LinearLayout) this.findViewById(R.id.llBottomMenu);
        this.blenderSliderLayout = (LinearLayout) this.findViewById(R.id.llBlenderSlider);
        this.visibilitySliderLayout = (LinearLayout) this.findViewById(R.id.llVisibilitySlider);
        this.customListView = (RecyclerView) this.findViewById(R.id.hlvCustomList);
        this.subCustomListView = (RecyclerView) this.findViewById(R.id.hlvSubCustomList);
        this.saveButton = (ImageButton) this.findViewById(R.id.imageViewSave);
        this.menuButton3 = (ImageButton) this.findViewById(R.id.imageViewMenu);
        this.bgTab = this.findViewById(R.id.tvBG);
        this.blenderTab = this.findViewById(R.id.tvBlender);
        this.effectTab = this.findViewById(R.id.tvEffect);
        this.stickerTab = this.findViewById(R.id.tvSticker);
        this.textTab = this.findViewById(R.id.tvText);
        this.visibilitySeekBar = (SeekBar) this.findViewById(R.id.seekBarForVisibility);
        this.borderSeekBar = (SeekBar) this.findViewById(R.id.seekBarForBorder);
        // Both sliders cover 0 to 255. Visibility feeds image alpha directly, and border is used
        // as the blur radius in pixels.
        this.visibilitySeekBar.incrementProgressBy(5);
        this.visibilitySeekBar.setMax(255);
        this.visibilitySeekBar.setProgress(230);
        this.borderSeekBar.incrementProgressBy(5);
        this.borderSeekBar.setProgress(70);
        this.borderSeekBar.setMax(255);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.customListView.setLayoutManager(layoutManager);
        // The second list is a six-column grid. Both lists are handed to the thumbnail adapter in
        // showBlenderImages and showStickerImages.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        this.subCustomListView.setLayoutManager(gridLayoutManager);
        this.menuButton3.setOnClickListener(this);
        this.selectedImageView = this.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        this.backgroundImageView = this.findViewById(R.id.ivBackGround);
        this.fragmentContainer = findViewById(R.id.fragment_continer);
        // The multi-touch listener lets the user drag the blended photo over the background.
        this.touchListener = new MultiTouchListener();
        this.selectedImageView.setOnTouchListener(this.touchListener);
        this.bgTab.setOnClickListener(this);
        this.blenderTab.setOnClickListener(this);
        this.effectTab.setOnClickListener(this);
        this.stickerTab.setOnClickListener(this);
        this.textTab.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.visibilitySeekBar.setOnSeekBarChangeListener(this);
        this.borderSeekBar.setOnSeekBarChangeListener(this);
        this.selectedImageView.setImageAlpha(230);
        this.backgroundImageView.setImageResource(R.drawable.blender_default_bg);
    }

    /**
     * The mode flag is set before any load, because showImageList uses it to decide where the
     * response goes.
     */
    private void openBackgroundMode() {
        bgMode = true;
        if (blenderListLoaded) showBlenderImages(blenderImages);
        else loadBlenderList();
    }

    private void openStickerMode() {
        stickerMode = true;
        if (stickerListLoaded) showStickerImages(stickerImages);
        else loadStickerList();
    }

    /**
     * Saves the composed edit area off the UI thread. onPreExecute shows a dialog that cannot be
     * cancelled, doInBackground writes the JPEG, and onPostExecute dismisses the dialog and then,
     * if the write succeeded, either shares the file or opens it in the detail viewer.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog savingDialog;
        /**
         * Assigned before the write is attempted and cleared if writing fails, so onPostExecute
         * only shares or opens a file that was written.
         */
        String savedPath;
        boolean shareAfterSave = false;
        Bitmap capturedBitmap;

        StoreImage(boolean shareImage) {
            shareAfterSave = shareImage;
        }

        @Override
        protected void onPostExecute(Void result) {
            savingDialog.dismiss();
            if (savedPath != null && shareAfterSave) {
                String text = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageInfo(MyApplication.getAppContext()).packageName;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedPath));
                share.putExtra(Intent.EXTRA_TEXT, text);
                Utils.shareImageFile(activity, new File(savedPath));
            } else if (savedPath != null) {
                Utility.openDetailImage(MyBlenderBgMainActivity.this, savedPath, "");
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                savingDialog = new ProgressDialog(activity);
            } else {
                savingDialog = new ProgressDialog(activity);
            }
            savingDialog.setTitle("Saving Image");
            savingDialog.setMessage("Please wait, while image is saving");
            savingDialog.setCancelable(false);
            savingDialog.show();
            try {
                capturedBitmap = captureViewBitmap(mainEditView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String extr = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(extr + File.separator + getResources().getString(R.string.app_name));
            myDir.mkdirs();
            // The name comes from the current time, so separate saves do not overwrite each other.
            // Any existing file with the same name is deleted first.
            String fileName = AppUtils.currentTimeString() + "_blenderBG.jpg";
            File file = new File(myDir, fileName);
            savedPath = file.getAbsolutePath();

            if (file.exists()) file.delete();
            try {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Writes the whole edit area, including background, blended photo, stickers
                    // and text, captured on the UI thread in onPreExecute, as a JPEG at quality 90.
                    capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                }
                // The media scan makes the new file visible to gallery apps.
                MediaScannerConnection.scanFile(MyBlenderBgMainActivity.this, new String[]{savedPath}, new String[]{"image/jpeg"}, null);
            } catch (Exception e) {
                e.printStackTrace();
                savedPath = null;
                // The toast and dismiss must run on the UI thread, because doInBackground runs on
                // a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyBlenderBgMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        savingDialog.dismiss();
                    }
                });
            }
            return null;
        }
    }

    /**
     * Used by back in sticker mode to discard stickers that have not been committed.
     */
    private void removeStickerViews() {
        for (int i = 0; i < stickerViews.size(); i++) {
            mainEditView.removeView(stickerViews.get(i));
        }
        stickerViews.clear();
    }

    /**
     * Returns the screen to its idle state: both lists and both sliders hidden, the bottom menu
     * shown, every mode flag cleared and the save icon reset. Every tab handler calls it first.
     */
    private void hideAllPanels() {
        customListView.setVisibility(View.GONE);
        subCustomListView.setVisibility(View.GONE);
        blenderSliderLayout.setVisibility(View.GONE);
        visibilitySliderLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        stickerMode = false;
        bgMode = false;
        blenderMode = false;
        effectMode = false;
        textMode = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * The icon switches to "done" only while a mode is active. Because hideAllPanels resets the
     * icon, this must be called after it.
     */
    private void updateTabSelection() {
        bgTab.setSelected(bgMode);
        blenderTab.setSelected(blenderMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        effectTab.setSelected(effectMode);
        if (stickerMode || blenderMode || textMode || bgMode || effectMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    /**
     * Configures image-loader options for ARGB_8888 bitmaps, a 100 ms fade-in and exact stretched
     * scaling.
     */
    private void buildImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.build();
    }

    /**
     * Replaces the contents of the fragment container with a new TextFragment. It stores the
     * fragment in WorkSpace.currentFragment so the done button and closeTextFragment can reach it.
     * Exceptions are logged and swallowed, and textMode is already true by then.
     */
    public void openTextFragment() {
        try {
            textMode = true;
            bottomMenuLayout.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fragment_continer, textFragment);
            beginTransaction.commitAllowingStateLoss();
            WorkSpace.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 501, a result that carries a data URI is passed back to the caller with
        // result code 2809, and this activity finishes. Null data throws inside the try, is
        // printed, and leaves the activity open.
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    this.setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes the active mode. Text closes the fragment, sticker removes uncommitted stickers,
     * effect and blender roll their slider back to the last committed value, and with no mode a
     * quit dialog is shown. Background mode only closes its panel. Every path ends by hiding
     * panels.
     */
    @Override
    public void onBackPressed() {
        if (!this.bgMode) {
            if (this.textMode) closeTextFragment();
            else if (this.stickerMode) removeStickerViews();
            else if (this.effectMode) {
                // Changing the progress in code fires onProgressChanged, which reapplies alpha or
                // rebuilds the border image at the restored value.
                if (visibilityProgress != 230) {
                    this.visibilitySeekBar.setProgress(visibilityProgress);
                } else {
                    this.visibilitySeekBar.setProgress(230);
                }
            } else if (this.blenderMode) {
                if (borderProgress != 70) {
                    this.borderSeekBar.setProgress(borderProgress);
                } else {
                    this.borderSeekBar.setProgress(70);
                }
                blenderMode = false;
            } else Utils.showQuitDialog(activity);
        }

        this.hideAllPanels();
        this.updateTabSelection();
    }

    /**
     * Receives sticker bitmaps requested by onItemClick in sticker mode. Each one becomes a new
     * StickerImageView on top of the edit area and is tracked so back can remove it.
     */
    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        StickerImageView imageView = new StickerImageView(this);
        imageView.setImageBitmap(bitmap);
        mainEditView.addView(imageView);
        stickerViews.add(imageView);
    }

    @Override
    public void onBitmapLoadedFailed() {

    }

    /**
     * The save button doubles as "done": inside a mode it commits that mode, and with no mode it
     * starts saving the image.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            case R.id.imageViewSave:
                // In background or sticker mode the choices are already applied, so done only
                // closes the panel and commits stickers below.
                if (!bgMode && !stickerMode) {
                    if (blenderMode) {
                        borderProgress = borderSeekBar.getProgress();
                    } else if (effectMode) {
                        visibilityProgress = visibilitySeekBar.getProgress();
                    }
                    else if (textMode) {
                        textViewContainer.setVisibility(View.VISIBLE);

                        Fragment imgFrag = WorkSpace.currentFragment;
                        TextFragment fragment = (TextFragment) imgFrag;
                        if (fragment != null) {
                            // The fragment finishes its own text and is passed a null view.
                            fragment.onDoneClicked(null);
                        }
                    } else {
                        StoreImage saveTask = new StoreImage(false);
                        saveTask.execute();
                    }
                }

                // Hiding controls and forgetting the stickers makes them permanent, so a later
                // back press no longer removes them.
                clearStickerControls();
                hideAllPanels();
                updateTabSelection();
                break;
            case R.id.tvBG:
                hideAllPanels();
                // The bottom menu is hidden while the thumbnail lists are shown. Save or back
                // brings it back through hideAllPanels.
                bottomMenuLayout.setVisibility(View.GONE);
                Utils.trackEvent("BlenderActivity", "BG");
                openBackgroundMode();
                updateTabSelection();
                break;
            case R.id.tvBlender:
                hideAllPanels();
                blenderSliderLayout.setVisibility(View.VISIBLE);
                blenderMode = true;
                Utils.trackEvent("BlenderActivity", "BLENDER");
                updateTabSelection();
                break;
            case R.id.tvEffect:
                hideAllPanels();
                visibilitySliderLayout.setVisibility(View.VISIBLE);
                effectMode = true;
                Utils.trackEvent("BlenderActivity", "OPACITY");
                updateTabSelection();
                break;
            case R.id.tvSticker:
                hideAllPanels();
                bottomMenuLayout.setVisibility(View.GONE);
                openStickerMode();
                updateTabSelection();
                break;
            case R.id.tvText:
                hideAllPanels();
                WorkSpace.editingSticker = null;
                openTextFragment();
                Utils.trackEvent("BlenderActivity", "TEXT");
                updateTabSelection();
                break;
            case R.id.tv_title:
                hideAllPanels();
                updateTabSelection();
                break;
        }
    }

    /**
     * Order matters here. The window feature must be requested before setContentView. initViews4
     * must bind views before loadImageFromIntent sets the image. setupWorkSpace runs last because
     * it adds views into the bound containers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blender);
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.blend_bg_editor));
        buildImageOptions();
        initViews4();
        loadImageFromIntent();

        Utils.trackEvent("BlenderActivity", "OPEN");
        setupWorkSpace();
    }

    /**
     * Detaches the shared grid and content views and resets every WorkSpace static. This releases
     * this activity, and it leaves contentLayout null so the next setupWorkSpace builds new views.
     */
    @Override
    protected void onDestroy() {
        hideAllPanels();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (WorkSpace.gridView != null) {
            if (WorkSpace.contentLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.contentLayout);
            }
            mainEditView.removeView(WorkSpace.gridView);
        }
        WorkSpace.editingSticker = null;
        WorkSpace.currentFragment = null;
        WorkSpace.blenderBgActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridView = null;
        WorkSpace.contentLayout = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The application-wide background flag is set here and cleared in onResume.
        MyApplication.isInBackground = true;
        lg.logs("Main onPause");
    }

    /**
     * The visibility slider sets image alpha from 0 to 255. The border slider rebuilds the masked
     * bitmap from the original on every change, allocating a new full-size bitmap each time.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarForVisibility) {
            selectedImageView.setImageAlpha(progress);
        } else if (seekBar.getId() == R.id.seekBarForBorder) {
            selectedImageView.setImageBitmap(createBlurredBorder(progress));
            selectedImageView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isInBackground = false;
        lg.logs("Main onResume");
    }

    /**
     * Caches the list so a later tap on the tab can reuse it. The adapter also receives the
     * sub-list, and both lists are made visible.
     */
    private void showBlenderImages(ArrayList<BirthdayImages> images) {
        this.blenderImages = images;
        ThumbImageViewAdapter notificationAdapter = new ThumbImageViewAdapter(images, subCustomListView, this);
        this.customListView.setAdapter(notificationAdapter);
        this.customListView.setVisibility(View.VISIBLE);
        this.subCustomListView.setVisibility(View.VISIBLE);
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    private void showStickerImages(ArrayList<BirthdayImages> images) {
        this.stickerImages = images;
        ThumbImageViewAdapter notificationAdapter = new ThumbImageViewAdapter(images, subCustomListView, this);
        this.customListView.setAdapter(notificationAdapter);
        this.customListView.setVisibility(View.VISIBLE);
        this.subCustomListView.setVisibility(View.VISIBLE);
    }

    /**
     * Thumbnail URLs are converted to full-size names first. In background mode the image loads
     * into the background view, with a dialog shown for the duration of the load. In sticker mode
     * the bitmap is delivered to onBitmapLoadedSuccess. In any other mode the tap is ignored.
     */
    @Override
    public void onItemClick(String url) {
        if (bgMode) {
            String urlBg = HelperUtils.toFullSizeName(url);
            MyImageLoader.loadUrlIntoTarget(urlBg, backgroundImageView, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    backgroundImageView.setImageDrawable(resource);
                    loadingDialog.dismiss();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    loadingDialog.dismiss();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The dialog is created when the load starts, which is before the ready and
                    // failed callbacks that dismiss it.
                    loadingDialog = ProgressDialog.show(MyBlenderBgMainActivity.this, "Please wait...", "Blender image is loading from server...");
                }
            });
        } else if (stickerMode) {
            String stickerUrl = HelperUtils.toFullSizeName(url);
            UrlToBitmap urlToBitmap = new UrlToBitmap();
            urlToBitmap.loadBitmap(this, stickerUrl, progressDialog, "Sticker is loading...", this);
        }
    }

    /**
     * These grid-view callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onRequestPopupMenu(int gridIndex, Point screenPoint) {

    }

    @Override
    public void onRequestImage(int gridIndex) {

    }

    @Override
    public void onSelectedSticker(com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView s) {

    }

    /**
     * Called by TextFragment once the text is placed: leaves text mode.
     */
    public void onTextDone() {
        closeTextFragment();
    }

    /**
     * Resets the shared text-editing state, removes the fragment, and empties and hides its
     * container. Exceptions are logged and swallowed.
     */
    public void closeTextFragment() {
        try {
            WorkSpace.clearSelection();
            if (WorkSpace.currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            }
            WorkSpace.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Routes a fetched list by the current mode. If neither background nor sticker mode is active,
     * nothing is shown.
     */
    public void showImageList(ArrayList<BirthdayImages> images) {
        if (bgMode) showBlenderImages(images);
        else if (stickerMode) showStickerImages(images);
    }

    public Bitmap captureViewBitmap(View view) { // take the photo of view
        // The view must already be laid out. A width or height of 0 makes createBitmap throw,
        // which in StoreImage is caught and reported with a toast.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view's background drawable is painted first, or the canvas is filled with
        // transparent. view.draw then paints the view and its children over it.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(0);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws an inset rectangle blurred by the given radius as an alpha mask, then draws the source
     * with SRC_IN so it shows only where the mask is opaque. The edges fade out as a result. For
     * example, a 400×300 source with border 70 gets a rectangle from (70,70) to (330,230), blurred
     * 70 pixels each way.
     */
    public Bitmap createBlurredBorder(int border) {
        if (selectedBitmap != null) {
            if (border == 0) {
                // BlurMaskFilter rejects a radius of 0 or less, so a slider value of 0 is raised
                // to 1.
                border = 1;
            }
            Bitmap bmpWithBorder = Bitmap.createBitmap(selectedBitmap.getWidth(), selectedBitmap.getHeight(), selectedBitmap.getConfig());
            Canvas canvas = new Canvas(bmpWithBorder);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            float border2 = (float) border;
            paint.setMaskFilter(new BlurMaskFilter(border2, BlurMaskFilter.Blur.NORMAL));
            Path path = new Path();
            path.moveTo(border2, border2);
            path.lineTo((float) (canvas.getWidth() - border), border2);
            path.lineTo((float) (canvas.getWidth() - border), (float) (canvas.getHeight() - border));
            path.lineTo(border2, (float) (canvas.getHeight() - border));
            path.lineTo(border2, border2);
            path.close();
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(selectedBitmap, 0.0f, 0.0f, paint);
            return bmpWithBorder;
        }
        return null;
    }

    /**
     * Hides each sticker's editing controls and drops the references. The views stay in the edit
     * area.
     */
    private void clearStickerControls() {
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        stickerViews.clear();
    }

    /**
     * Records the screen size in WorkSpace and detaches any grid views left from an earlier
     * instance. New grid and content views are built only when contentLayout is null.
     */
    private void setupWorkSpace() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        WorkSpace.blenderBgActivity = this;
        WorkSpace.screenHeight = displayMetrics.heightPixels;
        WorkSpace.screenWidth = displayMetrics.widthPixels;
        if (WorkSpace.gridView != null) {
            if (WorkSpace.contentLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.contentLayout);
            }
            if (WorkSpace.gridView.getParent() instanceof ViewGroup) {
                ((ViewGroup) WorkSpace.gridView.getParent()).removeView(WorkSpace.gridView);
            }
            WorkSpace.contentLayout = null;
        }
        if (WorkSpace.contentLayout == null) {
            WorkSpace.gridView = new GridImagesViewSimple(this);
            WorkSpace.contentLayout = new RelativeLayout(this);
            // Grid size is min(500·height/800, width), scaled by 0.8 on tablets. For a 1080×1920
            // screen this is min(1200, 1080) = 1080, or 864 on a tablet.
            double d = Math.min((500.0f * ((float) WorkSpace.screenHeight)) / 800.0f, (float) WorkSpace.screenWidth);
            if (WorkSpace.isTablet(this)) {
                d *= 0.8d;
            }
            WorkSpace.workSize = (int) d;
            // Content fills its parent (-1 is MATCH_PARENT) and is centred (rule 13 is
            // CENTER_IN_PARENT). The grid view on the next lines wraps its content (-2).
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13, -1);
            WorkSpace.contentLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.addRule(13, -1);
            WorkSpace.gridView.setLayoutParams(layoutParams2);
            WorkSpace.gridView.addView(WorkSpace.contentLayout);

            // The grid holding the text content goes into textViewContainer, which is hidden next.
            // The done button shows that container again in text mode.
            textViewContainer.addView(WorkSpace.gridView);

            WorkSpace.contentLayout.bringToFront();

            textViewContainer.setClickable(false);
            textViewContainer.setVisibility(View.GONE);
            WorkSpace.contentLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

}
