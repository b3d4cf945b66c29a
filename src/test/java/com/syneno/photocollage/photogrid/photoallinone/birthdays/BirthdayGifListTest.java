/*
 * Opens the birthday GIF list after installConfig and expects two items. Save must open
 * DetailImageActivity and Share must offer a stream through a chooser. It then stops the server
 * and checks both buttons again with no network. server, installConfig, waitFor and clickItem come
 * from EditorTestKit through the static import.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayGifListActivity;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The birthday GIF list shows the stand-in server's GIF group named "Birthday", saves and shares, on line and off. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayGifListTest {

    @Test
    public void birthdayGifSavedAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installConfig();
        RecyclerView list = Robolectric.buildActivity(BirthdayGifListActivity.class).setup().get().findViewById(R.id.rvBirthdyGif);
        waitFor("the GIFs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        clickItem(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivGifSave).performClick();
        waitFor("the saved one shown", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DetailImageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivGifShare).performClick();
        waitFor("a chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Taking the chooser off the queue also empties it, so the offline checks below start with
        // nothing queued.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // network gone: a failed download opens no detail screen and shares nothing
        server.stop();
        for (int button : new int[] {R.id.ivGifSave, R.id.ivGifShare}) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
            // The latest dialog is taken as the download's progress dialog; once it is no longer
            // showing, the attempt has ended.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor("the download to fail", () -> !progress.isShowing());
            // getNextStartedActivity returns null when nothing was started, so any screen opened
            // by the failed download would fail here.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
