/*
 * Drives the collage screens end to end under Robolectric: a grid collage built from picked
 * photos, a collage opened with one empty cell, collages opened from the template picker, and the
 * free collage. Each test starts an activity from an intent and renders its GL surface at 600 by
 * 600. It then taps menus, grids and cells, and calls drain before reading the surface's private
 * fields or the next intent the activity sent. Answers from other screens go back in through
 * result, so each check follows its own tap, sent, result and drain sequence.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.CollageEditorBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Native graphics mode lets the test photos decode and draw for real, and ShadowGLES20Limits is
 * installed for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLES20Limits.class)
public class PhotoCollageTest {

    @Test
    public void pickedPhotosFillAGridCollageWithLayoutBorderAndCellMenus() throws Exception {
        File a = photo("c1.jpg"), b = photo("c2.jpg", Color.BLUE), edited = photo("edited.jpg", Color.GREEN);
        HomeBaseActivity home = start(HomeBaseActivity.class, new Intent());
        // Two paths come back from the picker, so every template offered afterwards has exactly
        // two cells, which the loop below checks.
        result(home, 103, new Intent().putExtra("INTENT_PATHS", new String[]{a.getPath(), b.getPath()}));
        Intent intent = sent(home);
        com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity collage =
                start(com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity.class, intent);
        // helper and every field read later are private and reached by name through read, so
        // renaming any of them breaks the test at run time, not at compile time.
        Object helper = read(collage, "helper");
        CollageEditorGLSV glsv = surface(collage, R.id.center_rl);
        render(glsv, 600, 600);

        // Six templates exist for two photos; index 3 is the one chosen below, and tapCell reuses
        // it to place taps on cells.
        List<ILayout> templates = read(helper, "templates");
        assertEquals(6, templates.size());
        for (ILayout template : templates) {
            assertEquals(2, template.getPathCount());
        }
        tapMenu(collage, 0); // bar: Layout, Border, Sticker, Text
        tapGrid(collage, 3);
        drain(glsv);
        // assertSame, not equals: the surface must hold the very template instance from the
        // helper's list.
        assertSame(templates.get(3), read(glsv, "layout"));

        tapMenu(collage, 1); // Border: width, corner, colour, pattern
        tapMenu(collage, 0);
        // The bar now shows the border width control; a progress of 50 gives a width of 0.05, a
        // scale of 0.001 per step.
        find(collage.findViewById(R.id.operations_ll), SeekBar.class).setProgress(50);
        assertEquals(0.05f, glsv.getBorderWidth(), 0.001f);
        tapMenu(collage, 3);
        tapGrid(collage, 5);
        // Picking pattern item 5 must write exactly 0x1000005 to the shared preference.
        assertEquals(0x1000005, CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0));
        // Two backs leave the pattern list and then the Border menu, so the main bar is showing
        // again when cells are tapped.
        back(collage);
        back(collage);

        // A filled cell: colour, change, swap, edit. Swap trades it with the next cell tapped.
        List<Overlay> cells = read(glsv, "overlays");
        // The list is read before the swap and checked after it, so the swap must reorder this
        // same list object; a surface that built a new list would fail both assertSame checks.
        Overlay first = cells.get(0), second = cells.get(1);
        tapCell(glsv, templates.get(3), 0);
        tapMenu(collage, 2);
        tapCell(glsv, templates.get(3), 1);
        drain(glsv);
        assertSame(second, cells.get(0));
        assertSame(first, cells.get(1));

        // Edit goes through the cell editor, whose result replaces the cell's photo.
        tapCell(glsv, templates.get(3), 0);
        tapMenu(collage, 3);
        Intent edit = sent(collage);
        assertEquals(CollageEditorBaseActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        result(collage, 2001, new Intent().putExtra("INTENT_FILE", edited));
        drain(glsv);
        // After the swap cell 0 holds second, so it is second's photo that the edited file
        // replaces.
        assertEquals(edited.getAbsolutePath(), cells.get(0).getImagePath());

        // The cell menu stays up after the edit result, so its entries can be tapped again without
        // selecting the cell anew.
        tapMenu(collage, 1); // change opens the system picker
        assertEquals(Intent.ACTION_CHOOSER, sent(collage).getAction());
        tapMenu(collage, 0); // colour
        // confirmDialog accepts the colour dialog; nothing is asserted about the colour that
        // results.
        confirmDialog();
    }

    @Test
    public void emptyCellOffersGalleryAndCameraWhoseShotFillsIt() throws Exception {
        File a = photo("e1.jpg"), shot = photo("shot.jpg", Color.YELLOW);
        // The null after photo a leaves the second cell empty, and that is the cell tapped below.
        com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity collage =
                start(com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity.class,
                        editorIntent(com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoCollageBaseActivity.class, output(), a, null));
        CollageEditorGLSV glsv = surface(collage, R.id.center_rl);
        render(glsv, 600, 600);
        ILayout layout = read(glsv, "layout");
        tapCell(glsv, layout, 1); // empty: colour, gallery, camera
        tapMenu(collage, 2);
        Intent camera = sent(collage);
        assertEquals(CameraBaseActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The shot lands in overlay 1, the cell that was empty, and with both cells filled the
        // empty count drops to zero.
        result(collage, 1001, new Intent().putExtra("INTENT_FILE", shot));
        drain(glsv);
        assertEquals(shot.getAbsolutePath(), ((List<Overlay>) read(glsv, "overlays")).get(1).getImagePath());
        assertEquals(0, glsv.getNumOfEmptyOverlays());
    }

    @Test
    public void templatePickerOpensTheCollageForTheTemplateWithEmptyCellsToFill() throws Exception {
        TemplateActivity picker = start(TemplateActivity.class, new Intent());
        ViewPager pager = picker.findViewById(R.id.viewpager);
        templateAt(pager, 0, 11); // a three-cell grid
        Intent grid = sent(picker);
        // This PhotoCollageBaseActivity is the one in this package, not the photolib one the other
        // tests start.
        assertEquals(PhotoCollageBaseActivity.class.getName(), grid.getComponent().getClassName());
        // INTENT_FILES already holds three entries, one per cell, although no photo has been
        // chosen yet.
        assertEquals(3, ((Object[]) grid.getSerializableExtra("INTENT_FILES")).length);

        pager.setCurrentItem(1);
        idle();
        templateAt(pager, 1, 10); // the third two-region curve
        Intent curve = sent(picker);
        assertEquals(PhotoCollageSBaseActivity.class.getName(), curve.getComponent().getClassName());
        // Grid position 10 yields template index 2, so the extra is an index among the two-region
        // curves, not the grid position.
        assertEquals(2, curve.getIntExtra("INTENT_TEMPLATE_INDEX", -1));

        PhotoCollageSBaseActivity collage = start(PhotoCollageSBaseActivity.class, curve);
        CollageEditorSGLSV glsv = surface(collage, R.id.center_rl);
        render(glsv, 600, 600);
        assertEquals(2, glsv.getNumOfEmptyOverlays());
        collage.findViewById(R.id.action_add).performClick();
        Intent pick = sent(collage);
        assertEquals("ACTION_MULTIPLE_PICK_WITH_OK_BTN", pick.getAction());
        // The maximum asked of the multi-picker equals the two empty cells the surface reported.
        assertEquals(2, pick.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        // Both returned paths go into the empty cells, leaving none.
        result(collage, 2002, new Intent().putExtra("INTENT_PATHS", new String[]{photo("s1.jpg").getPath(), photo("s2.jpg").getPath()}));
        drain(glsv);
        assertEquals(0, glsv.getNumOfEmptyOverlays());
    }

    @Test
    public void freeCollageTakesAFrameABackgroundAndAddedPhotos() throws Exception {
        PhotoCollageFBaseActivity collage = start(PhotoCollageFBaseActivity.class,
                editorIntent(PhotoCollageFBaseActivity.class, output(), photo("f1.jpg"), photo("f2.jpg", Color.CYAN)));
        Object helper = read(collage, "helper");
        CollageEditorFGLSV glsv = surface(collage, R.id.center_rl);
        render(glsv, 600, 600);
        tapMenu(collage, 1); // bar: Border & background, Frame, Effect, Text, Sticker
        tapGrid(collage, 9);
        drain(glsv);
        // The chosen frame sits in slot 1 of the surface's operations as the same object as item 9
        // of the helper's frame list, and its index is also kept in the preferences.
        assertSame(((List) read(helper, "frameOperations")).get(9), operations(glsv).get(1));
        assertEquals(9, CfManager.getInstance().getInt("PREF_FREE_COLLAGE_FG_FRAME", 0));

        // Adding to the free collage goes through the system chooser and a single Uri result, not
        // the multi-picker, and raises the overlay count from two to three.
        collage.findViewById(R.id.action_add).performClick();
        assertEquals(Intent.ACTION_CHOOSER, sent(collage).getAction());
        result(collage, 1002, new Intent().setData(android.net.Uri.fromFile(photo("f3.jpg"))));
        drain(glsv);
        assertEquals(3, ((List) read(glsv, "overlays")).size());
    }

    @Test
    public void freeCollageOpenedWithoutPhotosTakesThemOneAtATime() throws Exception {
        PhotoCollageFBaseActivity collage = start(PhotoCollageFBaseActivity.class,
                editorIntent(PhotoCollageFBaseActivity.class, output()));
        CollageEditorFGLSV glsv = surface(collage, R.id.center_rl);
        render(glsv, 600, 600);
        // No add tap comes first here: a result carrying one Uri is enough for the empty surface
        // to take its first overlay.
        result(collage, 1002, new Intent().setData(android.net.Uri.fromFile(photo("f1.jpg"))));
        drain(glsv);
        assertEquals(1, ((List) read(glsv, "overlays")).size());
    }

    /**
     * Taps the middle of one cell of the given layout, scaling its bounds by the rendered view
     * width, then drains the surface so the tap's effects can be read.
     */
    private static void tapCell(CollageEditorGLSV glsv, ILayout layout, int index) throws Exception {
        RectF cell = layout.getBounds(index);
        float size = read(glsv, "viewWidth"); // rendered square; grid cells count from the bottom
        // x is left plus half of right, and y is flipped from the bottom; for example bounds (0,
        // 0, 0.5, 1) on a 600 view give a tap at (150, 300).
        tap(glsv, (cell.left + cell.right / 2) * size, (1 - cell.top - cell.bottom / 2) * size);
        drain(glsv);
    }

    /**
     * Clicks a template on one pager page, finding that page's GridView by what its adapter holds:
     * for page 1 the first item is an ICurve, for any other page it is not.
     */
    private static void templateAt(ViewPager pager, int page, int position) {
        GridView grid = null;
        // Only pages the pager has created are its children, and their order need not follow page
        // index; the loop stops at the first match and casts every child it checks to GridView.
        for (int i = 0; i < pager.getChildCount() && grid == null; i++) {
            GridView candidate = (GridView) pager.getChildAt(i);
            if ((candidate.getAdapter().getItem(0) instanceof ICurve) == (page == 1)) {
                grid = candidate;
            }
        }
        // No item view is passed, so the picker's listener receives only the position, which is
        // also used as the id.
        grid.performItemClick(null, position, position);
        idle();
    }
}
