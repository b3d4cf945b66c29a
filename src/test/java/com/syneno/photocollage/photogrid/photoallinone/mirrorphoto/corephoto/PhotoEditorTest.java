/*
 * Follows a photo shared from another app through the home screen into the photo editor, then
 * applies an effect, a frame, a text, a crop ratio and a sticker before saving. Operations are
 * checked by identity against the helper's own lists, and overlays by reading the surface's text
 * and sticker managers. The saved file is checked by its folder and size, together with the detail
 * screen that opens after Done. installConfig runs before any screen starts.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.installConfig;
import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.EditText;
import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ShadowGLES20Limits;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoEditorBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGLES20Limits.class)
public class PhotoEditorTest {

    @Test
    public void sharedPhotoGetsEffectFrameTextRatioAndStickersThenIsSaved() throws Exception {
        installConfig();
        Intent share = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(photo("shared.jpg")), "image/jpeg");
        // The home screen does not edit the shared photo itself; the intent it sends is the one
        // that opens the editor.
        Intent intent = sent(start(HomeBaseActivity.class, share));
        assertEquals(MyPhotoEditorBaseActivity.class.getName(), intent.getComponent().getClassName());
        MyPhotoEditorBaseActivity editor = start(MyPhotoEditorBaseActivity.class, intent);
        Object helper = read(editor, "helper");
        GLSurfaceView glsv = surface(editor, R.id.center_rl);
        render(glsv, 600, 600);

        // bottom bar: Effect, Frame, Text, Sticker (the GL has room for its texture), Ratio
        tapMenu(editor, 0);
        tapGrid(editor, 3);
        tapMenu(editor, 1);
        tapGrid(editor, 2);
        drain(glsv);
        // After both picks, slot 0 of the surface's operations holds the effect and slot 1 the
        // frame.
        List<Object> operations = operations(glsv);
        assertSame(((List) read(helper, "effectOperations")).get(3), operations.get(0));
        assertSame(((List) read(helper, "frameOperations")).get(2), operations.get(1));

        tapMenu(editor, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain(glsv);
        List texts = read(read(glsv, "textManager"), "overlays");
        assertEquals("Hello", ((TextOverlay) texts.get(0)).getText());

        tapMenu(editor, 4);
        tapStrip(editor, R.id.operations_ll, 5); // 3:4
        // Strip item 5 is 3:4, so the surface's layout width over height must come to 0.75, within
        // 0.01.
        assertEquals(0.75f, glsv.getLayoutParams().width / (float) glsv.getLayoutParams().height, 0.01f);

        tapMenu(editor, 3);
        assertSame(read(helper, "stickerPart"), read(helper, "activePart"));
        // the served sticker groups fill the bar, and a sticker of the first goes on the photo
        ViewGroup bar = editor.findViewById(R.id.menus_ll);
        // The sticker groups arrive asynchronously, so the test waits until the scroll strip holds
        // one group before tapping it.
        waitFor("the sticker groups", () -> ((ViewGroup) find(bar, HorizontalScrollView.class).getChildAt(0)).getChildCount() == 1);
        tapMenu(editor, 0);
        tapGrid(editor, 0);
        drain(glsv);
        assertEquals(1, ((List) read(read(glsv, "stickerManager"), "overlays")).size());
        // back on the main strip, a touch on the sticker (below the text) shows the sticker's actions
        tap(glsv, 300, 400);
        assertSame(read(helper, "stickerPart"), read(helper, "activePart"));
        ViewGroup actions = (ViewGroup) find(bar, HorizontalScrollView.class).getChildAt(0);
        assertEquals(4, actions.getChildCount());
        assertEquals("Remove", find((ViewGroup) actions.getChildAt(0), TextView.class).getText().toString());
        back(editor);

        editor.findViewById(R.id.action_done).performClick();
        // The saved file is checked only after a frame has been drawn following Done.
        draw(glsv);
        File saved = read(helper, "outputFile");
        // The output goes straight into the app storage folder and must not be empty.
        assertEquals(AppUtils.getInstance().getAppStorageDir(), saved.getParentFile());
        assertTrue(saved.length() > 0);
        Intent detail = sent(editor);
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
    }
}
