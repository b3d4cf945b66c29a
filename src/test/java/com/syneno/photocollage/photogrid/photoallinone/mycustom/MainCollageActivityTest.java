/*
 * Exercises the collage screen: the layout chooser, filling cells from the picker, per-cell
 * change, edit and delete, divider and pinch gestures, style settings, a downloaded frame,
 * stickers, text, saving and Back. The screen keeps its state in WorkSpace's static fields
 * (bitmaps, imageUris, gridView, contentLayout, width and height), which the assertions read
 * directly. resetWorkSpace before each test clears what an earlier screen left, and tearDown ends
 * a screen that is still alive. The grid's children act as layers: 0 carries the colour or
 * background image, 1 the shadow, 2 the cells and 3 the frame.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.DownloadFrameActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.TextFragment;
import com.syneno.photocollage.photogrid.photoallinone.classes.GridImagesViewFancy;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridHomeItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MyCollageAdapter;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.ui.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainCollageActivityTest {
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    /**
     * Kept so tearDown, or a test itself, can finish the lifecycle of the screen it built.
     */
    private ActivityController<MainCollageActivity> controller;
    private MainCollageActivity screen;

    @Before
    public void setUp() {
        resetWorkSpace();
    }

    @After
    public void tearDown() {
        // A test that already destroyed its screen is skipped here, so the lifecycle is not ended
        // twice.
        if (controller != null && !screen.isDestroyed()) controller.pause().stop().destroy();
    }

    /** The collage screen as the home tile opens it, on its layout chooser. */
    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCollageActivity.class);
        intent.putExtra("Home_Collage_Type", type);
        // The screen is built with setup(), which runs create, start and resume as a home tile
        // launch would.
        controller = Robolectric.buildActivity(MainCollageActivity.class, intent).setup();
        screen = controller.get();
        idle();
    }

    /** Chooses the layout at a place of the chooser and gives the multi-picker these photos. */
    private void choose(int place, File... photos) throws Exception {
        // Clicking a layout starts the multi-picker with request code 188, and the reply is
        // answered at once.
        clickItem(screen.findViewById(R.id.recyclerViewGrid), place);
        answer(screen, 188, Activity.RESULT_OK, picked(photos));
        // Photos load asynchronously; the wait ends only when every picked slot holds a bitmap and
        // the grid has been laid out with a width.
        waitFor("photos in the cells", () -> {
            // Duplicate files still need their own slots, so three picks of a, b, a wait on slots
            // 0 to 2.
            for (int i = 0; i < photos.length; i++) if (WorkSpace.bitmaps[i] == null) return false;
            return WorkSpace.gridView.getWidth() > 0;
        });
    }

    private static ViewGroup layer(int index) {
        return (ViewGroup) WorkSpace.gridView.getChildAt(index);
    }

    private static ViewGroup cells() {
        return layer(2);
    }

    private static boolean looksLike(int color, Bitmap bitmap) {
        // Only the centre pixel is compared, with a margin under 40 per channel for JPEG loss: a
        // read of 230, 20, 10 passes as red, and 200, 0, 0 does not.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /**
     * Positions of the bottom bar used below: 1 border settings, 2 colour, 3 background, 4 frame,
     * 5 ratio, 6 sticker and 7 text.
     */
    private void operation(int place) {
        clickItem(screen.findViewById(R.id.recyclerViewMainBottom), place);
    }

    @Test
    public void squareLayoutIsFilledFromThePickerAndAnEmptyCellOnTap() throws Exception {
        open("Collage_template_grid");
        choose(1, photo("red", 80, 60, RED));

        // Chooser place 1 is a two-cell layout; with one photo, only slot 0 is filled and no panel
        // is open.
        assertEquals(2, cells().getChildCount());
        assertNull(WorkSpace.bitmaps[1]);
        assertNull(WorkSpace.currentFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageViewSave).getVisibility());

        // A tap at three quarters of the width lands in the right, empty cell, which starts a
        // single pick with request code 4097.
        tap(WorkSpace.gridView, WorkSpace.width * 3 / 4f, WorkSpace.height / 2f);
        answer(screen, 4097, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("blue", 80, 60, BLUE))));
        waitFor("the tapped cell", () -> WorkSpace.bitmaps[1] != null);
        assertTrue(looksLike(RED, WorkSpace.bitmaps[0]));
        assertTrue(looksLike(BLUE, WorkSpace.bitmaps[1]));
    }

    @Test
    public void shapeLayoutTakesTheCountItsTileAsksFor() throws Exception {
        open("Collage_template_shape");
        File a = photo("a", 50, 50, RED), b = photo("b", 50, 50, BLUE);
        // Chooser place 49 is a shape layout that asks for three photos, so the grid view is the
        // fancy subclass.
        choose(49, a, b, a);

        assertTrue(WorkSpace.gridView instanceof GridImagesViewFancy);
        assertEquals(3, cells().getChildCount());
        assertTrue(looksLike(BLUE, WorkSpace.bitmaps[1]));
    }

    @Test
    public void everyLayoutHasAsManyCellsAsItsTileAsksPhotos() {
        open("Collage_template_grid");
        RecyclerView chooser = screen.findViewById(R.id.recyclerViewGrid);
        int layouts = 0;
        for (DisplaybleItem item : ((MyCollageAdapter) chooser.getAdapter()).getDatas()) {
            CollageGridHomeItem tile = (CollageGridHomeItem) item;
            screen.setGridType(tile.getPosition());
            assertEquals("layout " + tile.getPosition(), tile.getNumber(), cells().getChildCount());
            layouts++;
        }
        // The layout count is fixed at 127, so adding or removing a layout changes this number.
        assertEquals(127, layouts);
    }

    @Test
    public void filledCellIsChangedEditedAndDeleted() throws Exception {
        open("Collage_template_grid");
        choose(0, photo("red", 80, 60, RED));

        // Tapping a filled cell shows its actions; change starts a pick with request code 4096.
        tap(WorkSpace.gridView, WorkSpace.width / 2f, WorkSpace.height / 2f);
        screen.findViewById(R.id.textViewDialogChange).performClick();
        answer(screen, 4096, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("blue", 80, 60, BLUE))));
        waitFor("the changed photo", () -> looksLike(BLUE, WorkSpace.bitmaps[0]));

        tap(WorkSpace.gridView, WorkSpace.width / 2f, WorkSpace.height / 2f);
        screen.findViewById(R.id.textViewDialogEdit).performClick();
        // Edit starts the photo editor with request code 8192.
        ShadowActivity.IntentForResult editing = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(8192, editing.requestCode);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editing.intent).setup().get();
        editor.findViewById(ly.img.android.R.id.imgly_save_button).performClick();
        // Kept to compare by identity, because the edited photo can look the same as the original.
        Bitmap before = WorkSpace.bitmaps[0];
        shadowOf(screen).receiveResult(editing.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor("the edited photo", () -> WorkSpace.bitmaps[0] != before);
        // The edited photo's Uri replaces the old one, and its path carries the result_ prefix.
        assertTrue(WorkSpace.imageUris[0].getPath().contains("result_"));

        tap(WorkSpace.gridView, WorkSpace.width / 2f, WorkSpace.height / 2f);
        // Delete clears both the bitmap and the Uri of the cell at once.
        screen.findViewById(R.id.textViewDialogDelete).performClick();
        assertNull(WorkSpace.bitmaps[0]);
        assertNull(WorkSpace.imageUris[0]);
    }

    @Test
    public void dividerIsDraggedAndACellPannedAndZoomed() throws Exception {
        open("Collage_template_grid");
        // The right cell gets a 240 by 40 photo, so it has room to pan sideways.
        choose(1, photo("red", 80, 60, RED), photo("wide", 240, 40, BLUE));
        ImageView right = (ImageView) cells().getChildAt(1);
        // The left cell's right margin is its distance from the grid's right edge.
        int leftCellEnd = ((ViewGroup.MarginLayoutParams) cells().getChildAt(0).getLayoutParams()).rightMargin;

        // A drag that starts on the centre divider moves it 20 px right, so that margin shrinks by
        // 20, with 2 px allowed for rounding.
        drag(WorkSpace.gridView, WorkSpace.width / 2f, WorkSpace.height / 2f, 20, 0);
        idle();
        assertEquals(leftCellEnd - 20, ((ViewGroup.MarginLayoutParams) cells().getChildAt(0).getLayoutParams()).rightMargin, 2);

        float[] values = new float[9];
        right.getImageMatrix().getValues(values);
        float x = values[Matrix.MTRANS_X], scale = values[Matrix.MSCALE_X];
        // At 0.8 of the width the drag falls inside the right cell, away from the divider.
        float cx = WorkSpace.width * 0.8f, cy = WorkSpace.height / 2f;
        drag(WorkSpace.gridView, cx, cy, -30, 0);
        right.getImageMatrix().getValues(values);
        // Panning 30 px left moves the image's x translation by -30, within 1 px.
        assertEquals(x - 30, values[Matrix.MTRANS_X], 1);

        long down = SystemClock.uptimeMillis();
        touch(WorkSpace.gridView, MotionEvent.ACTION_DOWN, down, cx, cy - 20);
        // Shifting 1 left by 8 places pointer index 1 in the action's index bits, marking the
        // second finger as the one going down or up.
        touch(WorkSpace.gridView, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), down, cx, cy - 20, cx, cy + 20);
        // The finger spread grows from 40 px to 120 px, so the pinch scales the image up well past
        // the 1.2 times that is checked.
        touch(WorkSpace.gridView, MotionEvent.ACTION_MOVE, down, cx, cy - 60, cx, cy + 60);
        touch(WorkSpace.gridView, MotionEvent.ACTION_POINTER_UP | (1 << 8), down, cx, cy - 60, cx, cy + 60);
        touch(WorkSpace.gridView, MotionEvent.ACTION_UP, down, cx, cy - 60);
        right.getImageMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > scale * 1.2f);
    }

    @Test
    public void dividerCannotBeDraggedOverItsNeighbour() throws Exception {
        open("Collage_template_grid");
        choose(3, photo("red", 80, 60, RED));
        int before = ((ViewGroup.MarginLayoutParams) cells().getChildAt(1).getLayoutParams()).leftMargin;
        // Starting on the divider at one third of the width and dragging another third would reach
        // the next divider; the margins show it is held short of that.
        drag(WorkSpace.gridView, WorkSpace.width / 3f, WorkSpace.height / 2f, WorkSpace.width / 3f, 0);
        assertTrue(((ViewGroup.MarginLayoutParams) cells().getChildAt(1).getLayoutParams()).leftMargin
                < ((ViewGroup.MarginLayoutParams) cells().getChildAt(2).getLayoutParams()).leftMargin);
        assertTrue(((ViewGroup.MarginLayoutParams) cells().getChildAt(1).getLayoutParams()).leftMargin > before);
    }

    @Test
    public void borderShadowCornerColourBackgroundFrameAndRatio() throws Exception {
        open("Collage_template_grid");
        choose(1, photo("red", 80, 60, RED), photo("blue", 80, 60, BLUE));
        RecyclerView actions = screen.findViewById(R.id.recyclerViewActionList);

        operation(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutActionSetting).getVisibility());
        ((SeekBar) screen.findViewById(R.id.seekBarBorder)).setProgress(50);
        assertEquals(0.05f, WorkSpace.lineThickness, 1e-6);
        assertEquals((int) (0.05f * WorkSpace.width), ((ViewGroup.MarginLayoutParams) cells().getChildAt(0).getLayoutParams()).leftMargin);
        ((SeekBar) screen.findViewById(R.id.seekBarShadow)).setProgress(40);
        // Shadow 40 gives a size of 2, and layer 1 is then painted from a bitmap.
        assertEquals(2f, WorkSpace.shadowSize, 1e-6);
        assertTrue(layer(1).getBackground() instanceof BitmapDrawable);
        ((SeekBar) screen.findViewById(R.id.seekBarCorner)).setProgress(20);
        // Corner 20 gives a radius of 10.
        assertEquals(10f, WorkSpace.cornerRadius, 1e-6);

        operation(2);
        ((SeekBar) screen.findViewById(R.id.seekBarStyleColor)).setProgress(3);
        // The colour bar's progress indexes WorkSpace.colors, which then paints layer 0.
        assertEquals(WorkSpace.colors[3], ((ColorDrawable) layer(0).getBackground()).getColor());

        operation(3);
        clickItem(actions, 2);
        // Choosing a background image resets the colour id to -1, so the two never both apply.
        assertEquals(2, WorkSpace.backgroundImageId);
        assertEquals(-1, WorkSpace.backgroundColorId);
        assertTrue(layer(0).getBackground() instanceof BitmapDrawable);

        operation(4);
        clickItem(actions, 1);
        // Frame item 1 gives borderId 0; item 0 is the download entry used in the next test.
        assertEquals(0, WorkSpace.borderId);
        assertTrue(layer(3).getBackground() instanceof BitmapDrawable);

        operation(5);
        clickItem(actions, 1);
        // Ratio item 1 keeps the full work size as the width and gives two thirds of it as the
        // height (900 gives 600), and both grid and content layout follow it.
        assertEquals(WorkSpace.workSize, WorkSpace.width);
        assertEquals((int) (WorkSpace.workSize * 2 / 3.0f), WorkSpace.height);
        assertEquals(WorkSpace.height, WorkSpace.gridView.getLayoutParams().height);
        assertEquals(WorkSpace.height, WorkSpace.contentLayout.getLayoutParams().height);
    }

    @Test
    public void downloadedFrameComesBackAsTheBorder() throws Exception {
        // The frame list is served over the network, so the config must point at the local server
        // first.
        installConfig();
        open("Collage_template_grid");
        choose(0, photo("red", 80, 60, RED));
        operation(4);
        clickItem(screen.findViewById(R.id.recyclerViewActionList), 0);

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Frame item 0 opens the download screen with request code 89, and a chosen frame returns
        // with result code 90.
        assertEquals(89, started.requestCode);
        assertEquals(DownloadFrameActivity.class.getName(), started.intent.getComponent().getClassName());
        DownloadFrameActivity frames = Robolectric.buildActivity(DownloadFrameActivity.class, started.intent).setup().get();
        RecyclerView list = frames.findViewById(R.id.recyclerViewContent);
        waitFor("the frame list", () -> list.getAdapter().getItemCount() > 0);
        clickItem(list, 0);
        assertTrue(frames.isFinishing());
        assertEquals(90, shadowOf(frames).getResultCode());

        // The download screen's result is delivered by hand, and the frame then arrives as layer
        // 3's bitmap.
        shadowOf(screen).receiveResult(started.intent, 90, shadowOf(frames).getResultIntent());
        waitFor("the downloaded frame", () -> layer(3).getBackground() instanceof BitmapDrawable
                && looksLike(0xFFF8BBD0, ((BitmapDrawable) layer(3).getBackground()).getBitmap()));
    }

    @Test
    public void stickerFromTheListIsMovedScaledRotatedAndDeleted() throws Exception {
        installConfig();
        open("Collage_template_grid");
        choose(0, photo("red", 80, 60, RED));
        operation(6);
        RecyclerView stickers = screen.findViewById(R.id.rlSubSticker);
        // The sticker list is served; three items show that the fetch has finished.
        waitFor("the sticker list", () -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() == 3);
        clickItem(stickers, 0);
        // The sticker is the only child of the content layout once it has been measured.
        waitFor("the sticker", () -> WorkSpace.contentLayout.getChildCount() == 1
                && ((StickerImageView) WorkSpace.contentLayout.getChildAt(0)).getWidth() > 0);
        StickerImageView sticker = (StickerImageView) WorkSpace.contentLayout.getChildAt(0);
        assertEquals(StickerImageView.STICKER_IMAGE, sticker.stickerType);

        float w = sticker.getWidth(), h = sticker.getHeight(), x = sticker.getX();
        // A drag from the lower-left quarter moves the sticker.
        drag(sticker, w / 4, h * 3 / 4, 20, 0);
        assertTrue(sticker.getX() > x);

        float scale = sticker.getScaleX();
        // A drag from near the bottom-right corner changes both scale and rotation.
        drag(sticker, w - 4, h - 4, w / 4, -h / 2);
        assertNotEquals(scale, sticker.getScaleX(), 1e-3);
        assertNotEquals(0f, sticker.getRotation(), 1e-3);

        // A still press at the top-left corner removes the sticker.
        drag(sticker, 3, 3, 0, 0);
        assertEquals(0, WorkSpace.contentLayout.getChildCount());
    }

    @Test
    @Config(qualifiers = "h400dp") // a shorter screen, where the text panel leaves the collage less height than the sticker
    public void stickerPlacedBeforeTextKeepsItsSizeInTheSavedCollage() throws Exception {
        // Registers the provider under the MediaStore authority so saving reaches it; rows is
        // static, so it is cleared here.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        LegacyMediaStore.rows.clear();
        installConfig();
        open("Collage_template_grid");
        choose(0, photo("red", 80, 60, RED));
        operation(6);
        RecyclerView stickers = screen.findViewById(R.id.rlSubSticker);
        waitFor("the sticker list", () -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() == 3);
        clickItem(stickers, 0);
        waitFor("the sticker", () -> WorkSpace.contentLayout.getChildCount() == 1 && WorkSpace.contentLayout.getChildAt(0).getWidth() > 0);
        View sticker = WorkSpace.contentLayout.getChildAt(0);
        int size = sticker.getWidth();
        // The first save closes the sticker panel and leaves no fragment open.
        screen.findViewById(R.id.imageViewSave).performClick();
        idle();
        assertNull(WorkSpace.currentFragment);

        operation(7);
        assertTrue(WorkSpace.currentFragment instanceof TextFragment);
        View window = screen.getWindow().getDecorView(); // a frame drawn with the text panel open
        // Drawing a frame with the text panel open gives the layout its shorter height before the
        // size check.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        assertEquals(size, sticker.getWidth());
        // The first save closes the text panel, and the next one saves the collage.
        screen.findViewById(R.id.imageViewSave).performClick();
        idle();
        assertEquals(size, sticker.getWidth());

        screen.findViewById(R.id.imageViewSave).performClick();
        // The saved file's path comes from the _data value that the screen put in its row.
        Bitmap image = BitmapFactory.decodeFile(LegacyMediaStore.rows.get(0).getAsString("_data"));
        int[] at = new int[2], grid = new int[2];
        sticker.getLocationInWindow(at);
        WorkSpace.gridView.getLocationInWindow(grid);
        int half = (int) (size * sticker.getScaleX() / 2); // the window location is the scaled view's corner
        // The pixel at the sticker's centre, relative to the grid, must show the sticker's colour,
        // so the sticker was not shrunk in the saved collage.
        assertTrue(looksLike(0xFFFF7043, Bitmap.createBitmap(image, at[0] - grid[0] + half, at[1] - grid[1] + half, 1, 1)));
    }

    @Test
    public void textIsStyledPlacedAndEditedAgain() throws Exception {
        open("Collage_template_grid");
        choose(0, photo("red", 80, 60, RED));
        operation(7);
        assertTrue(WorkSpace.currentFragment instanceof TextFragment);
        ((EditText) screen.findViewById(R.id.edittextText)).setText("Hello");
        screen.findViewById(R.id.imageButtonTextFont).performClick();
        idle();
        screen.findViewById(R.id.buttonFont1).performClick();
        screen.findViewById(R.id.imageButtonTextColor).performClick();
        ((SeekBar) screen.findViewById(R.id.seekBarTextColor)).setProgress(3);
        screen.findViewById(R.id.imageButtonTextShadow).performClick();
        ((SeekBar) screen.findViewById(R.id.seekBarTextShadowColor)).setProgress(4);
        ((SeekBar) screen.findViewById(R.id.seekBarTextShadowOffset)).setProgress(0);
        screen.findViewById(R.id.imageButtonTextBg).performClick();
        ((ViewGroup) screen.findViewById(R.id.linearLayoutTextBgButtons)).getChildAt(2).performClick();
        screen.findViewById(R.id.imageViewSave).performClick();
        idle();

        assertNull(WorkSpace.currentFragment);
        assertEquals(1, WorkSpace.contentLayout.getChildCount());
        StickerImageView text = (StickerImageView) WorkSpace.contentLayout.getChildAt(0);
        assertEquals("Hello", text.getText());
        assertEquals(1, text.getFontNum());
        assertEquals(WorkSpace.colors[3], text.getTextColor());
        assertEquals(WorkSpace.colors[4], text.getShadowColor());
        assertEquals(1f, text.getShadowSize(), 1e-6);
        assertEquals(2, text.getTextBackground());

        waitFor("the placed text", () -> text.getWidth() > 0);
        long first = SystemClock.uptimeMillis();
        // Two taps 100 ms apart form a double tap, which opens the text panel again on the placed
        // text.
        touch(text, MotionEvent.ACTION_DOWN, first, text.getWidth() / 2f, text.getHeight() / 2f);
        touch(text, MotionEvent.ACTION_UP, first, text.getWidth() / 2f, text.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(text, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), text.getWidth() / 2f, text.getHeight() / 2f);
        idle();
        assertTrue(WorkSpace.currentFragment instanceof TextFragment);
        EditText field = screen.findViewById(R.id.edittextText);
        assertEquals("Hello", field.getText().toString());
        field.setText("Hi");
        screen.findViewById(R.id.imageViewSave).performClick();
        idle();

        // Editing replaces the text in place: there is still one child, and it keeps the earlier
        // colour.
        assertEquals(1, WorkSpace.contentLayout.getChildCount());
        StickerImageView edited = (StickerImageView) WorkSpace.contentLayout.getChildAt(0);
        assertEquals("Hi", edited.getText());
        assertEquals(WorkSpace.colors[3], edited.getTextColor());
    }

    /**
     * The media store as it takes rows from an app on legacy storage: the row keeps the path it
     * is given. (Robolectric's own refuses a path, as scoped storage does.)
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Static so tests can read what the screen inserted; each test that uses it clears it
         * first.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready once it is created.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids are the list size after the add, so the first row is /1, which the save test
            // expects.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries return no cursor; only insert matters to these tests.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any Uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted, and the count is 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is updated, and the count is 0.
            return 0;
        }
    }

    @Test
    public void saveWritesAJpegToMediaStoreAndOpensTheDetailScreen() throws Exception {
        // Registered before the screen opens, so the save reaches this provider.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        LegacyMediaStore.rows.clear();
        open("Collage_template_grid");
        choose(1, photo("red", 80, 60, RED), photo("blue", 80, 60, BLUE));
        screen.findViewById(R.id.imageViewSave).performClick();

        // Saving opens the detail screen, passing the new row's Uri in imageUri.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        ContentValues row = LegacyMediaStore.rows.get(0);
        assertEquals("image/jpeg", row.getAsString("mime_type"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", detail.getStringExtra("imageUri"));
        Bitmap image = BitmapFactory.decodeFile(row.getAsString("_data"));
        // The saved image is as wide as the grid view on screen.
        assertEquals(WorkSpace.gridView.getWidth(), image.getWidth());
        // The quarter and three-quarter points fall in the red left cell and the blue right cell.
        int left = image.getPixel(image.getWidth() / 4, image.getHeight() / 2);
        int right = image.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
    }

    @Test
    public void backLeavesTheChooserAtOnceButAsksOnceACollageIsMade() throws Exception {
        open("Collage_template_grid");
        // Back on the bare chooser finishes at once, because no collage has been made yet.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Ended here because open() replaces controller, so tearDown would see only the second
        // screen.
        controller.pause().stop().destroy();

        open("Collage_template_grid");
        choose(0, photo("red", 80, 60, RED));
        screen.onBackPressed();
        // Once a collage exists, Back asks first, and only the positive button finishes the
        // screen.
        assertFalse(screen.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
