/*
 * Exercises the mirror-photo cameras under Robolectric with native graphics and the
 * ShadowGLES20Limits shadow. ScreenTests' helpers start the screens, play the system's GL thread
 * part and read private fields by reflection. The tests cover the capture-intent camera's
 * switches, timer, ratio, effect and frame choices and its returned shot, and each camera variant
 * sending its shot to the gallery. They also cover the settings checkboxes, the curved collage
 * border menu and the selfie countdown. CfManager holds the camera preferences the screens share,
 * so values set in one step, such as camera id, self-timer or show-after-capture, are read by
 * screens started after it.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBlenderActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraCollageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraShapeActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLES20Limits.class)
public class CameraTest {

    @Test
    public void cellCameraSwitchesSetsFlashTimerRatioEffectFrameAndReturnsTheShot() throws Exception {
        // With the image-capture action the base camera is expected to finish and return its shot
        // as a result, which the last assertions check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity.class)
                .setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        Activity camera = start(com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity.class, intent);
        // The private helper is read by reflection; its effect and frame lists are compared with
        // the overlay further down.
        Object helper = read(camera, "helper");
        GLSurfaceView view = surface(camera, R.id.preview_rl);
        // The camera cannot draw until its surface is created and sized; render stands in for the
        // system and gives it 480 × 640.
        render(view, 480, 640);

        int cameraId = CfManager.getInstance().getCameraId();
        click(camera, R.id.camera_switch_btn);
        // Camera ids here are 0 and 1, so 1 minus the old id checks that the switch flipped
        // between them.
        assertEquals(1 - cameraId, CfManager.getInstance().getCameraId());
        click(camera, R.id.self_timer_btn);
        pickOption(camera, 1); // 3 s
        assertEquals(3, CfManager.getInstance().getSelfTimer());
        click(camera, R.id.self_timer_btn);
        pickOption(camera, 0);
        click(camera, R.id.camera_resolution_btn);
        pickOption(camera, 2); // 3:4
        // The ratio row's index is stored under PREF_RESOLUTION_INDEX.
        assertEquals(2, CfManager.getInstance().getInt("PREF_RESOLUTION_INDEX", 0));
        click(camera, R.id.flash_mode_btn); // the host camera lists no flash modes, so no list

        click(camera, R.id.camera_effect_btn);
        tapGrid(camera, 3);
        click(camera, R.id.camera_frame_btn);
        tapGrid(camera, 2);
        // drain waits for the GL thread to apply the chosen effect and frame before the overlay's
        // operations are read.
        drain(view);
        // The overlay renders the effect in slot 0 and the frame in slot 1, and grid item i maps
        // to the helper's list entry i.
        assertSame(((List) read(helper, "effectOperations")).get(3), operations(view).get(0));
        assertSame(((List) read(helper, "frameOperations")).get(2), operations(view).get(1));
        click(camera, R.id.camera_random_btn);
        drain(view);
        // The random button's frame must be the one the helper records as selectedFrame.
        assertSame(read(helper, "selectedFrame"), operations(view).get(1));

        click(camera, R.id.camera_capture_ib);
        // The shot is taken on the next drawn frame, so one frame is drawn after the capture
        // click.
        draw(view);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The saved file comes back in the INTENT_FILE extra and must not be empty.
        File shot = (File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertTrue(shot.length() > 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void eachCameraVariantOpensItsMenuAndShowsTheShotInTheGallery() throws Exception {
        output(); // the app's storage, where the shots go
        // Show-after-capture makes each variant open the gallery with its shot; the timer at 0
        // makes capture immediate.
        CfManager.getInstance().setBoolean("PREF_SHOW_AFTER_CAPTURE", true);
        CfManager.getInstance().setSelfTimer(0);
        for (Class<? extends Activity> variant : new Class[]{CameraBlenderActivity.class, CameraCollageActivity.class,
                com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraCollageSActivity.class, CameraShapeActivity.class}) {
            Activity camera = start(variant, new Intent(RuntimeEnvironment.getApplication(), variant));
            GLSurfaceView view = surface(camera, R.id.preview_rl);
            render(view, 480, 640);
            // The shape camera first shows a list of shapes; the others go straight to a grid or
            // strip.
            click(camera, R.id.camera_r1_btn);
            if (variant == CameraShapeActivity.class) {
                pickOption(camera, 1); // hearts
            }
            tapAny(camera);
            shoot(camera, view);
            // sent skips permission requests, so the gallery intent is the first real screen
            // started.
            Intent gallery = sent(camera);
            assertEquals(variant.getSimpleName(), GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            assertTrue(((File) gallery.getSerializableExtra("INTENT_FILE")).length() > 0);
        }
        CameraSelfieActivity selfie = start(CameraSelfieActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraSelfieActivity.class));
        assertEquals(1, CfManager.getInstance().getCameraId()); // the front camera
        GLSurfaceView view = surface(selfie, R.id.preview_rl);
        render(view, 480, 640);
        click(selfie, R.id.camera_effect_btn);
        tapAny(selfie);
        drain(view);
        // The selfie's chosen effect must be in overlay slot 0.
        assertSame(read(read(selfie, "helper"), "currentEffect"), operations(view).get(0));
        // The output file is read before the capture, so the check below looks at the same file.
        File shot = read(read(selfie, "helper"), "outputFile");
        click(selfie, R.id.camera_capture_ib);
        draw(view);
        assertTrue(shot.length() > 0); // the selfie camera stays open for the next shot
    }

    @Test
    public void settingsEditThePreferencesTheCamerasRead() throws Exception {
        // Settings mode 2 shows the random-effect checkbox; mode 1, used below, hides it.
        CameraSettingsActivity settings = start(com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraSettingsActivity.class,
                new Intent().putExtra("INTENT_CAMERA_SETTINGS", 2));
        ((CheckBox) settings.findViewById(R.id.settings_show_after_cb)).performClick();
        ((CheckBox) settings.findViewById(R.id.settings_random_effect_cb)).performClick();
        // The first click clears show-after-capture, which defaults to on, and the second turns
        // random effect on.
        assertFalse(CfManager.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true));
        assertTrue(CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false));
        CameraSettingsActivity plain = start(CameraSettingsActivity.class, new Intent().putExtra("INTENT_CAMERA_SETTINGS", 1));
        assertEquals(android.view.View.GONE, plain.findViewById(R.id.settings_random_effect_cb).getVisibility());
        // The second screen reads the stored preference, so the box stays unchecked after the
        // first screen cleared it.
        assertFalse(((CheckBox) plain.findViewById(R.id.settings_show_after_cb)).isChecked());
    }

    @Test
    public void curvedCollageCameraBorderMenuRowsOpenColourAndPatterns() throws Exception {
        Activity camera = start(com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraCollageSActivity.class, new Intent());
        render(surface(camera, R.id.preview_rl), 480, 640);
        click(camera, R.id.camera_frame_btn); // Width, Corner, Colour, Pattern (shared with the grid camera)
        // Row 2 is the colour row, which opens a colour dialog.
        pickOption(camera, 2);
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(camera, R.id.camera_frame_btn);
        // Row 3 is the pattern row; strip item 4 must store the value checked under
        // PREF_COLLAGE_CAMERA_BG_COLOR.
        pickOption(camera, 3);
        tapStrip(camera, R.id.operations_ll, 4);
        assertEquals(0x1000004, CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0));
    }

    @Test
    public void selfieTimerCountsDownWithTheControlsDisabled() throws Exception {
        CameraSelfieActivity selfie = start(CameraSelfieActivity.class, new Intent());
        render(surface(selfie, R.id.preview_rl), 480, 640);
        // The timer is set after the screen starts, so it applies to this capture click.
        CfManager.getInstance().setSelfTimer(3);
        click(selfie, R.id.camera_capture_ib);
        // The countdown is not driven by idling alone, so real time is let pass before the looper
        // runs.
        Thread.sleep(1200);
        idle();
        assertFalse(selfie.findViewById(R.id.camera_capture_ib).isEnabled());
        // The timer goes back to 0 so later captures in the same JVM fire at once.
        CfManager.getInstance().setSelfTimer(0);
    }

    private static void click(Activity camera, int id) {
        camera.findViewById(id).performClick();
        idle();
    }

    /** Picks row i of the list the camera shows over its preview. */
    private static void pickOption(Activity camera, int index) {
        // find scans the container depth first, last child first, and returns the first ListView
        // it meets.
        ListView list = find(camera.findViewById(R.id.center_rl), ListView.class);
        list.performItemClick(null, index, index);
        idle();
    }

    /** Picks the second item of the grid or strip the camera shows. */
    private static void tapAny(Activity camera) {
        // Some cameras show their choices in a grid and others in a horizontal strip.
        if (find(camera.findViewById(R.id.operations_ll), android.widget.GridView.class) != null) {
            tapGrid(camera, 1);
        } else {
            tapStrip(camera, R.id.operations_ll, 1);
        }
    }

    /** Presses capture and draws until the shot is saved (collage cameras shoot a cell a frame). */
    private static void shoot(Activity camera, GLSurfaceView view) throws Exception {
        camera.findViewById(R.id.camera_capture_ib).performClick();
        // A collage camera shoots one cell per frame, so up to 12 drained and drawn frames are
        // run, stopping as soon as a screen has been started.
        for (int frame = 0; frame < 12 && shadowOf(camera).peekNextStartedActivity() == null; frame++) {
            drain(view);
            draw(view);
        }
    }
}
