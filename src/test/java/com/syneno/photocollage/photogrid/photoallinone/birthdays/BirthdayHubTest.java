/*
 * Checks the birthday hub, opened with a plain intent for MyBirthdayMainActivity. One test clicks
 * each of the eight tiles in turn; each click must start the matching activity, that activity must
 * not be finishing after its own setup, and the frames tile must carry the birthday flag. The
 * other test stores one birthday with Paper and checks that the hub shows it. It then adds a
 * second one through the list screen's dialog and requires the hub to show both after it resumes.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.idle;
import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.DownloadFrameActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayCardsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayGifListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayListActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayQuotesActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.ImportContactsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.NameOnCakeActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.SettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.Birthday;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBirthdayMainActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Constants;

import java.util.ArrayList;
import java.util.Date;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the intent the home Birthday tile sends, each of the hub's eight tiles opens its screen; the
 * hub lists the saved birthdays.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayHubTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eightTilesOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Contacts permission is granted before any tile is clicked, since the contacts import
        // screen is among the screens opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MyBirthdayMainActivity hub = Robolectric.buildActivity(MyBirthdayMainActivity.class, new Intent(app, MyBirthdayMainActivity.class)).setup().get();
        // Each row pairs a tile's view id with the activity class its click must start.
        Object[][] tiles = {{R.id.llBirthdayList, BirthdayListActivity.class}, {R.id.llAddBirthday, ImportContactsActivity.class},
                {R.id.llBirthdayCards, BirthdayCardsActivity.class}, {R.id.llBirthdayFrames, DownloadFrameActivity.class},
                {R.id.llBirthdayQuotes, BirthdayQuotesActivity.class}, {R.id.llBirthdaySettings, SettingsActivity.class},
                {R.id.llBirthdayGif, BirthdayGifListActivity.class}, {R.id.llNameOnCake, NameOnCakeActivity.class}};
        for (Object[] tile : tiles) {
            hub.findViewById((Integer) tile[0]).performClick();
            // Taking the intent off the queue means each tile is checked only against what its own
            // click started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            // Building the screen from the very intent the tile sent checks that this intent is
            // enough for the screen to stay open.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) tile[1], started).setup().get();
            assertFalse(screen.isFinishing());
            if (tile[1] == DownloadFrameActivity.class) {
                assertTrue("frames in birthday mode", started.getBooleanExtra(Constants.intentFromBirthdayKey, false));
            }
        }
    }

    @Test
    public void hubListsTheSavedBirthdaysOnOpenAndAfterTheListScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Birthday> saved = new ArrayList<>();
        saved.add(new Birthday("Ann", new Date(1985, 4, 6), true, true));
        // One birthday is written under the list screen's Paper key before the hub opens, so the
        // store is the hub's only source.
        Paper.book().write(BirthdayListActivity.PAPER_KEY, saved);
        ActivityController<MyBirthdayMainActivity> hub = Robolectric.buildActivity(MyBirthdayMainActivity.class, new Intent(app, MyBirthdayMainActivity.class)).setup();
        RecyclerView rows = hub.get().findViewById(R.id.recyclerView);
        View empty = hub.get().findViewById(R.id.empty_view);
        // The hub counts as showing Ann once exactly one row is laid out and the empty view is
        // INVISIBLE.
        waitFor("Ann", () -> rows.getChildCount() == 1 && empty.getVisibility() == View.INVISIBLE);

        hub.get().findViewById(R.id.llBirthdayList).performClick();
        // Pausing the hub and resuming it later mirrors leaving for the list screen and coming
        // back; the resume is where the new entry must appear.
        hub.pause();
        ActivityController<BirthdayListActivity> list = Robolectric.buildActivity(BirthdayListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        list.get().findViewById(R.id.btnAddBirthday).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // find returns the first EditText in the dialog, used here as the name; the date is left
        // as the picker sets it.
        BirthdayListTest.find(add.getWindow().getDecorView(), EditText.class).setText("Bob");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work so the add has finished before the list screen pauses.
        idle();
        list.pause();
        // The hub resumes before the list screen is stopped and destroyed, the order Android uses
        // when returning to a previous screen.
        hub.resume();
        list.stop().destroy();
        waitFor("Ann and Bob", () -> rows.getChildCount() == 2);
    }
}
