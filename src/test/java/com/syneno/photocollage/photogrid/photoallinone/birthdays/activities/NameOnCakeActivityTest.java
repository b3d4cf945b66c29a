/*
 * Walks the name-on-cake editor through one full session under Robolectric with native graphics. A
 * cake background and a sticker are picked from the editor's lists, and a name is typed in with
 * the text tool. The save dialog is then used three times: to save, to share and to open the photo
 * editor effect. EditorTestKit supplies setup, list picking, idling and polled waits. The editor's
 * state lives in the activity and in WorkSpace's static fields, and each stage reads what the
 * earlier one left, so the steps must stay in this order.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.blendereffect.StickerView;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ly.img.android.ui.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnCakeActivityTest {
    /**
     * The controller is kept so tearDown can drive the same activity through pause, stop and
     * destroy.
     */
    private ActivityController<NameOnCakeActivity> controller;
    private NameOnCakeActivity screen;

    @Before
    public void setUp() throws Exception {
        // The kit's workspace reset and config install run before the screen is built, because
        // building it reads them.
        resetWorkSpace();
        installConfig();
        controller = Robolectric.buildActivity(NameOnCakeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NameOnCakeActivity.class)).setup();
        screen = controller.get();
        // Idling lets work posted during create and resume finish before the test starts clicking.
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Every click is followed by an idle, so the handlers' posted work is done before the next
     * assertion.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Save with no tool open brings up the save / share / effect choice; one is taken. */
    private void saveDialogChoice(int choice) {
        click(R.id.imageViewSave);
        // This is the dialog the save click just showed; the choice is clicked inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        idle();
    }

    @Test
    public void cakeStickerNameThenSaveShareAndEffect() throws Exception {
        ImageView cake = screen.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        click(R.id.tvBG);
        pickFromList(screen);
        // The cake loads asynchronously, so the wait polls until the view holds a bitmap whose
        // pixel at (5, 5) has the expected colour.
        waitFor("the cake", () -> cake.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cake.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFF48FB1);

        ViewGroup editArea = screen.findViewById(R.id.rlMainEditView);
        // The child count is taken before the sticker is added, so the new sticker must sit at
        // index views.
        int views = editArea.getChildCount();
        click(R.id.tvSticker);
        pickFromList(screen);
        waitFor("a sticker", () -> editArea.getChildCount() == views + 1);
        // With the sticker tool open, save closes the tool and keeps the sticker; it does not show
        // the save dialog.
        click(R.id.imageViewSave);
        assertTrue(editArea.getChildAt(views) instanceof StickerView);

        click(R.id.tvText);
        ((EditText) screen.findViewById(R.id.edittextText)).setText("Anna");
        click(R.id.imageViewSave);
        // A null current fragment means the text tool has closed.
        assertNull(WorkSpace.currentFragment);
        assertEquals("Anna", ((StickerImageView) WorkSpace.contentLayout.getChildAt(0)).getText());

        saveDialogChoice(R.id.tvSave);
        waitFor("the saved cake", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Cake Image is saved at "));
        // The saved path is whatever follows the fixed prefix in the toast text.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Cake Image is saved at ".length()));
        assertTrue(saved.getName().endsWith(".jpg"));
        // The saved picture's width must match the on-screen edit area.
        assertEquals(editArea.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());

        saveDialogChoice(R.id.tvShare);
        waitFor("the share sheet", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The share goes through a chooser, which wraps the real send intent in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider, whose authority is the package name
        // plus ".provider".
        assertEquals(screen.getPackageName() + ".provider", shared.getAuthority());
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(shared)) {
            assertEquals(editArea.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }

        saveDialogChoice(R.id.tvEffect);
        // The effect choice starts the photo editor for a result; its request code is checked
        // next.
        ShadowActivity.IntentForResult editing = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(501, editing.requestCode);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editing.intent).setup().get();
        editor.findViewById(ly.img.android.R.id.imgly_save_button).performClick();
        // The editor's result is fed back to the cake screen, as the system would do.
        shadowOf(screen).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(screen.isFinishing());
        // The cake screen finishes with its own result code and passes the editor's data uri on
        // unchanged.
        assertEquals(2809, shadowOf(screen).getResultCode());
        assertEquals(shadowOf(editor).getResultIntent().getData(), shadowOf(screen).getResultIntent().getData());
    }
}
