/*
 * Goes through each of the thirteen home tiles from a fresh launch to the screen it opens. setUp
 * clears FileProvider's cached roots, launches the app and denies the startup prompt. It then
 * empties both started-activity queues and writes a small photo to pick. A test taps a tile and
 * grants the tile's permission prompt when there is one. It then answers the picker with request
 * code 188, or saves in an editor and passes its result back. opened() then checks the request
 * code, the started class and that the new screen stays open. answerPrompt is package-visible so
 * HomeTest can deny the startup prompt the same way.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import ly.img.android.ui.activities.CameraPreviewActivity;
import ly.img.android.ui.activities.PhotoEditorActivity;

/** Each of the thirteen home tiles, from the start, through its permission prompt, to its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.reactivex")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTilesTest {
    /**
     * The platform's permission request carries the asked names under this extra, and the reply
     * sends them back under the same key beside the results extra.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private MyHomeNewActivity home;
    /**
     * Set by opened() so that save() can reply to the exact intent the home started.
     */
    private Intent lastStarted;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the first test's storage roots for the whole JVM
        ((java.util.Map<?, ?>) ScreenTests.read(FileProvider.class, "sCache")).clear();
        // Each test gets its own launch and its own home instance.
        home = (MyHomeNewActivity) StartApp.launch();
        answerPrompt(home, false);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
        photo = EditorTestKit.photo("picked", 60, 40, 0xFF1E88E5);
    }

    /** Answers the system's permission prompt the screen shows last; returns what it asked for. */
    static String[] answerPrompt(Activity screen, boolean grant) {
        // A start for a result appears in both queues, so the same start is then popped from the
        // plain queue to keep the two in step.
        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        String[] asked = prompt.intent.getStringArrayExtra(NAMES);
        // Left as zeros when granting, which is PERMISSION_GRANTED; filled with PERMISSION_DENIED
        // otherwise.
        int[] results = new int[asked.length];
        // Granting also records the permissions in the shadow application, so later checks find
        // them held.
        if (grant) shadowOf(screen.getApplication()).grantPermissions(asked);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        EditorTestKit.idle();
        return asked;
    }

    /**
     * Tile 0 is a header with its own edit button, while the others react on their image view; the
     * holder must already be laid out, because this does not scroll.
     */
    private void tap(int position) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(position == 0 ? R.id.buttonPhotoEdit : R.id.imageViewItem).performClick();
        EditorTestKit.idle();
    }

    /** The tile's prompt asked for just this permission; the user grants it. */
    private void grant(String permission) {
        // The prompt must ask for exactly this one permission, with nothing else alongside it.
        assertArrayEquals(new String[]{permission}, answerPrompt(home, true));
    }

    private void pick(File... files) {
        // The multi-picker runs with request code 188, and its reply is a clip of file Uris.
        EditorTestKit.answer(home, 188, Activity.RESULT_OK, EditorTestKit.picked(files));
    }

    /** Starts the screen the home started (for a result unless requestCode is -1) and checks it stays. */
    private <T extends Activity> T opened(Class<T> screen, int requestCode) {
        // A requestCode of -1 means the screen was started without a result, so the for-result
        // queue is left alone.
        if (requestCode != -1) {
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(requestCode, started.requestCode);
        }
        // The plain queue holds every start, so it yields the intent in both cases.
        lastStarted = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), lastStarted.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, lastStarted).setup().get();
        EditorTestKit.idle();
        // A screen that finishes during setup would mean it rejected the intent it was given.
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** Saves in the editor stand-in and hands its result back to the home screen. */
    private void save(Activity editor) {
        editor.findViewById(R.id.imgly_save_button).performClick();
        // The editor's result is delivered as the home's reply to the intent it started.
        shadowOf(home).receiveResult(lastStarted, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        EditorTestKit.idle();
    }

    @Test
    public void photoEditorHeaderOpensTheGallery() {
        tap(0);
        // Tile 0 goes to the gallery with no permission prompt.
        opened(MyGalleryActivity.class, -1);
    }

    @Test
    public void selfieTakesAPhotoAndShowsIt() {
        tap(1);
        grant(Manifest.permission.CAMERA);
        // The camera preview runs with request code 3, and its saved result makes the home open
        // the detail screen.
        save(opened(CameraPreviewActivity.class, 3));
        opened(DetailImageActivity.class, -1);
    }

    @Test
    public void collageOpensTheCollageScreen() {
        tap(2);
        // The collage tile passes its type in Home_Collage_Type.
        assertEquals("Collage_template_grid", opened(MainCollageActivity.class, 22441).getIntent().getStringExtra("Home_Collage_Type"));
    }

    @Test
    public void beautyEditsAPickedPhotoAndShowsIt() {
        tap(3);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // The picked photo opens in the photo editor with request code 501, and saving it leads to
        // the detail screen.
        save(opened(PhotoEditorActivity.class, 501));
        opened(DetailImageActivity.class, -1);
    }

    @Test
    public void overlayOpensOnAPickedPhoto() {
        tap(4);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // The picked file's path reaches the overlay screen in its own extra.
        assertEquals(photo.getPath(), opened(MyOverlayMainActivity.class, 2989).getIntent().getStringExtra(Utils.OVERLAY_IMAGE_PATH_KEY));
    }

    @Test
    public void pipOpensOnAPickedPhoto() {
        tap(5);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // The picked file's path reaches the picture-in-picture screen in its own extra.
        assertEquals(photo.getPath(), opened(MyPIPActivity.class, 22442).getIntent().getStringExtra(Utils.PIP_IMAGE_PATH_KEY));
    }

    @Test
    public void blenderTakesExactlyTwoPhotos() throws Exception {
        tap(6);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // A single photo is refused with a toast and nothing is started.
        assertEquals(home.getString(R.string.str_select_two_photos), ShadowToast.getTextOfLatestToast());
        // The second tap needs no grant because the permission is now held.
        tap(6);
        pick(photo, EditorTestKit.photo("second", 60, 40, 0xFFE53935));
        // Two picked photos start the blender with request code 22445 and a two-element
        // INTENT_FILES.
        assertEquals(2, ((Object[]) opened(PhotoBlenderBaseActivity.class, 22445).getIntent().getSerializableExtra("INTENT_FILES")).length);
    }

    @Test
    public void shapeOpensOnAPickedPhoto() {
        tap(7);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // The shape screen is started with request code 22443 and is checked only for staying
        // open.
        opened(MyPhotoShapeBaseActivity.class, 22443);
    }

    @Test
    public void blendBgOpensOnAPickedPhoto() {
        tap(8);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // The picked file's path reaches the background-blend screen in its own extra.
        assertEquals(photo.getPath(), opened(MyBlenderBgMainActivity.class, 2809).getIntent().getStringExtra(Utils.BLENDER_IMAGE_PATH_KEY));
    }

    @Test
    public void mirrorOpensOnAPickedPhoto() {
        tap(9);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(photo);
        // The mirror editor is started with request code 22444.
        opened(MirrorEditorActivity.class, 22444);
    }

    @Test
    public void birthdayOpensTheBirthdayScreen() {
        tap(10);
        // The birthday tile starts its screen without a result.
        opened(MyBirthdayMainActivity.class, -1);
    }

    @Test
    public void gifOpensTheGifScreen() {
        tap(11);
        // The gif tile starts its screen without a result.
        opened(MyGifPhotoActivity.class, -1);
    }

    @Test
    public void messageOpensTheMessageScreen() {
        tap(12);
        // The message tile starts its screen without a result.
        opened(MyMessagesActivity.class, -1);
    }
}
