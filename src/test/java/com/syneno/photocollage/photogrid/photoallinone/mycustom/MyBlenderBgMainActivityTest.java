/*
 * Drives the blender-background editor through Robolectric with real native graphics. Each test
 * builds the screen from an intent holding a 300×300 photo file and tears it down afterwards. The
 * main test works through the ground, border, opacity, sticker and text tools, checking that Save
 * keeps a change and Back discards it, then saves the composition and checks the result passed to
 * the detail screen. The other tests send synthetic touches to check dragging, two-finger pinch
 * and rotate, and the sticker handles.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

/**
 * Native graphics mode makes pixels render for real, so getPixel checks on blurred and loaded
 * bitmaps give meaningful values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBlenderBgMainActivityTest {
    private ActivityController<MyBlenderBgMainActivity> controller;
    private MyBlenderBgMainActivity screen;

    @Before
    public void setUp() throws Exception {
        // WorkSpace holds static fields such as currentFragment and contentLayout that outlive one
        // activity, so they are reset before each new screen is built.
        resetWorkSpace();
        installConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBlenderBgMainActivity.class);
        intent.putExtra(Utils.BLENDER_IMAGE_PATH_KEY, photo("photo", 300, 300, 0xFF1565C0).getAbsolutePath());
        controller = Robolectric.buildActivity(MyBlenderBgMainActivity.class, intent).setup();
        screen = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Running the full lifecycle down to destroy ends each test's activity so that it cannot
        // affect the next test.
        controller.pause().stop().destroy();
    }

    /**
     * Idling after the click lets posted work, such as fragment transactions and UI updates,
     * finish before the test inspects the screen.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private Bitmap photoBitmap() {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivSelectedFromGalleryOrCamera)).getDrawable()).getBitmap();
    }

    @Test
    public void groundBorderOpacityStickersTextAndSave() throws Exception {
        ImageView ground = screen.findViewById(R.id.ivBackGround);
        click(R.id.tvBG);
        pickFromList(screen);
        // The background loads asynchronously, so the test polls until the drawable is a bitmap
        // whose sample pixel has the expected colour.
        waitFor("the ground", () -> ground.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ground.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFA5D6A7);

        click(R.id.tvBlender);
        SeekBar border = screen.findViewById(R.id.seekBarForBorder);
        border.setProgress(10);
        Bitmap blurred = photoBitmap();
        // With a border of 10 the photo's edges fade: the corner pixel must be mostly transparent
        // while the centre stays fully opaque.
        assertTrue(Color.alpha(blurred.getPixel(0, 0)) < 60);
        assertEquals(255, Color.alpha(blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2)));
        click(R.id.imageViewSave);
        click(R.id.tvBlender);
        // The border is changed to 40 without saving, so Back must roll it back to the saved value
        // of 10.
        border.setProgress(40);
        screen.onBackPressed();
        assertEquals(10, border.getProgress());

        click(R.id.tvEffect);
        SeekBar opacity = screen.findViewById(R.id.seekBarForVisibility);
        opacity.setProgress(120);
        click(R.id.imageViewSave);
        click(R.id.tvEffect);
        // An unsaved opacity of 50 is discarded by Back, leaving the saved alpha of 120; the
        // earlier border value must also survive this round.
        opacity.setProgress(50);
        screen.onBackPressed();
        assertEquals(120, ((ImageView) screen.findViewById(R.id.ivSelectedFromGalleryOrCamera)).getImageAlpha());
        assertEquals(10, border.getProgress());

        ViewGroup editArea = screen.findViewById(R.id.rlMainEditView);
        int views = editArea.getChildCount();
        click(R.id.tvSticker);
        pickFromList(screen);
        waitFor("a sticker", () -> editArea.getChildCount() == views + 1);
        // Back while a new sticker is pending removes it, so the child count returns to the count
        // before the sticker was picked.
        screen.onBackPressed();
        assertEquals(views, editArea.getChildCount());
        click(R.id.tvSticker);
        pickFromList(screen);
        waitFor("a sticker", () -> editArea.getChildCount() == views + 1);
        click(R.id.imageViewSave);
        // A saved sticker stays in the edit area as the child directly after the views that were
        // already there.
        assertTrue(editArea.getChildAt(views) instanceof StickerView);

        click(R.id.tvText);
        ((EditText) screen.findViewById(R.id.edittextText)).setText("Hi");
        click(R.id.imageViewSave);
        // Saving text closes the tool fragment, shows the text layer and puts a StickerImageView
        // with the typed text first in the shared content layout.
        assertNull(WorkSpace.currentFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flTextView).getVisibility());
        assertEquals("Hi", ((StickerImageView) WorkSpace.contentLayout.getChildAt(0)).getText());

        // With no tool open, Save exports the composition and starts the detail screen, possibly
        // after asynchronous work, hence the wait.
        click(R.id.imageViewSave);
        waitFor("the detail screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        File saved = new File(detail.getStringExtra("imagePath"));
        assertTrue(saved.getName().endsWith("_blenderBG.jpg"));
        // The exported width equals the edit area's width rather than the photo's 300 pixels, so
        // the export renders the on-screen layout.
        assertEquals(editArea.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void photoIsDraggedPinchedAndTurned() {
        View photo = screen.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // Dragging from (50,50) by 30 and 10 must move the photo by exactly that translation.
        drag(photo, 50, 50, 30, 10);
        assertEquals(30, photo.getTranslationX(), 1e-3);
        assertEquals(10, photo.getTranslationY(), 1e-3);

        long down = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, down, 100, 100);
        // The pointer index is packed into bits 8 and up of the action, so this reports a second
        // finger at (140,100).
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), down, 100, 100, 140, 100);
        // Moving the second finger from (140,100) to (100,180) changes the finger vector from
        // (40,0) to (0,80): the length doubles (scale 2) and the angle turns from 0° to 90°.
        touch(photo, MotionEvent.ACTION_MOVE, down, 100, 100, 100, 180);
        assertEquals(2f, photo.getScaleX(), 1e-3);
        assertEquals(90f, photo.getRotation(), 1e-3);
    }

    @Test
    public void stickerIsMovedScaledAndRemovedByItsHandles() throws Exception {
        ViewGroup editArea = screen.findViewById(R.id.rlMainEditView);
        int views = editArea.getChildCount();
        click(R.id.tvSticker);
        pickFromList(screen);
        // The width check also waits for layout, because the drag and handle coordinates below are
        // computed from the sticker's size.
        waitFor("a sticker", () -> editArea.getChildCount() == views + 1 && editArea.getChildAt(views).getWidth() > 0);
        StickerView sticker = (StickerView) editArea.getChildAt(views);
        int w = sticker.getWidth(), h = sticker.getHeight();

        float x = sticker.getX();
        drag(sticker, w / 2f, h / 2f, 25, 0);
        assertEquals(x + 25, sticker.getX(), 1e-3);

        // The assertions treat child 3 as the scale handle and child 2 as the delete control.
        View scaleHandle = sticker.getChildAt(3);
        int[] parent = new int[2];
        editArea.getLocationOnScreen(parent);
        // The sticker centre in screen coordinates is the edit area's screen origin plus the
        // sticker's position plus half its size.
        float cx = parent[0] + sticker.getX() + w / 2f, cy = parent[1] + sticker.getY() + h / 2f;
        long down = SystemClock.uptimeMillis();
        touch(scaleHandle, MotionEvent.ACTION_DOWN, down, cx + w / 2f, cy + h / 2f);
        // The touch goes from the bottom-right corner (half a size from the centre) to a full size
        // from the centre, which doubles the distance and gives a scale of about 2.
        touch(scaleHandle, MotionEvent.ACTION_MOVE, down, cx + w, cy + h);
        assertEquals(2f, sticker.getScaleX(), 0.05f);

        sticker.getChildAt(2).performClick();
        assertEquals(views, editArea.getChildCount());
    }
}
