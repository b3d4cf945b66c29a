/*
 * Builds a picture-in-picture editor. A blurred copy of the chosen photo is drawn into a
 * frame-sized bitmap, the frame's shape is cut out of it with DST_OUT, and the result is shown in
 * resultView, while the photo itself sits in the touch-driven foregroundView beside a mask image
 * in maskView. Frames come either from bundled drawable pairs through loadFrame or from downloaded
 * URLs through loadRemotePip, and both are listed in one horizontal RecyclerView. Picker, editor
 * and download results return through onActivityResult, keyed by request codes 99, 100, 101 and
 * 98. The bitmaps sourceBitmap, blurredBitmap and resultBitmap are shared across these paths and
 * recycled in onDestroy. Save and share both draw the capture layout on the UI thread and write a
 * JPEG on a worker thread.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.gms.corebase.lg;
import com.my.photosdk.MyUtils;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.effect.myinterface.MyClickListener;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.CategoryPIPImagesActivity;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.adapter.HorizontalAdapter;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPSubCategory;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class MyPIPActivity extends MyBaseActivity implements MyClickListener, View.OnClickListener {
    RecyclerView horizontalList;
    Bitmap blurredBitmap;
    Bitmap resultBitmap;
    Bitmap sourceBitmap;
    ImageSize displaySize;
    /**
     * frameResId and maskResId hold the last pair passed to loadFrame; loadFrame returns early for
     * the same pair, and reloadForeground reloads these ids.
     */
    int frameResId;
    int maskResId;
    boolean pendingPick = false;
    /**
     * Downloaded PIPs read from Paper; savedCount is their number, and adapter positions below it
     * map into this list.
     */
    ArrayList<PIPSubCategory> savedPips;
    int savedCount = 0;
    private ImageView resultView;
    private ImageButton downloadButton;
    private ImageView foregroundView;
    private ImageView maskView;
    private TextView changeFgText;
    private TextView effectFgText;
    private ImageButton saveButton;
    private ImageButton shareButton;
    private RelativeLayout captureLayout;
    private File tempDir;
    private Uri captureUri;
    private Uri pickedUri;
    private String tempFilePath;
    /**
     * Both foreground actions in onClick set this to 40; the branches testing for 30 route results
     * to pickedUri and reloadForeground instead.
     */
    private int pickMode;
    private Activity hostActivity;
    private String pipPath = "";
    /**
     * Display width in pixels, used as the square target size for most image loads.
     */
    private int screenWidth = 0;

    private boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    private void pickImage() {
        pendingPick = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 99 is handled in onActivityResult, where pendingPick being true loads the
        // returned URI unchanged.
        startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), 99);
    }

    private void initHorizontalList() {
        this.horizontalList.setHasFixedSize(true);
        this.horizontalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A null read (nothing stored yet) becomes an empty list, so savedCount is 0 and every
        // position maps to a bundled frame.
        savedPips = (ArrayList<PIPSubCategory>) Paper.book().read(Utils.MyPaper.folderName);
        if (savedPips == null) {
            savedPips = new ArrayList<>();
        }
        savedCount = savedPips.size();
        RecyclerView recyclerView = this.horizontalList;
        // Thumbnails are one fifth of the screen width square, e.g. 1080 px wide gives 216 x 216.
        recyclerView.setAdapter(new HorizontalAdapter(savedPips, this, new ImageSize(screenWidth / 5, screenWidth / 5)));
    }

    /**
     * Opens MyUtils' editor under request code 100 on pickedUri when pickMode is 30, otherwise on
     * captureUri; shows dialog 1 when external storage is not mounted.
     */
    private void launchCamera() {
        pendingPick = false;
        if (!isExternalStorageMounted()) {
            showDialog(1);
            return;
        }
        // Null when tempDir is missing, which leads to the "Failed to create a new File" alert.
        File outputFile = this.createOutputFile();
        if (outputFile != null) {
            tempFilePath = outputFile.getAbsolutePath();
            if (pickMode == 30) {
                MyUtils.openEditor(hostActivity, pickedUri, 100);
                return;
            }
            MyUtils.openEditor(hostActivity, captureUri, 100);
            return;
        }
        new AlertDialog.Builder(this).setTitle(android.R.string.dialog_alert_title).setMessage("Failed to create a new File").show();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 100: {
                    if (pickMode == 30) {
                        pickedUri = data.getData();
                        reloadForeground(true);
                    } else {
                        // The editor's saved image replaces captureUri and is loaded into the
                        // foreground at screen width.
                        captureUri = MyUtils.getSavedImageUri(hostActivity, data);
                        final int thumbSize = screenWidth;
                        MyImageLoader.loadBitmapIntoTarget("file://" + Utils.getPathFromUri(this, captureUri), new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                foregroundView.setImageBitmap(resource);
                            }
                        });
                    }
                    break;
                }

                case 99: {
                    if (pickMode == 30) {
                        pickedUri = data.getData();
                        reloadForeground(false);
                        break;
                    }
                    captureUri = data.getData();
                    if (pendingPick) {
                        final int thumbSize = screenWidth;
                        MyImageLoader.loadBitmapIntoTarget(String.valueOf(captureUri), new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                foregroundView.setImageBitmap(resource);
                            }
                        });
                        break;
                    }
                    final int thumbSize = screenWidth;
                    MyImageLoader.loadBitmapIntoTarget("file://" + captureUri, new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            foregroundView.setImageBitmap(resource);
                        }
                    });
                    break;
                }

                case 101: {
                    loadRemotePip(data.getStringExtra("original_url"), data.getStringExtra("thumb_url"));
                    break;
                }

                // Re-reads the saved list first so savedCount and the adapter include any new
                // downloads before the chosen frame loads.
                case 98: {
                    initHorizontalList();
                    loadRemotePip(data.getStringExtra("original_url"), data.getStringExtra("thumb_url"));
                    break;
                }

            }
        }

    }
    @Override
    public void onBackPressed() {
        // Back press shows the quit dialog rather than finishing directly.
        Utils.showQuitDialog(this);
    }

    public void onClick(final View view) {
        if (view == saveButton) {
            new CaptureImage().execute();
            Utils.trackEvent("MyPIPActivity", "PIP_Save");
        } else if (view == shareButton) {
            new ShareImage().execute();
            Utils.trackEvent("MyPIPActivity", "PIP_Share");
        } else if (view == changeFgText) {
            pickMode = 40;
            pickImage();
            Utils.trackEvent("MyPIPActivity", "Change_FG");
        } else if (view == effectFgText) {
            pickMode = 40;
            launchCamera();
            Utils.trackEvent("MyPIPActivity", "Effect_FG");
        } else if (view == downloadButton) {
            // Download needs a network; the category screen gets the current pipPath and answers
            // under request code 98.
            if (Utils.isNetworkAvailable(this)) {
                Intent startCatPIP = new Intent(this, CategoryPIPImagesActivity.class);
                startCatPIP.putExtra(Utils.PIP_IMAGE_PATH_KEY, pipPath);
                startActivityForResult(startCatPIP, 98);
                Utils.trackEvent("MyPIPActivity", "PIP_Download");
            } else {
                Toast.makeText(this, "No internet connection found", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_image);
        hostActivity = this;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // displaySize is a square of this width and bounds every synchronous decode of the source
        // photo.
        screenWidth = size.x;
        displaySize = new ImageSize(screenWidth, screenWidth);
        // Views must be bound before loadFromIntent, whose loads target foregroundView and
        // maskView; initHorizontalList needs screenWidth already set.
        bindViews();
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.collage_editor));
        loadFromIntent();
        initHorizontalList();
        tempDir = getTempDirectory();
    }

    protected void onDestroy() {
        // Views are cleared before recycling so none keeps drawing a recycled bitmap.
        resultView.setImageBitmap(null);
        maskView.setImageBitmap(null);
        foregroundView.setImageBitmap(null);
        if (blurredBitmap != null && !blurredBitmap.isRecycled())
            blurredBitmap.recycle();
        if (resultBitmap != null && !resultBitmap.isRecycled())
            resultBitmap.recycle();
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // Shared flag in MyApplication, true while this activity is paused.
        MyApplication.isInBackground = true;
        lg.logs("Main onPause");
    }

    protected void onResume() {
        super.onResume();
        MyApplication.isInBackground = false;
        lg.logs("Main onResume");
    }

    /**
     * Draws the composite on the UI thread; null when the view can't be drawn.
     */
    private Bitmap captureComposite() {
        try {
            final RelativeLayout relativeLayout = findViewById(R.id.rlCaptureView);
            // RGB_565 drops alpha. A layout not yet measured has zero width or height,
            // createBitmap then throws, and the catch returns null.
            final Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.RGB_565);
            relativeLayout.draw(new Canvas(bitmap));
            return bitmap;
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the AsyncTask worker thread with the bitmap drawn by captureComposite. Returns null on
     * any failure, which the callers report with a toast.
     */
    private File renderCompositeFile(final Bitmap bitmap) {
        File photo = null;
        try {
            final Calendar calendar = Calendar.getInstance();
            // Writes to a folder named after the app at the external storage root, as
            // "<millis>_pip.jpg".
            final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getString(R.string.app_name) + "/");
            file.mkdirs();
            final File photoFile = new File(file, calendar.getTimeInMillis() + "_pip.jpg");
            final FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
            try {
                // Quality 100 JPEG; a null bitmap from captureComposite throws here and ends in a
                // null return through the outer catch.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // The finally closes the stream even if compress or flush throws.
                fileOutputStream.close();
            }
            // The media scan makes the new file visible to gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{photoFile.getPath()}, null, null);
            photo = photoFile;
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return photo;
    }

    private File getTempDirectory() {
        File path = null;
        // Uses the public Pictures directory from FROYO on, otherwise the storage root.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            path = Environment.getExternalStorageDirectory();
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        // Falls back to the storage root when no directory is available or the "<app_name>/temp"
        // folder cannot be created.
        if (path == null) {
            return Environment.getExternalStorageDirectory();
        }
        File dir = new File(path, getResources().getString(R.string.app_name) + File.separator + "temp");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return Environment.getExternalStorageDirectory();
            }
        }
        return dir;
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        pipPath = intent.getStringExtra(Utils.PIP_IMAGE_PATH_KEY);
        // A missing extra becomes "", so later equals("") checks never see null.
        if (pipPath == null) {
            pipPath = "";
        }
        if (pipPath != null && !pipPath.equals("")) {
            pipPath = pipPath.replace("file://", "");
            pickedUri = Uri.parse("file://" + pipPath);
            captureUri = Uri.parse("file://" + pipPath);
            // The first foreground load uses half the screen width, unlike later loads at full
            // width.
            final int thumbSize = screenWidth / 2;
            MyImageLoader.loadBitmapIntoTarget("file://" + pipPath, new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    foregroundView.setImageBitmap(resource);
                }
            });
            String original_url = intent.getStringExtra("original_url");
            String thumb_url = intent.getStringExtra("thumb_url");
            // A remote frame is used only when both URLs are non-empty; otherwise the default
            // bundled pair loads with isBg true, which forces a fresh blur.
            if (original_url != null && thumb_url != null && !original_url.isEmpty() && !thumb_url.isEmpty()) {
                loadRemotePip(original_url, thumb_url);
            } else {
                loadFrame(R.drawable.frame_1_mask, R.drawable.frame_1, true);
            }
        }
    }

    private File createOutputFile() {
        if (this.tempDir != null && this.tempDir.exists()) {
            // Names the file "<app_name><millis>_.jpg" inside tempDir; returns null if tempDir is
            // absent.
            return new File(this.tempDir, getResources().getString(R.string.app_name) + System.currentTimeMillis() + "_.jpg");
        }
        return null;
    }

    private void bindViews() {
        this.horizontalList = (RecyclerView) findViewById(R.id.horizontalRecyclerView);
        this.resultView = (ImageView) findViewById(R.id.imageview_id);
        this.downloadButton = (ImageButton) findViewById(R.id.ivDownload);
        this.foregroundView = (ImageView) findViewById(R.id.iv_mov);
        this.maskView = (ImageView) findViewById(R.id.mFrameIv);
        this.saveButton = (ImageButton) findViewById(R.id.btnSave);
        this.shareButton = (ImageButton) findViewById(R.id.btnShare);
        this.changeFgText = (TextView) findViewById(R.id.tvChangeFG);
        this.effectFgText = (TextView) findViewById(R.id.tvEffectFG);
        this.captureLayout = (RelativeLayout) findViewById(R.id.rlCaptureView);
        this.saveButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.changeFgText.setOnClickListener(this);
        this.effectFgText.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        // Touch gestures on the foreground photo are handled by MultiTouchListener.
        this.foregroundView.setOnTouchListener(new MultiTouchListener());
    }


    /**
     * Draws maskId into maskView and uses frameId as the cut-out shape over the blurred photo.
     */
    public void loadFrame(final int frameId, final int maskId, boolean isBg) {
        if (this.frameResId == frameId && this.maskResId == maskId) {
            return;
        }
        try {
            // The ids are stored before the asynchronous load, so the early-return guard compares
            // against the last requested pair.
            this.frameResId = frameId;
            this.maskResId = maskId;

            MyImageLoader.loadResourceResized(maskId, this.maskView, this.screenWidth, this.screenWidth);
            final int thumbSize = screenWidth;
            MyImageLoader.loadResourceBitmapIntoTarget(frameId, new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resultBitmap != null && resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    // The composite is ARGB_8888 so the cut-out stays transparent, sized to the
                    // frame bitmap.
                    resultBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    if (!pipPath.equals("")) {

                        final Canvas canvas = new Canvas(resultBitmap);
                        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                        final Paint paint = new Paint(1);
                        // DST_OUT cuts the frame shape out of the blurred background
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        // The photo is decoded once at displaySize and cached in sourceBitmap for
                        // later frame changes.
                        if (sourceBitmap == null) {
                            sourceBitmap = ImageLoader.getInstance().loadImageSync("file://" + pipPath, displaySize);
                        }
                        // A new blur at radius 25 is made when isBg is true or none exists;
                        // onItemClick passes false, so switching frames reuses the existing blur.
                        if ((isBg || blurredBitmap == null) && sourceBitmap != null) {
                            if (blurredBitmap != null && !blurredBitmap.isRecycled())
                                blurredBitmap.recycle();
                            blurredBitmap = NativeStackBlur.process(sourceBitmap, 25);
                        }
                        // Reuses the blur from an earlier call; a frame chosen before any blur
                        // exists builds one above.
                        canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, null);
                        // With DST_OUT the blur keeps (1 - frame alpha) of itself: a frame pixel
                        // at alpha 255 leaves it transparent, alpha 0 leaves it unchanged, about
                        // 128 halves it.
                        canvas.drawBitmap(resource, 0.0f, 0.0f, paint);
                        paint.setXfermode(null);
                        resultView.setImageBitmap(resultBitmap);
                        resultView.invalidate();
                        // FIT_XY stretches the frame-sized composite to the view's bounds.
                        resultView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Only resultBitmap is kept, so the frame bitmap is recycled after drawing.
                    resource.recycle();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void reloadForeground(boolean isBg) {
        try {
            final int thumbSize = screenWidth;
            MyImageLoader.loadResourceBitmapIntoTarget(maskResId, new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    maskView.setImageBitmap(resource);
                }
            });
            final int thumbSize2 = screenWidth;
            MyImageLoader.loadResourceBitmapIntoTarget(frameResId, new SimpleTarget<Bitmap>(thumbSize2, thumbSize2) {
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resultBitmap != null && resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    resultBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.RGB_565);
                    if (!pickedUri.equals("")) {
                        final Canvas canvas = new Canvas(resultBitmap);
                        final Paint paint = new Paint(1);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                        if (sourceBitmap != null && !sourceBitmap.isRecycled())
                            sourceBitmap.recycle();
                        if (isBg) {
                            sourceBitmap = ImageLoader.getInstance().loadImageSync("file://" + pickedUri, displaySize);
                        } else {
                            sourceBitmap = ImageLoader.getInstance().loadImageSync(String.valueOf(pickedUri), displaySize);
                        }
                        // The composite is rebuilt only when a blur already exists, blurring the
                        // newly decoded source.
                        if (blurredBitmap != null) {
                            if (blurredBitmap != null && !blurredBitmap.isRecycled())
                                blurredBitmap.recycle();
                            blurredBitmap = NativeStackBlur.process(sourceBitmap, 25);
                            canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, null);
                            canvas.drawBitmap(resource, 0.0f, 0.0f, paint);
                            paint.setXfermode(null);
                            resultView.setImageBitmap(resultBitmap);
                            resultView.invalidate();
                            resultView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                    resource.recycle();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Downloaded PIPs come first, then the bundled frames
        if (savedCount > position) {
            loadRemotePip(savedPips.get(position).getOrigURL(), savedPips.get(position).getThumbURL());
        } else {
            loadFrame(Utils.frameIds[position - savedCount], Utils.frameMaskIds[position - savedCount], false);
        }
    }

    /**
     * The original URL goes into maskView and the thumbnail URL becomes the cut-out shape; the
     * blur is always rebuilt from the cached sourceBitmap.
     */
    public void loadRemotePip(String original_url, String thumbURL) {
        try {
            MyImageLoader.loadUrlResized(original_url, this.maskView, this.screenWidth, this.screenWidth);
            final int thumbSize = screenWidth;
            MyImageLoader.loadBitmapIntoTarget(thumbURL, new SimpleTarget<Bitmap>(thumbSize, thumbSize) {
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resultBitmap != null && resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    resultBitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                    if (!pipPath.equals("")) {

                        final Canvas canvas = new Canvas(resultBitmap);
                        final Paint paint = new Paint(1);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                        if (sourceBitmap == null) {
                            sourceBitmap = ImageLoader.getInstance().loadImageSync("file://" + pipPath, displaySize);
                        }
                        blurredBitmap = NativeStackBlur.process(sourceBitmap, 25);
                        canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, null);

                        // A failing frame draw still leaves the blurred layer shown.
                        try {
                            canvas.drawBitmap(resource, 0.0f, 0.0f, paint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        paint.setXfermode(null);
                        resultView.setImageBitmap(resultBitmap);
                        // Unlike bundled frames, remote composites are scaled with CENTER_INSIDE.
                        resultView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        resultView.invalidate();
                        if (resource != null && !resource.isRecycled()) {
                            resource.recycle();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "Problem with this PIP Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the composite and opens it through Utility.openDetailImage, or shows a toast on
     * failure.
     */
    class CaptureImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        File outputFile = null;
        Bitmap composite;

        protected Void doInBackground(final Void... params) {
            outputFile = renderCompositeFile(composite);
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MyPIPActivity.this, "Please wait...", "Saving Image...");
            // The view is drawn here because onPreExecute runs on the UI thread; doInBackground
            // only encodes and writes the bitmap.
            composite = captureComposite();
        }

        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (outputFile != null)
                Utility.openDetailImage(MyPIPActivity.this, outputFile.toString(), "");
            else
                Toast.makeText(MyPIPActivity.this, "An error occured while saving an Image, please try again", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same capture and write as CaptureImage, but hands the file to Utils.shareImageFile.
     */
    class ShareImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        File outputFile = null;
        Bitmap composite;

        protected Void doInBackground(final Void... params) {
            outputFile = renderCompositeFile(composite);
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(MyPIPActivity.this, "Please wait...", "Create Image for share...");
            composite = captureComposite();
        }

        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (outputFile != null)
                Utils.shareImageFile(hostActivity, outputFile);
            else
                Toast.makeText(hostActivity, "An error occured while sharing, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
