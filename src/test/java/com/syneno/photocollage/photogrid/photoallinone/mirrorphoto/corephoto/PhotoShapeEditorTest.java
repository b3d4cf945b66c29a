/*
 * Runs the shape editor on one photo through its shape, background, text and random controls. Slot
 * 1 of the surface's operations holds the chosen shape and slot 0 the background, each checked by
 * identity against the helper's parts. The transparency and colour choices are checked in the
 * shared preferences.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.widget.SeekBar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoShapeBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLES20Limits.class)
public class PhotoShapeEditorTest {

    @Test
    public void shapeTilePhotoTakesShapesBackgroundsTextAndRandom() throws Exception {
        MyPhotoShapeBaseActivity editor = start(MyPhotoShapeBaseActivity.class, editorIntent(MyPhotoShapeBaseActivity.class, output(), photo("shape.jpg")));
        Object helper = read(editor, "helper");
        GLSurfaceView glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);

        // bar: Shape, Background, Text; Shape lists the categories, the second being hearts
        tapMenu(editor, 0);
        tapMenu(editor, 1);
        // With hearts chosen, grid item 4 must be heartShapes item 4, placed in slot 1.
        tapGrid(editor, 4);
        drain(glsv);
        assertSame(((List) read(read(helper, "shapePart"), "heartShapes")).get(4), operations(glsv).get(1));

        // Two backs leave the heart grid and then the Shape menu, bringing back the main bar.
        back(editor);
        back(editor);
        tapMenu(editor, 1); // Background: transparency, pattern, colour
        tapMenu(editor, 0);
        find(editor.findViewById(R.id.operations_ll), SeekBar.class).setProgress(40);
        // A progress of 40 stores 0.4, so transparency moves 0.01 per step.
        assertEquals(0.4f, CfManager.getInstance().getFloat("PREF_SHAPE_BG_TRANSPARENT", 0), 0.001f);
        tapMenu(editor, 1);
        tapGrid(editor, 3);
        drain(glsv);
        // The pattern goes in slot 0, below the shape in slot 1, which stays in place.
        assertSame(((List) read(read(helper, "shapeBgPart"), "backgrounds")).get(3), operations(glsv).get(0));
        tapMenu(editor, 2);
        confirmDialog();
        // A colour confirmed in the dialog is stored below 0x1000000 in its own preference.
        assertTrue(CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1) < 0x1000000);

        back(editor);
        tapMenu(editor, 3); // Text, after the Sticker entry the GL has room for
        enterText("Hi");
        drain(glsv);
        assertEquals("Hi", ((TextOverlay) ((List) read(read(glsv, "textManager"), "overlays")).get(0)).getText());

        // Random sits hidden in this screen's bar; it picks a shape and a background together.
        editor.findViewById(R.id.action_random).performClick();
        drain(glsv);
        List<Object> operations = operations(glsv);
        // Random fills both slots with the helper's own shapeBgOperation and shapeOperation
        // objects.
        assertSame(read(helper, "shapeBgOperation"), operations.get(0));
        assertSame(read(helper, "shapeOperation"), operations.get(1));
    }
}
