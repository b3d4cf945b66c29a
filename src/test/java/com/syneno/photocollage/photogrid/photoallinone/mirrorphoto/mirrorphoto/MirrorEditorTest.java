/*
 * Runs the mirror screens as a user would: home opens the mirror editor, the editor goes through
 * every layout, effect and frame and saves, the mirror camera returns a shot, and a shared photo
 * is routed to the editor. Each test starts an activity with the ScreenTests helpers, renders its
 * GL surface at a size, taps the bar and its grid or strip, and drains the GL thread. It then
 * compares the surface's operation list, by identity, with the lists held in the activity's
 * private helper. ShadowGLES20Limits is applied to every test.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.HomeBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLES20Limits.class)
public class MirrorEditorTest {

    @Test
    public void homeMirrorTileOpensThePickedPhotoInTheMirrorEditor() throws Exception {
        HomeBaseActivity home = start(HomeBaseActivity.class, new Intent());
        // startEditor is private, so it is called by reflection; the intent it sends is caught and
        // then started by hand.
        Method startEditor = HomeBaseActivity.class.getDeclaredMethod("startEditor", File.class, Class.class);
        startEditor.setAccessible(true);
        File photo = photo("mirror.jpg");
        startEditor.invoke(home, photo, MirrorEditorActivity.class);
        Intent intent = sent(home);
        assertEquals(MirrorEditorActivity.class.getName(), intent.getComponent().getClassName());
        // The photo arrives as the first entry of the INTENT_FILES array.
        assertEquals(photo, ((Object[]) intent.getSerializableExtra("INTENT_FILES"))[0]);
        MirrorEditorActivity editor = start(MirrorEditorActivity.class, intent);
        MirrorGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);
        assertTrue(operations(glsv).contains(read(read(editor, "helper"), "currentMirror")));
    }

    @Test
    public void everyMirrorLayoutEffectAndFrameReachTheSurfaceAndSaveOpensTheResult() throws Exception {
        MirrorEditorActivity editor = start(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, output(), photo("wide.jpg", Color.RED)));
        Object helper = read(editor, "helper");
        MirrorGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);
        // The place of the mirror in the operation list depends on halfEffect; the effect takes
        // the other of the first two places.
        int mirrorAt = read(helper, "halfEffect") ? 1 : 0; // a half effect is drawn before the mirror

        List mirrors = read(helper, "mirrorOperations");
        // Twenty-two layouts, each picked through bar entry 0 and its grid position, must land at
        // mirrorAt as the same object.
        assertEquals(22, mirrors.size());
        for (int i = 0; i < mirrors.size(); i++) {
            tapMenu(editor, 0); // bar: Mirror, Effect, Frame, Ratio, Text (+ Sticker)
            tapGrid(editor, i);
            drain(glsv);
            assertSame(mirrors.get(i), operations(glsv).get(mirrorAt));
        }
        tapMenu(editor, 1);
        tapStrip(editor, R.id.operations_ll, 6);
        tapMenu(editor, 2);
        tapGrid(editor, 4);
        drain(glsv);
        List<Object> operations = operations(glsv);
        // Effect 6 sits at 1 - mirrorAt and frame 4 in the third place, whatever halfEffect is.
        assertSame(((List) read(helper, "effectOperations")).get(6), operations.get(1 - mirrorAt));
        assertSame(((List) read(helper, "frameOperations")).get(4), operations.get(2));

        editor.findViewById(R.id.action_done).performClick();
        // Done queues the save; one drawn frame writes the output file before the result screen is
        // opened.
        draw(glsv);
        assertTrue(((File) read(helper, "outputFile")).length() > 0);
        assertEquals(DetailImageActivity.class.getName(), sent(editor).getComponent().getClassName());
    }

    @Test
    public void mirrorCameraTakesAMirrorLayoutAndReturnsTheShot() throws Exception {
        MirrorCameraActivity camera = start(MirrorCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MirrorCameraActivity.class).setAction(MediaStore.ACTION_IMAGE_CAPTURE));
        Object helper = read(camera, "helper");
        android.opengl.GLSurfaceView view = surface(camera, R.id.preview_rl);
        render(view, 480, 640);
        // The button opens the layout grid; idle runs the main looper so the grid is shown before
        // it is tapped.
        camera.findViewById(R.id.camera_r1_btn).performClick();
        idle();
        tapGrid(camera, 5);
        drain(view);
        assertTrue(operations(view).contains(read(helper, "currentOperation")));

        camera.findViewById(R.id.camera_capture_ib).performClick();
        idle();
        // The shot is taken on the next drawn frame, after which the result is RESULT_OK with a
        // non-empty INTENT_FILE.
        draw(view);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(((File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE")).length() > 0);
    }

    @Test
    public void mirrorHomeSendsASharedPhotoToTheMirrorEditor() throws Exception {
        // A file URI with a JPEG type, as a share from another app would send.
        Intent share = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(photo("sharedm.jpg")), "image/jpeg");
        Intent intent = sent(start(MainActivity.class, share));
        assertEquals(MirrorEditorActivity.class.getName(), intent.getComponent().getClassName());
    }
}
