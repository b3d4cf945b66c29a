/*
 * Bundles bitmap, file, package and media-store helpers for the photo editor. The static helpers
 * take the caller's Context. The instance methods (asset loading, saving, storage directory,
 * package checks) use the Context held by the singleton, so initInstance must run before
 * getInstance returns a usable object, and initInstance also creates the CfManager singleton.
 * Loading runs from decodeSampledFile to loadOrientedBitmap, which reads the EXIF orientation and
 * passes the bitmap to rotateBitmap; rotateBitmapToQuadrant snaps an arbitrary angle before doing
 * the same rotation. Saving writes a quality-100 JPEG and, unless scanning is turned off,
 * broadcasts a media-scan request for the written file.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppUtils {

    /**
     * Context from the first initInstance call; every instance method reads assets and strings,
     * and sends broadcasts, through it.
     */
    private Context context;
    /**
     * Null until initInstance runs; getInstance just returns this field.
     */
    private static AppUtils instance;

    private AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Scales by the display density and truncates toward zero, e.g. 16 dip at density 2.0 gives 32
     * px and at density 1.5 gives 24 px.
     */
    public static int dipToPx(Context context, int dip) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    public static AppUtils getInstance() {
        return instance;
    }

    public static String currentTimeString() {
        // Millisecond timestamp as decimal text; saveBitmapToPath uses it as a fallback JPEG file
        // name.
        return System.currentTimeMillis() + "";
    }

    public static Bitmap flipBitmap(Bitmap bitmap, int mode) {
        Matrix m = new Matrix();
        // Mode 1 negates Y, turning the image upside down, and mode 2 negates X, mirroring it left
        // to right; any other mode returns the input bitmap object itself.
        switch (mode) {
            case 1:
                m.preScale(1, -1);
                break;
            case 2:
                m.preScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        // With filtering on, the matrix is applied to the whole bitmap, giving a new bitmap of the
        // same size.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                m, true);
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            pi = new PackageInfo();
            pi.packageName = "";
        }
        return pi;
    }

    public static AppUtils initInstance(Context context) {
        try {
            // Double-checked locking: only the first call builds the instance, so later calls keep
            // the first Context even when they pass another one.
            if (instance == null) {
                synchronized (AppUtils.class) {
                    if (instance == null)
                        instance = new AppUtils(context);
                }
            }
            // Runs on every call, so the preferences singleton exists whenever this one does.
            CfManager.getInstance(context);
            return instance;
        }
        catch (Exception ex){
            return null;
        }
    }

    public static Bitmap loadOrientedBitmap(String path, int inSampleSize) {
        // Decodes synchronously through Universal Image Loader's singleton, which must already be
        // configured; if decoding fails, sample is null and null is returned.
        Bitmap sample = ImageLoader.getInstance().loadImageSync("file://" + path);
        int rotation = 0;
        // A null path or an unreadable EXIF header is swallowed, and the bitmap is returned
        // unrotated.
        try {
            if (path != null) {
                ExifInterface ei = new ExifInterface(path);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Only the three pure rotations map to angles; mirrored, transposed and unknown
                // orientation values keep rotation at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotation = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        } catch (Exception ex) {
        }
        return rotateBitmap(sample, rotation);
    }

    public static String getAppName(Context context) {
        Resources resources = context.getResources();
        // Resolves the string by name at run time; if app_name did not exist, id would be 0 and
        // getText would throw Resources.NotFoundException.
        int id = resources.getIdentifier("app_name", "string", context.getPackageName());
        return resources.getText(id).toString();
    }

    private static Bitmap rotateBitmap(Bitmap original, int degrees) {
        // A null input or zero degrees returns the same object. Otherwise a new bitmap is created,
        // and its width and height swap for 90 and 270.
        if (original != null && degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate((float) degrees);
            original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
        }

        return original;
    }

    /**
     * Snaps an angle in degrees to the nearest quarter turn, e.g. 100 becomes 90 and 200 becomes
     * 180. Exactly 45, anything from 315 up and every negative angle become 0, while 135 and 225
     * round up.
     */
    public static Bitmap rotateBitmapToQuadrant(Bitmap original, int rotation) {
        // ensure the rotation is to the closest quadrant
        if (rotation > 45 && rotation < 135) {
            rotation = 90;
        } else if (rotation >= 135 && rotation < 225) {
            rotation = 180;
        } else if (rotation >= 225 && rotation < 315) {
            rotation = 270;
        } else {
            rotation = 0;
        }
        return rotateBitmap(original, rotation);
    }

    public static Bitmap decodeSampledFile(String path, int wdt, int hgt) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight are filled without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outHeight;
        int harg = options.outWidth;
        int inSampleSize = 1;
        // Halves both dimensions until the pixel count is at most twice the requested area,
        // doubling inSampleSize each time. E.g. a 4000x3000 image with a 1000x1000 target goes
        // from 12M to 3M to 750k pixels and ends with inSampleSize 4. An unreadable file reports
        // -1 for both sizes, so the product is 1 and the loop never runs.
        while (width * harg > 2 * wdt * hgt) {
            width /= 2;
            harg /= 2;
            inSampleSize *= 2;
        }
        return AppUtils.loadOrientedBitmap(path, inSampleSize);
    }

    public static void showToast(final Context ctx, final String msg) {
        final Toast toast= Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        // Centered on screen instead of in the default toast position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public Bitmap loadDefaultAssetBitmap(String fileName) {
        // Sample size 1 decodes at full size, except sticker assets, which loadAssetBitmap still
        // reduces.
        return this.loadAssetBitmap(fileName, 1);
    }

    /**
     * Returns null, not an empty list, when dir does not exist. Matching looks only at how the
     * file name ends, so the suffix "jpg" also matches "xjpg".
     */
    public static List<File> listFilesWithSuffix(final File dir, final String suffix) {
        if (dir.exists()) {
            List<File> list = new ArrayList<File>();
            final File[] all = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    return s.endsWith(suffix);
                }
            });
            list.addAll(Arrays.asList(all));
            // Files compare by path, so reverse order puts timestamp names of equal length newest
            // first.
            Collections.sort(list, Collections.reverseOrder());
            return list;
        }
        return null;
    }

    public static void deleteImageByPath(Context context, String path){
        // Looks up media-store rows whose DATA column equals the path exactly; only the first
        // match is deleted, and nothing happens when there is no match.
        String[] projection = { MediaStore.Images.Media._ID };
        String[] selectionArgs = { path };
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.DATA + " = ?";

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                long id = cursor.getLong(idIndex);
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            }

            // Closed whether or not a row matched; a null cursor means nothing is deleted.
            cursor.close();
        }
    }

    public String saveBitmapToPath(Activity activity, Bitmap bitmap, File pathFile) throws IOException {
        File file = new File(pathFile.getAbsolutePath());

        // A null bitmap writes nothing but still reports the requested path.
        if (bitmap == null)
            return file.getAbsolutePath();

        // If the target cannot be created, the image goes instead to a timestamp-named JPEG in the
        // app storage directory, and that path is the one returned.
        if(!file.exists()){
            try {
                file.createNewFile();
            }catch (Exception e){
                file = new File(getAppStorageDir(), currentTimeString() + ".jpg");
            }
        }

        // Try-with-resources closes the stream even when writing fails, and the IOException
        // reaches the caller before any scan is requested.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
        }

        // Asks the media scanner to index the written file; the broadcast goes through the
        // singleton's Context.
        Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanMediaIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanMediaIntent);
        return file.getAbsolutePath();
    }

    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        // Always requests a media scan.
        this.saveBitmapWithScan(bitmap, file, true);
    }

    public void saveBitmapWithScan(Bitmap bitmap, File file, boolean scan) throws IOException {
        if (bitmap == null)
            return;
        // Overwrites any existing file; a null bitmap returns before the file is opened, so no
        // file is created.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        }
        if (scan) {
            Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanMediaIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scanMediaIntent);
        }
    }

    public File getAppStorageDir() {
        // Public external folder named after the app's display name; only that single level is
        // created when it is missing.
        File dir = Environment.getExternalStoragePublicDirectory(this.context.getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // Finding the package is enough; NameNotFoundException is the only "not installed"
            // outcome.
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A missing asset leaves inputStream null, and decodeStream then returns null. The stream is
     * closed after decoding.
     */
    public Bitmap loadAssetBitmap(String fileName, int inSampleSize) {
        AssetManager assetManager = this.context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
        } catch (Exception e) {
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sticker assets decode at three times the requested sample size, e.g. 1 becomes 3 and 2
        // becomes 6.
        if (fileName.startsWith("images/stickers")) {
            options.inSampleSize = inSampleSize * 3;
        } else {
            options.inSampleSize = inSampleSize;
        }
        Bitmap b = BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }

        return b;
    }
}
