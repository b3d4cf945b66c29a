/*
 * Exercises the filter, adjust, slot and collage-cell editors through their activities. Each test
 * starts an editor with a photo, renders its surface, drives it through the bar, strip, grid or
 * seek bar, drains the GL thread, and compares the surface's private state with the lists in the
 * activity's helper. The tests that press done draw one frame so the save runs, then check the
 * file that was written and the result the activity returns. ShadowGLES20Limits is applied to
 * every test.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.SeekBar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;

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
public class FiltersAdjustEditorsTest {

    @Test
    public void filtersGiveEachRegionOfTheLayoutItsOwnEffect() throws Exception {
        PhotoFiltersBaseActivity editor = start(PhotoFiltersBaseActivity.class, editorIntent(PhotoFiltersBaseActivity.class, output(), photo("fl.jpg")));
        Object helper = read(editor, "helper");
        FiltersEditorGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);
        // The surface keeps one operation for each path of the current filter layout.
        assertEquals(((ICurve) read(helper, "currentFilter")).getPathCount(), ((List) read(glsv, "operationList")).size());

        tapMenu(editor, 4); // bar: Effects, Border, Sticker, Text, Layout
        // Entry 4 is the layout strip; its item 30 becomes the surface's curve, and the operation
        // list is resized to that curve's path count.
        tapStrip(editor, R.id.operations_ll, 30);
        drain(glsv);
        ICurve chosen = (ICurve) ((List) read(helper, "filters")).get(30);
        assertSame(chosen, read(glsv, "curve"));
        assertEquals(chosen.getPathCount(), ((List) read(glsv, "operationList")).size());
    }

    @Test
    public void slotEditWritesTheEffectOverTheSlotFileAndReturnsIt() throws Exception {
        File slot = photo("slot.jpg", Color.MAGENTA);
        long before = slot.length();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FiltersEditorBaseActivity.class)
                .putExtra("INTENT_FILE", slot).putExtra("INTENT_DONE_TO_FINISH", true).putExtra("INTENT_FILES", new File[]{slot});
        FiltersEditorBaseActivity editor = start(FiltersEditorBaseActivity.class, intent);
        Object helper = read(editor, "helper");
        EditorBaseGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);

        // In this mode each bar entry is an effect, so entry 5 applies effect 5 directly.
        tapMenu(editor, 5); // the strip is the effects only
        drain(glsv);
        assertSame(((List) read(helper, "effectOperations")).get(5), operations(glsv).get(0));
        List menus = read(helper, "menus"); // the effects alone: the sticker entry is taken out again
        // The menu holds the effects alone, as many as there are, and no IMenu entry remains.
        assertEquals(((List) read(helper, "effectOperations")).size(), menus.size());
        for (Object entry : menus) {
            assertFalse(entry instanceof com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu);
        }

        editor.findViewById(R.id.action_done).performClick();
        draw(glsv);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(slot, shadowOf(editor).getResultIntent().getSerializableExtra("INTENT_FILE"));
        // The magenta slot file is overwritten in place, so its length changes; it is returned as
        // INTENT_FILE and the editor finishes.
        assertTrue(slot.length() != before);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void adjustSetsContrastAndBrightnessThenCommitsThem() throws Exception {
        PhotoAdjustBaseActivity editor = start(PhotoAdjustBaseActivity.class, editorIntent(PhotoAdjustBaseActivity.class, output(), photo("adj.jpg")));
        AdjustBaseGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);
        tapMenu(editor, 0);
        // On the contrast bar, progress 75 gives a contrast of 1.5.
        find(editor.findViewById(R.id.operations_ll), SeekBar.class).setProgress(75);
        assertEquals(1.5f, glsv.getContrast(), 0.001f);
        tapMenu(editor, 1);
        // On the brightness bar, progress 30 gives a brightness of 0.8.
        find(editor.findViewById(R.id.operations_ll), SeekBar.class).setProgress(30);
        assertEquals(0.8f, glsv.getBrightness(), 0.001f);

        // Reset brings both values back to 1 once the GL thread has run.
        editor.findViewById(R.id.action_reset).performClick();
        drain(glsv);
        assertEquals(1f, glsv.getContrast(), 0.001f);
        assertEquals(1f, glsv.getBrightness(), 0.001f);
    }

    @Test
    public void cellEditorReturnsTheEditedCellInTheCollagesFile() throws Exception {
        // The cell comes in through INTENT_FILES; the edited cell must be written to out, a
        // "0.jpg" in the external cache.
        File cell = photo("cell.jpg"), out = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "0.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageEditorBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{cell}).putExtra("INTENT_FILE", out).putExtra("INTENT_DONE_TO_FINISH", true);
        CollageEditorBaseActivity editor = start(CollageEditorBaseActivity.class, intent);
        Object helper = read(editor, "helper");
        EditorBaseGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);
        tapMenu(editor, 0); // Effect, Frame, Reso
        tapGrid(editor, 2);
        drain(glsv);
        // Grid item 2 becomes the first operation of the surface's fboOverlay, by identity.
        assertSame(((List) read(helper, "effectOperations")).get(2), ((Object[]) read(read(glsv, "fboOverlay"), "operations"))[0]);

        editor.findViewById(R.id.action_done).performClick();
        draw(glsv);
        // After done and one drawn frame, out holds the edit, is returned as INTENT_FILE, and the
        // editor finishes.
        assertTrue(out.length() > 0);
        assertEquals(out, shadowOf(editor).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(editor.isFinishing());
    }
}
