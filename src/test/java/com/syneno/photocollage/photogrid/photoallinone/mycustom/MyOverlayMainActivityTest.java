/*
 * Drives the overlay editor under Robolectric with real native graphics, built from an intent
 * holding a 120×90 photo file. The single test waits for the photo, picks an overlay, sets its
 * opacity, commits a sticker and a text, then saves and checks the exported file handed to the
 * detail screen. Shared WorkSpace state is reset before each screen is built, and the activity is
 * destroyed after each test.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.blendereffect.StickerView;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOverlayMainActivityTest {
    private ActivityController<MyOverlayMainActivity> controller;
    private MyOverlayMainActivity screen;

    @Before
    public void setUp() throws Exception {
        // The static WorkSpace fields checked below persist across activities, so they are reset
        // before each screen is built.
        resetWorkSpace();
        installConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOverlayMainActivity.class);
        intent.putExtra(Utils.OVERLAY_IMAGE_PATH_KEY, photo("photo", 120, 90, 0xFF1565C0).getAbsolutePath());
        controller = Robolectric.buildActivity(MyOverlayMainActivity.class, intent).setup();
        screen = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Taking the activity through pause, stop and destroy keeps one test's screen from
        // lingering into the next.
        controller.pause().stop().destroy();
    }

    /**
     * Idling lets posted fragment and UI work finish after the click, before any assertion runs.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void overlayOpacityStickerTextAndSave() throws Exception {
        ImageView photo = screen.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // The photo is decoded from the intent's path asynchronously, so the test waits for the
        // drawable before going on.
        waitFor("the photo", () -> photo.getDrawable() != null);

        ImageView overlay = screen.findViewById(R.id.ivOverlay);
        click(R.id.tvOverlay);
        pickFromList(screen);
        // The overlay is polled until it is a loaded bitmap whose sample pixel has the expected
        // colour.
        waitFor("the overlay", () -> overlay.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) overlay.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFFFF59D);

        click(R.id.tvOpacity);
        ((SeekBar) screen.findViewById(R.id.seekBarForOpacity)).setProgress(100);
        // Seek bar progress maps directly to the overlay's image alpha: 100 in gives an alpha of
        // 100.
        assertEquals(100, overlay.getImageAlpha());

        ViewGroup editArea = screen.findViewById(R.id.rlMainEditView);
        int views = editArea.getChildCount();
        click(R.id.tvSticker);
        pickFromList(screen);
        waitFor("a sticker", () -> editArea.getChildCount() == views + 1);
        click(R.id.imageViewSave);
        // Once saved, the sticker remains in the edit area right after the views that were there
        // before.
        assertTrue(editArea.getChildAt(views) instanceof StickerView);

        click(R.id.tvText);
        ((EditText) screen.findViewById(R.id.edittextText)).setText("Hi");
        click(R.id.imageViewSave);
        // Saving the text tool clears the current fragment and puts a StickerImageView holding the
        // typed text first in the content layout.
        assertNull(WorkSpace.currentFragment);
        assertEquals("Hi", ((StickerImageView) WorkSpace.contentLayout.getChildAt(0)).getText());

        // With no tool open, Save exports the image, and the detail screen may start only after
        // asynchronous work, hence the polling.
        click(R.id.imageViewSave);
        waitFor("the detail screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        File saved = new File(detail.getStringExtra("imagePath"));
        assertTrue(saved.getName().endsWith("_overlay.jpg"));
        // The export matches the edit area's width, not the 120-pixel photo, so it is drawn from
        // the on-screen layout.
        assertEquals(editArea.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }
}
