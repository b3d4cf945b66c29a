/*
 * Drives the two-photo blending editor under Robolectric with native graphics and the GLES20
 * limits shadow, through the static helpers imported from ScreenTests. Each test starts the editor
 * on two generated photos and renders its GL surface once at 600 by 600. It then works the menus
 * or the change action and drains the surface. Finally it checks state read by reflection from the
 * surface or from the activity's helper. The first test fixes the order in which the chosen blend,
 * effect and frame reach the surface; the second fixes which of the two image paths a change
 * replaces.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.SeekBar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.BlenderEditorGLSV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLES20Limits.class)
public class PhotoBlenderTest {

    @Test
    public void twoPhotosBlendWithModeSplitBlurEffectAndFrame() throws Exception {
        // The second photo is given blue, so the two inputs are not the same picture.
        PhotoBlenderBaseActivity editor = start(PhotoBlenderBaseActivity.class,
                editorIntent(PhotoBlenderBaseActivity.class, output(), photo("a.jpg"), photo("b.jpg", Color.BLUE)));
        Object helper = read(editor, "helper");
        BlenderEditorGLSV glsv = surface(editor, R.id.center_rl);
        // The surface is rendered at a fixed 600 by 600 before any menu is touched, so every later
        // step works on a surface that already has a size.
        render(glsv, 600, 600);

        // bar: Blender, Effect, Text, Sticker, Frame
        tapMenu(editor, 0);
        // Position 2 of the operations strip is the blend mode that the first assertion below
        // expects at index 2 of the helper's blenderList.
        tapStrip(editor, R.id.operations_ll, 2);
        find(editor.findViewById(R.id.operations_ll), SeekBar.class); // the split and blur bars sit over the modes
        ((SeekBar) editor.findViewById(R.id.operation_sb1)).setProgress(30);
        ((SeekBar) editor.findViewById(R.id.operation_sb2)).setProgress(50);
        // These pin the bar scaling: 30 on the split bar reads back as 0.3, and 50 on the blur bar
        // as 0.25, which is half the split bar's rate.
        assertEquals(0.3f, glsv.getSplitV(), 0.001f);
        assertEquals(0.25f, glsv.getBlurV(), 0.001f);
        // Menu 1 (Effect) then grid item 4, and menu 4 (Frame) then grid item 1; these indices
        // must match the list indices checked below.
        tapMenu(editor, 1);
        tapGrid(editor, 4);
        tapMenu(editor, 4);
        tapGrid(editor, 1);
        // Operations are read only after the surface's queued work has been drained.
        drain(glsv);

        // The surface holds the very objects from the helper's lists, checked with assertSame, in
        // the order blend, effect, frame.
        List<Object> operations = operations(glsv);
        assertSame(((List) read(helper, "blenderList")).get(2), operations.get(0));
        assertSame(((List) read(helper, "effectOperations")).get(4), operations.get(1));
        assertSame(((List) read(helper, "frameOperations")).get(1), operations.get(2));
    }

    @Test
    public void changeTakesTheFirstPhotosPlaceBesideTheKeptOne() throws Exception {
        File b = photo("b.jpg", Color.BLUE), c = photo("c.jpg", Color.GREEN);
        PhotoBlenderBaseActivity editor = start(PhotoBlenderBaseActivity.class,
                editorIntent(PhotoBlenderBaseActivity.class, output(), photo("a.jpg"), b));
        BlenderEditorGLSV glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);

        // The change action starts a pick; the reply below answers it with request code 1002 and
        // the third photo's file Uri.
        editor.findViewById(R.id.action_change).performClick();
        result(editor, 1002, new Intent().setData(Uri.fromFile(c)));
        drain(glsv);
        // The new photo takes the first path while the second path keeps photo b.
        Object overlay = read(glsv, "mainOverlay");
        assertEquals(c.getAbsolutePath(), read(overlay, "firstImagePath"));
        assertEquals(b.getAbsolutePath(), read(overlay, "secondImagePath"));
    }
}
