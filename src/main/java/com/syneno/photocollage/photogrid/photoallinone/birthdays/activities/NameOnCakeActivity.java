/*
 * Builds a name-on-cake editor: a cake picture fills the edit area, the user adds stickers from a
 * fetched list and text through a text fragment, and the composed area is then saved as a JPEG,
 * shared, or handed to an image picker. Three tabs switch between cake, sticker and text modes
 * held in boolean flags; the bottom bar, the save button icon and back handling all read those
 * flags, and resetBottomMenu clears them. Cake and sticker lists are fetched through
 * APIServiceWrapper and cached once loaded. Thumbnail taps come back to onItemClick, which loads
 * the full image as the background or as a new sticker. The text tools work through static
 * WorkSpace fields set in setupWorkSpace and released in onDestroy.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmap;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmapListener;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the click listener for its own buttons, the item listener for the thumbnail adapters,
 * the listener for bitmap downloads and the grid view listener.
 */
public class NameOnCakeActivity extends MyBaseActivity implements
        View.OnClickListener,
        RvOnItemClickListener,
        UrlToBitmapListener,
        GridImagesView.OnGridImagesViewListener
{
    private ImageButton saveButton;
    private View bgTab, stickerTab, textTab;
    private ImageButton menuButton2;
    RecyclerView customListView;
    RecyclerView subCustomListView;
    LinearLayout bottomMenuLayout;
    FrameLayout fragmentContainer;

    RelativeLayout mainEditLayout;
    FrameLayout textContainer;
    /**
     * Stickers placed since the last done or save; back in sticker mode removes these from the
     * edit area, while done only hides their controls and forgets them, so they stay on the
     * picture.
     */
    private ArrayList<StickerView> addedStickers;

    /**
     * Mode flags: the tab handlers set at most one, after resetBottomMenu has cleared all three.
     * cakeMode starts true so the first onItemClick call in initViews2 loads the default cake.
     */
    boolean stickerMode = false;
    boolean cakeMode = true;
    /**
     * Set once a list has been requested, so a later tab tap shows the cached list instead of
     * fetching again.
     */
    boolean stickersLoaded = false;
    boolean cakesLoaded = false;
    boolean textMode = false;

    /**
     * Shown while a cake image downloads; it is separate from progressDialog, which covers list
     * requests and is handed to UrlToBitmap for sticker downloads.
     */
    ProgressDialog loadingDialog = null;

    public ProgressDialog progressDialog;
    /**
     * The background view that cake images are loaded into.
     */
    private ImageView selectedImageView;

    /**
     * The most recent lists shown; each response replaces them.
     */
    private ArrayList<BirthdayImages> stickerImages = new ArrayList<BirthdayImages>();
    private ArrayList<BirthdayImages> cakeImages = new ArrayList<BirthdayImages>();

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        addedStickers = new ArrayList<StickerView>();
        super.onCreate(savedInstanceState);
        this.activity = this;

        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Hide top bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_birthday_name_on_cake);

        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_name_cake));

        initState();
        prepareViews();

        initViews2();

        Utils.trackEvent("NAME_ON_CAKE", "OPEN");
    }

    @Override
    protected void onDestroy() {
        resetBottomMenu();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // WorkSpace keeps static references to the views built for this screen; they are detached
        // and nulled here so the statics keep no views of a finished activity and the next
        // setupWorkSpace builds fresh ones.
        if (WorkSpace.gridView != null) {

            if (WorkSpace.contentLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.contentLayout);
            }
            mainEditLayout.removeView(WorkSpace.gridView);
        }

        WorkSpace.nameOnCakeActivity = null;
        WorkSpace.editingSticker = null;
        WorkSpace.currentFragment = null;

        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;

        WorkSpace.gridView = null;
        WorkSpace.contentLayout = null;

        super.onDestroy();
    }

    private void initViews2() {
        mainEditLayout = (RelativeLayout) findViewById(R.id.rlMainEditView);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.llBottomMenu);
        selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        customListView = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomListView = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);

        menuButton2 = (ImageButton) findViewById(R.id.imageViewMenu);

        bgTab = findViewById(R.id.tvBG);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        textContainer = (FrameLayout) findViewById(R.id.flTextView);
        // Thumbnails scroll in one horizontal row; the sub list is a grid of six columns.
        LinearLayoutManager HorizontalLayoutManager = new LinearLayoutManager(NameOnCakeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        customListView.setLayoutManager(HorizontalLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(NameOnCakeActivity.this, 6);
        subCustomListView.setLayoutManager(gridLayoutManager);


        menuButton2.setOnClickListener(this);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        bgTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Runs while cakeMode still holds its initial true, so the default cake is loaded into the
        // background view; the flag is cleared right after, so no tab starts selected.
        onItemClick("http://photos.example/images/birthday/small/love/01.jpg");
        cakeMode = false;
        // Called after the views are found, since it adds the grid view into textContainer.
        setupWorkSpace();
    }

    private void showCakes() {
        // The mode is set before the list arrives, so taps on the shown thumbnails are handled as
        // cakes.
        cakeMode = true;
        if (cakesLoaded) {
            showCakeList(cakeImages);
        } else {
            loadCakes();
        }
    }

    private void showStickers() {
        // Set before the list arrives, so taps on the shown thumbnails are handled as stickers.
        stickerMode = true;
        if (stickersLoaded) {
            showStickerList(stickerImages);
        } else {
            loadStickers();
        }

    }

    private void removeStickers() {
        // Removes from the edit area only the stickers added since the last done, then forgets
        // them.
        for (int i = 0; i < addedStickers.size(); i++) {
            StickerView sticker = addedStickers.get(i);
            mainEditLayout.removeView(sticker);
        }
        addedStickers.clear();
    }

    private void loadCakes() {
        // The loaded flag is set before the request and cleared again if the request fails, so
        // showCakes then requests the list again.
        cakesLoaded = true;
        // When loadConfig returns null, no dialog is shown and no request is made.
        if (MyApplication.loadConfig() != null) {
            String cat_cake = (String) MyApplication.getImageLinks().get("40");
            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of birthday cards...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Also stored on the field so onDestroy can dismiss it if the activity closes while
            // the request runs.
            NameOnCakeActivity.this.progressDialog = progressDialog;

            APIServiceWrapper.getInstance(activity).getBirthdays(cat_cake, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    progressDialog.dismiss();
                    // showCakeList also caches the response in cakeImages.
                    showCakeList(response);
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    cakesLoaded = false;
                    showError(Utils.getErrorMessage(anError));
                }
            });
        }
    }

    private void loadStickers() {
        // Set before the request and cleared again if it fails or returns no stickers.
        stickersLoaded = true;
        if (MyApplication.loadConfig() != null) {
            String cat_stickers = (String) MyApplication.getImageLinks().get("101");
            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of sticker...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            NameOnCakeActivity.this.progressDialog = progressDialog;

            APIServiceWrapper.getInstance(activity).getStickers(cat_stickers, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    progressDialog.dismiss();
                    // showStickerList may clear the loaded flag again when the response is empty.
                    showStickerList(response);
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    stickersLoaded = false;
                    showError(Utils.getErrorMessage(anError));
                }
            });
        }
    }

    private void showError(String message) {
        ToastUtils.showShort(message);
    }

    private void resetBottomMenu() {
        // Restores the bottom bar, hides both thumbnail lists, clears every mode flag and puts
        // back the normal save icon. Callers that open a mode call this first and then set their
        // own flag.
        customListView.setVisibility(View.GONE);
        subCustomListView.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);

        stickerMode = false;
        cakeMode = false;
        textMode = false;

        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    private void updateTabState() {
        // Mirrors the flags onto the tab views; while any mode is active the save button shows the
        // done icon, so a tap on it ends the mode instead of saving.
        bgTab.setSelected(cakeMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        if (stickerMode || textMode || cakeMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    private void showExitDialog() {
        // Not cancelable, so the dialog closes only through Yes, which finishes the activity, or
        // No.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    private void showStickerList(ArrayList<BirthdayImages> listStickerImages) {
        // The cached list is replaced even when empty; only a non-empty list is shown.
        stickerImages = listStickerImages;
        if (stickerImages.size() > 0) {
            // The adapter gets the sub list and this activity as item listener, so thumbnail taps
            // arrive in onItemClick.
            ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(stickerImages, subCustomListView, this);
            customListView.setAdapter(thumbImageViewAdapter);
            customListView.setVisibility(View.VISIBLE);
            subCustomListView.setVisibility(View.VISIBLE);
        }
        else {
            // An empty list clears the loaded flag so the next tap on the sticker tab fetches again.
            stickersLoaded = false;
        }
    }


    private void showCakeList(ArrayList<BirthdayImages> listCakeImages) {
        // An empty cake list is still cached and shown here, with both lists made visible.
        cakeImages = listCakeImages;
        ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(cakeImages, subCustomListView, this);
        customListView.setAdapter(thumbImageViewAdapter);
        customListView.setVisibility(View.VISIBLE);
        subCustomListView.setVisibility(View.VISIBLE);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current laid-out size; a view with zero
     * width or height makes Bitmap.createBitmap throw, which saveImage catches.
     */
    public Bitmap captureView(View view) {
        // Create a Bitmap with the same dimensions
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(bitmap);
        // If the view has a background
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            // Mark the canvas as transparent
            canvas.drawColor(Color.TRANSPARENT);
        }
        // view.draw paints the view and its children over whatever was drawn above.
        view.draw(canvas);
        // Return the Bitmap
        return bitmap;
    }


    /**
     * Saves the edit area and then shares the file or reports its path. doInBackground only sleeps
     * briefly; the capture and the file write happen in saveImage, called from onPostExecute on
     * the main thread.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        String outputPath;
        ProgressDialog progressDialog;
        /**
         * True opens a share chooser after saving; false shows the saved path.
         */
        boolean share;

        StoreImage(boolean share) {
            this.share = share;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before saveImage runs, so the dialog is gone during the capture.
            progressDialog.dismiss();

            saveImage();

            if (outputPath == null) {
                // The write failed and saveImage has already told the user.
            } else if (share) {
                String msg = "https://play.google.com/store/apps/details?id="
                        + AppUtils.getPackageInfo(MyApplication.getAppContext()).packageName;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                // Shared as the app's content URI of the path set by saveImage, which must run
                // first so outputPath is filled.
                intent.putExtra(android.content.Intent.EXTRA_STREAM, Utils.toShareUri(NameOnCakeActivity.this, outputPath));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(intent, "Share Cake..."));
            } else {
                Toast.makeText(NameOnCakeActivity.this, "Cake Image is saved at " + outputPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aVoid);
        }


        @Override
        protected void onPreExecute() {
            // The Holo dialog theme exists only from API level 11, so older devices get the
            // default dialog.
            if(Build.VERSION.SDK_INT >= 11){
                progressDialog = new ProgressDialog(new ContextThemeWrapper(
                        NameOnCakeActivity.this, android.R.style.Theme_Holo_Dialog));
            }else{
                progressDialog = new ProgressDialog(NameOnCakeActivity.this);
            }
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        private void saveImage() {
            String outURL = Environment.getExternalStorageDirectory().toString();
            // The image goes into a folder named after the app under the external storage root.
            File myDir = new File(outURL + File.separator + NameOnCakeActivity.this.getResources().getString(R.string.app_name));
            myDir.mkdirs();

            // The name carries the time to the second, so two saves within the same second map to
            // one file; the old file is deleted first and the later save replaces it.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String mImageName = "Cake_" + timeStamp + ".jpg";
            File outFile = new File(myDir, mImageName);
            // Set before the write, so onPostExecute receives the path on success.
            outputPath = outFile.getAbsolutePath();
            if (outFile.exists()) {
                outFile.delete();
            }
            try {
                try (FileOutputStream out = new FileOutputStream(outFile)) {
                    // The bytes are JPEG at quality 90, matching the .jpg name and the image/jpeg
                    // type given to the scanner.
                    captureView(mainEditLayout).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                }
                // The media scanner is given the new file with the JPEG type so it is listed in
                // the media store.
                MediaScannerConnection.scanFile(activity, new String[]
                        {
                                outputPath
                        }, new String[]{"image/jpeg"}, null);
            } catch (Exception e) {
                e.printStackTrace();
                // A null path tells onPostExecute to skip both the share and the saved message.
                outputPath = null;
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }


    /**
     * Offers save, share and an edit step; save and share both leave every mode before StoreImage
     * runs.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);

        TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);
        TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        TextView tvEffect = (TextView) dialog.findViewById(R.id.tvEffect);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBottomMenu();
                dialog.dismiss();
                new StoreImage(false).execute();
                Utils.trackEvent("NAME_ON_CAKE", "SAVE");
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBottomMenu();
                dialog.dismiss();
                new StoreImage(true).execute();
                Utils.trackEvent("NAME_ON_CAKE", "Share");
            }
        });
        tvEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    resetBottomMenu();
                    dialog.dismiss();

                    // One cache file is reused and overwritten on each tap.
                    File file = new File(getCacheDir().getAbsolutePath()
                            + File.separator + "temp.jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        captureView(mainEditLayout).compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    }

                    Utils.trackEvent("NAME_ON_CAKE", "Effect");
                    // The cached JPEG goes to the picker as a file URI; any failure while writing
                    // it is only printed, and the dialog is already closed by then.
                    Utils.openImagePicker(activity, Uri.parse("file://" + file.getAbsolutePath()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    public void prepareViews() {
    }

    public void showTextFragment() {
        // The fragment is stored in WorkSpace.currentFragment, which is how the save button and
        // closeTextFragment reach it. executePendingTransactions makes the replace take effect at
        // once; failures are logged, not thrown.
        try {
            textMode = true;
            bottomMenuLayout.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);

            TextFragment textFragment = new TextFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_continer, textFragment);
            transaction.commitAllowingStateLoss();
            WorkSpace.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 501, a result carrying a data URI is passed back to the calling
        // activity with result code 2809 and this screen closes. A null data intent makes getData
        // throw inside the try, and only the stack trace is printed.
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the controls of each recent sticker and forgets them; unlike removeStickers this
     * leaves them on the picture, which commits them.
     */
    private void hideStickerControls() {
        for (int i = 0; i < addedStickers.size(); i++) {
            StickerView stick = addedStickers.get(i);
            stick.setControlsVisibility(false);
        }
        addedStickers.clear();
    }

    @Override
    public void onBackPressed() {
        // Back depends on the mode: cake mode only closes the list, sticker mode drops the
        // stickers added since the last done, text mode closes the text fragment, and with no mode
        // it asks before exiting. The mode step runs before resetBottomMenu because the reset
        // clears the flags tested here.
        if (cakeMode) {

        } else if (stickerMode) {
            removeStickers();
        } else if (textMode) {
            closeTextFragment();
        } else {
            showExitDialog();
        }
        resetBottomMenu();
        updateTabState();
    }

    private void setupWorkSpace() {
        // Records the screen size and this activity in WorkSpace, detaches any grid view left from
        // an earlier screen, then builds a new grid view holding a centered content layout and
        // adds it to textContainer.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        NameOnCakeActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WorkSpace.nameOnCakeActivity = this;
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
            WorkSpace.gridView = new GridImagesViewSimple(NameOnCakeActivity.this);

            WorkSpace.contentLayout = new RelativeLayout(this);

            // The work size is the smaller of 500/800 of the screen height and the screen width,
            // cut to 80% on tablets. Example: a 1080 by 1920 phone gives min(1200, 1080) = 1080; a
            // tablet with the same size gives 864.
            double b = Math.min(((double) (500.0f * WorkSpace.screenHeight)) / 800.0d, (double) WorkSpace.screenWidth);
            if (WorkSpace.isTablet(NameOnCakeActivity.this)) {
                b *= 0.8d;
            }
            WorkSpace.workSize = (int) b;

            // The content layout fills the grid view and is centered, while the grid view wraps
            // its content and is centered in textContainer.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            WorkSpace.contentLayout.setLayoutParams(layoutParams);
            LayoutParams layoutParams2 = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            WorkSpace.gridView.setLayoutParams(layoutParams2);
            WorkSpace.gridView.addView(WorkSpace.contentLayout);
            textContainer.addView(WorkSpace.gridView);
            WorkSpace.contentLayout.bringToFront();

            textContainer.setClickable(false);
            WorkSpace.contentLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewMenu: {
                onBackPressed();
            }
            break;
            case R.id.imageViewSave: {
                // In cake or sticker mode the button shows the done icon, and the tap only ends
                // the mode below; in text mode it asks the text fragment to finish; with no mode
                // it opens the save dialog.
                if (!cakeMode && !stickerMode) {
                    if (textMode) {
                        TextFragment fragment_text = (TextFragment) WorkSpace.currentFragment;
                        if (fragment_text != null) {
                            fragment_text.onDoneClicked(null);
                        }
                    } else {
                        showSaveDialog();
                    }
                }
                // Runs on every tap of this button, so newly added stickers are kept whatever the
                // mode.
                hideStickerControls();
                resetBottomMenu();
                updateTabState();
                break;
            }
            case R.id.tvBG: {
                resetBottomMenu();
                // The tab bar is hidden so the thumbnail lists take its place until the mode ends.
                bottomMenuLayout.setVisibility(View.GONE);
                showCakes();
                updateTabState();
                Utils.trackEvent("NAME_ON_CAKE", "CAKE");
                break;
            }
            case R.id.tvSticker: {
                resetBottomMenu();
                bottomMenuLayout.setVisibility(View.GONE);
                showStickers();
                updateTabState();
                Utils.trackEvent("NAME_ON_CAKE", "STICKER");
                break;
            }
            case R.id.tvText: {
                resetBottomMenu();
                // Cleared so no sticker is marked as being edited when the text fragment opens.
                WorkSpace.editingSticker = null;
                showTextFragment();
                updateTabState();
                Utils.trackEvent("NAME_ON_CAKE", "TEXT");
                break;
            }
            case R.id.tv_title: {
                resetBottomMenu();
                updateTabState();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Called by TextFragment once the text is placed: leaves text mode.
     */
    public void onTextDone() {
        closeTextFragment();
    }

    public void closeTextFragment() {
        // Ends text mode: clears the WorkSpace selection, removes the stored fragment, pops any
        // back stack entry and runs pending transactions at once, then empties and hides the
        // container. Exceptions are logged.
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

    private void initState() {
    }

    /**
     * The grid view callbacks have no effect on this screen.
     */
    @Override
    public void onRequestImage(int spot) {

    }

    @Override
    public void onRequestPopupMenu(int spot, Point point) {
    }

    @Override
    public void onSelectedSticker(com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView stickerImageView) {

    }

    @Override
    public void onItemClick(String itemLink) {
        String imageLink = "";

        // Cake taps load the full image into the background view: every "small" in the link
        // becomes "full", so a path a/small/b.jpg becomes a/full/b.jpg. loadingDialog is shown
        // when the load starts and dismissed on success or failure. With no mode set, a tap does
        // nothing.
        if (cakeMode) {
            imageLink = itemLink.replace("small", "full");
            MyImageLoader.loadUrlIntoTarget(imageLink, selectedImageView, new SimpleTarget<Drawable>()
            {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    selectedImageView.setImageDrawable(resource);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading Cakes...");
                }
            });
        } else if (stickerMode) {
            // Sticker taps download the full-size image; this activity is passed as listener, so
            // the bitmap arrives in onBitmapLoadedSuccess.
            imageLink = HelperUtils.toFullSizeName(itemLink);
            new UrlToBitmap().loadBitmap(this, imageLink, progressDialog, "Sticker is loading...", this);
        }
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        // Each loaded bitmap becomes a new sticker view on top of the edit area and is tracked, so
        // back can remove it or done can commit it.
        StickerImageView stickerImageView = new StickerImageView(this);
        stickerImageView.setImageBitmap(bitmap);
        mainEditLayout.addView(stickerImageView);
        addedStickers.add(stickerImageView);
    }

    @Override
    public void onBitmapLoadedFailed() {

    }
}
