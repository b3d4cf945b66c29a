/*
 * Covers the multi-photo picker backed by a fake media store, the promotion screen, and the
 * two-slot container that leads to the blender. The picker test registers Media, opens the picker
 * in single, bounded multiple and free-collage modes, and reads each result intent. The container
 * test fills, edits, clears and refills its two slots through sent intents, returned results and
 * popup menu items. It then checks that the blender gets the files in slot order.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyMultiPhotoPickerActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhoto2ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerAndContainerTest {

    /** The device's photos as the media store lists them: path and id. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it must be set before the provider is registered, and it keeps its value
         * across tests in the same process.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id"});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{paths[i], i});
            }
            return cursor;
        }

        /**
         * The provider is read only: the remaining methods return null or zero and change nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void promoScreenWithNoAppsToListClosesAtOnce() {
        // With no apps to list, the promo screen is already finishing by the end of setup.
        assertTrue(Robolectric.buildActivity(PromoAppActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pickerPicksOneOrSeveralWithinTheLimitsOrForTheFreeCollage() throws Exception {
        File a = photo("m1.jpg"), b = photo("m2.jpg", Color.BLUE), c = photo("m3.jpg", Color.GREEN);
        Media.paths = new String[]{a.getPath(), b.getPath(), c.getPath()};
        // "media" is the MediaStore authority, so the picker's media queries reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");

        MyMultiPhotoPickerActivity single = picker(new Intent().setAction("ACTION_PICK"));
        tapPhoto(single, 0);
        // The provider ignores sort order, yet the picker lists m3 first, so the picker orders
        // rows itself: position 0 is m3, 1 is m2, 2 is m1.
        assertEquals(c.getPath(), shadowOf(single).getResultIntent().getStringExtra("single_path")); // newest first

        MyMultiPhotoPickerActivity multi = picker(new Intent().setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN")
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2).putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2));
        tapPhoto(multi, 1);
        multi.findViewById(R.id.btn_galley_ok).performClick();
        // One pick against a minimum of two leaves the picker open after OK.
        assertFalse(multi.isFinishing()); // fewer than the minimum
        tapPhoto(multi, 0);
        // A third pick beyond a maximum of two is refused, so the result holds b and c in tap
        // order.
        tapPhoto(multi, 2); // past the maximum: refused
        multi.findViewById(R.id.btn_galley_ok).performClick();
        assertArrayEquals(new String[]{b.getPath(), c.getPath()}, shadowOf(multi).getResultIntent().getStringArrayExtra("INTENT_PATHS"));

        MyMultiPhotoPickerActivity free = picker(new Intent().setAction("ACTION_MULTIPLE_PICK"));
        tapPhoto(free, 2);
        // The free-collage button returns the single pick with the free-collage flag set.
        free.findViewById(R.id.btn_free_collage_ok).performClick();
        assertTrue(shadowOf(free).getResultIntent().getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false));
        assertArrayEquals(new String[]{a.getPath()}, shadowOf(free).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
    }

    @Test
    public void twoSlotsAreFilledEditedAndClearedThenBlended() throws Exception {
        File a = photo("slot1.jpg"), b = photo("slot2.jpg", Color.BLUE), c = photo("slot3.jpg", Color.GREEN);
        MyPhoto2ContainerActivity container = start(MyPhoto2ContainerActivity.class, new Intent());
        container.findViewById(R.id.photo1_add_ib).performClick();
        assertEquals(Intent.ACTION_CHOOSER, sent(container).getAction());
        // A chooser result carrying a Uri fills slot 1 and hides its add button.
        result(container, 101, new Intent().setData(Uri.fromFile(a)));
        assertEquals(View.GONE, container.findViewById(R.id.photo1_add_ib).getVisibility());

        container.findViewById(R.id.action_add).performClick();
        Intent pick = sent(container);
        assertEquals(MyMultiPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for at most one photo, the number of slots still empty.
        assertEquals(1, pick.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        result(container, 103, new Intent().putExtra("INTENT_PATHS", new String[]{b.getPath()}));
        assertEquals(View.GONE, container.findViewById(R.id.photo2_add_ib).getVisibility());

        container.findViewById(R.id.photo2_iv).performClick();
        menu(R.id.btn_edit);
        Intent edit = sent(container);
        assertEquals(FiltersEditorBaseActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the slot's own file, and its result hands the same file back.
        assertEquals(b, edit.getSerializableExtra("INTENT_FILE")); // written back into the slot
        result(container, 202, new Intent().putExtra("INTENT_FILE", b));

        container.findViewById(R.id.photo1_iv).performClick();
        menu(R.id.btn_delete);
        assertEquals(View.VISIBLE, container.findViewById(R.id.photo1_add_ib).getVisibility());
        container.findViewById(R.id.btn_next).performClick();
        // With slot 1 cleared, Next sends no intent at all.
        assertEquals(null, sent(container)); // one slot is empty: a toast only
        result(container, 101, new Intent().setData(Uri.fromFile(c)));

        container.findViewById(R.id.btn_next).performClick();
        Intent blend = sent(container);
        assertEquals(PhotoBlenderBaseActivity.class.getName(), blend.getComponent().getClassName());
        // The blender gets files in slot order, c from slot 1 then b from slot 2, not in the order
        // they were added.
        assertArrayEquals(new Object[]{c, b}, (Object[]) blend.getSerializableExtra("INTENT_FILES"));
    }

    /**
     * Starts the picker and polls up to 100 times, 20 ms apart, about two seconds in all, idling
     * each round until the gallery grid has items; exactly three are expected, one per fake media
     * row.
     */
    private static MyMultiPhotoPickerActivity picker(Intent intent) throws Exception {
        MyMultiPhotoPickerActivity picker = start(MyMultiPhotoPickerActivity.class, intent);
        GridView grid = picker.findViewById(R.id.grid_gallery);
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(3, grid.getAdapter().getCount());
        return picker;
    }

    private static void tapPhoto(Activity picker, int position) {
        GridView grid = picker.findViewById(R.id.grid_gallery);
        // Builds a real item view through the adapter and passes it with the click, where
        // templateAt passes null.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static void menu(int item) {
        // Calls the latest popup menu's click listener directly with the item found by id, rather
        // than clicking it on screen.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }
}
