/*
 * Robolectric tests for the cross-promotion screens. Before each test, two promo entries and the
 * lists that pick among them by id are stored through CrossUtils.storeDataInfo. The tests then
 * build the more-list activity and the home test activity and compare what they show with that
 * data, including the exit dialog and the finish that follows its positive button. The last test
 * calls CrossUtils.getConfig without any server it can reach and requires the error callback.
 */
package com.google.android.gms.crossads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.configads.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The cross-promo screens, dialog and views show the promo data stored in the prefs. */
@RunWith(RobolectricTestRunner.class)
public class CrossTest {

    /**
     * Every text field is derived from the id and name, so the tests can predict it: entity(2,
     * "App Two") gives publisher "Publisher 2" and description "About App Two". All image URLs
     * share one local asset URL.
     */
    private static CrossEntity entity(int id, String name) {
        CrossEntity e = new CrossEntity();
        e.id = id;
        e.appId = "com.example.app" + id;
        e.appName = name;
        e.pubName = "Publisher " + id;
        e.shortDesc = "About " + name;
        e.link = "";
        e.iconUrl = e.iconUrlFull = e.nativeUrl = e.popupUrl = e.storeUrl = "file:///android_asset/none.png";
        return e;
    }

    @Before
    public void storePromoData() {
        CrossRespose data = new CrossRespose();
        // The lists refer to entries by id, as the assertions show: homeNative 1 is App One, and
        // homeBanner 2 is App Two, whose publisher the banner must show. otherList [2, 1] puts App
        // Two first in the more-list, and homeExit [2] gives the exit dialog App Two's
        // description.
        data.adsdata = new ArrayList<>(Arrays.asList(entity(1, "App One"), entity(2, "App Two")));
        data.homeNative = 1;
        data.homeBanner = 2;
        data.homePopup = 2;
        data.homeList = new ArrayList<>(Arrays.asList(1, 2));
        data.otherList = new ArrayList<>(Arrays.asList(2, 1));
        data.homeExit = new ArrayList<>(Arrays.asList(2));
        CrossUtils.storeDataInfo(RuntimeEnvironment.getApplication(), data);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void moreListShowsOtherList() {
        Activity activity = Robolectric.buildActivity(ActivityCrossMoreList.class).setup().get();
        // Runs the work posted during setup so that the list and its children exist before they
        // are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rvCrossMore);
        // Two items, one for each id in otherList; child 0 is App Two because otherList starts
        // with id 2.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("App Two", text(list.getChildAt(0), R.id.tvHeadline));
        assertEquals("Install", text(list.getChildAt(0), R.id.tvActionCall));
    }

    @Test
    public void homeViewsAndExitDialogShowStoredData() {
        Activity activity = Robolectric.buildActivity(ActivityCrossHomeTest.class).setup().get();
        ShadowLooper.idleMainLooper();
        View nativeView = activity.findViewById(R.id.crossNative);
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        assertEquals("App One", text(nativeView, R.id.tvHeadline));
        assertEquals("Publisher 2", text(activity.findViewById(R.id.crossBanner), R.id.tvAdvertiser));
        RecyclerView icons = activity.findViewById(R.id.rvCrossIcon);
        assertEquals(2, icons.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showCrossMore).getVisibility());

        // The click must open a dialog, which is then taken as the latest one shown.
        activity.findViewById(R.id.showCrossExit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About App Two", text(dialog.findViewById(R.id.crossExitView), R.id.tvDesc));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test advances the main looper by 400 ms so that work posted with a delay by the
        // button click runs before isFinishing is checked.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getConfigEndsInErrorOffline() throws InterruptedException {
        // A one-element array lets the anonymous listener store its result, because a captured
        // local variable must be effectively final.
        final String[] error = new String[1];
        Context context = RuntimeEnvironment.getApplication();
        CrossUtils.getConfig(context, new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose respose) {
                throw new AssertionError("no server can answer here");
            }

            @Override
            public void onError(String e) {
                // String.valueOf turns a null message into "null", so even a null error ends the
                // wait loop below.
                error[0] = String.valueOf(e);
            }
        });
        // Waits up to 60 seconds, pumping the main looper in case the callback is posted there; if
        // no error arrives, assertNotNull fails with "no error callback".
        long end = System.currentTimeMillis() + 60000;
        while (error[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no error callback", error[0]);
    }
}
