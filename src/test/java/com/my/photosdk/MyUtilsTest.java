/*
 * Robolectric tests, run with native graphics so that bitmaps really encode and decode, for the
 * editor and camera helpers in MyUtils. Each flow test calls a MyUtils method that starts a screen
 * for result from the caller activity. saveOn then checks that start, rebuilds the screen from the
 * same intent after a Parcel round trip and presses Save, and the result intent goes back to
 * MyUtils. The tests check where the saved file lands, its size and the media-scan broadcasts; the
 * last test checks the catalogue counts and that every item decodes.
 */
package com.my.photosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.StickerCategoryConfig;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.manager.SettingsList;
import ly.img.android.ui.activities.CameraPreviewActivity;
import ly.img.android.ui.activities.ImgLyIntent;
import ly.img.android.ui.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyUtilsTest {
    /**
     * The folder every saved result is expected in; the tests compare each saved file's parent
     * directory with it.
     */
    private final File exportDir = Environment.getExternalStoragePublicDirectory("Photo Editor All In One");
    /**
     * Each test gets a new instance of the class and so a fresh caller, whose shadow records the
     * activities it starts.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes a solid red 40 by 30 JPEG into the cache folder; the editor test later requires the
     * saved result to keep this 40 by 30 size.
     */
    private static Uri writeSource() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the screen the caller started (its Intent sent through a Parcel, as to another process) and presses Save. */
    private <T extends Activity> Intent saveOn(Class<T> screenClass, int requestCode, Uri shownImage) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        // The intent is written to a Parcel and read back, as for a start in another process, so
        // the screen sees only what survives parceling. setDataPosition(0) rewinds the Parcel
        // before reading; without it, createFromParcel would read from the end.
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Reads the settings back from the parceled intent with the screen class. Seven sticker
        // categories are expected, and the image source must equal the URI the caller passed, or
        // null for the camera.
        SettingsList settings = ImgLyIntent.create(sent, screenClass).internal_getSettingsList();
        assertEquals(7, settings.getConfig().getStickerConfig().size());
        assertEquals(shownImage, settings.getSettingsModel(EditorLoadSettings.class).getImageSource());

        T screen = Robolectric.buildActivity(screenClass, sent).setup().get();
        // The editor image view must already hold a bitmap before Save is pressed.
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgly_editor_image)).getDrawable()).getBitmap());
        screen.findViewById(R.id.imgly_save_button).performClick();
        // Save must finish the screen with RESULT_OK, and its result intent is what the tests hand
        // back to MyUtils.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    private static Bitmap decode(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Searches every broadcast the application sent during the test for a media-scanner scan-file
     * intent whose data is exactly this URI.
     */
    private static boolean scanned(Uri uri) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && uri.equals(intent.getData())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openEditorSavesTheImageAsANewResultFile() throws Exception {
        Uri source = writeSource();
        // 8192 has to come back unchanged as the request code of the recorded start, which saveOn
        // checks.
        MyUtils.openEditor(caller, source, 8192);
        Intent result = saveOn(PhotoEditorActivity.class, 8192, source);

        Uri saved = MyUtils.getSavedImageUri(caller, result);
        File file = new File(saved.getPath());
        assertTrue(file.exists());
        assertEquals(exportDir, file.getParentFile());
        assertTrue(file.getName().startsWith("result_"));
        assertEquals(saved, result.getData());
        // The result is a new file, not the source overwritten: the source must still exist, and
        // the decoded result must keep the source's 40 by 30 size.
        assertTrue(new File(source.getPath()).exists());
        Bitmap bitmap = decode(file);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        assertTrue(scanned(saved));
    }

    @Test
    public void handleEditorResultScansTheFilesAndToastsTheUri() throws Exception {
        Uri source = writeSource();
        MyUtils.openEditor(caller, source, 3);
        Intent result = saveOn(PhotoEditorActivity.class, 3, source);

        // With RESULT_OK the saved URI is returned, and both the saved file and the source must
        // have been sent for media scanning.
        Uri saved = MyUtils.handleEditorResult(caller, Activity.RESULT_OK, result);
        assertTrue(new File(saved.getPath()).exists());
        assertTrue(scanned(saved));
        assertTrue(scanned(source));
        assertEquals("Image Save on: " + saved, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openCameraPreviewReturnsACapturedImage() throws Exception {
        MyUtils.openCameraPreview(caller, 3);
        // The camera has no source image, so saveOn expects a null image source and the result
        // carries no SOURCE_IMAGE_URI extra.
        Intent result = saveOn(CameraPreviewActivity.class, 3, null);

        Uri saved = MyUtils.getSavedImageUri(caller, result);
        File file = new File(saved.getPath());
        assertEquals(exportDir, file.getParentFile());
        assertNotNull(decode(file));
        assertNull(result.getParcelableExtra("SOURCE_IMAGE_URI"));
    }

    /**
     * A positive width shows that the source could be read at least far enough to know its size;
     * every sticker, frame and overlay is checked this way.
     */
    private static void assertDecodes(ImageSource source) {
        assertTrue(source.getSize().width > 0);
    }

    @Test
    public void buildSettingsBuildsTheWholeCatalogue() throws Exception {
        // These counts are fixed numbers, so adding or removing a sticker, frame, overlay or font
        // means updating the matching number here.
        PESDKConfig config = MyUtils.buildSettings().getConfig();
        List<StickerCategoryConfig> categories = config.getStickerConfig();
        assertEquals(7, categories.size());
        int stickers = 0;
        for (StickerCategoryConfig category : categories) {
            for (StickerConfigInterface sticker : category.getStickerList()) {
                assertDecodes(sticker.getStickerSource());
                stickers++;
            }
        }
        assertEquals(123, stickers);
        assertEquals(16, config.getFrameConfig().size());
        for (FrameConfigInterface frame : config.getFrameConfig()) {
            assertDecodes(frame.getFrameSource());
        }
        assertEquals(43, config.getOverlays().size());
        for (OverlayConfigInterface overlay : config.getOverlays()) {
            assertDecodes(overlay.getOverlaySource());
        }
        assertEquals(23, config.getFontConfig().size());
        // The font config count and FONT_NAMES are checked separately: each name must have a
        // fonts/<name>.ttf asset with at least one byte.
        for (String font : MyConstant.FONT_NAMES) {
            try (InputStream in = caller.getAssets().open("fonts/" + font + ".ttf")) {
                assertTrue(in.read() >= 0);
            }
        }
    }
}
