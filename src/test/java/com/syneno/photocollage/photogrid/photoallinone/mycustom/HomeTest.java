/*
 * Covers the splash countdown and the home screen: drawer items, the Back sequence, a photo shared
 * into the app and the config fetch. start() empties the app's queue of started activities,
 * launches through StartApp and denies the startup permission prompt. It then empties the home's
 * queue, so each assertion sees only intents its own step caused. settle() advances the looper and
 * draws frames so the drawer's slide completes. menu() chains start, open, tap and close, and
 * returns what the tapped item started. The home field is the state these helpers share.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ls;
import com.google.android.gms.corebase.sh;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.rateapp.RateDialogActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The splash, then the home screen's drawer, Back, a photo shared into the app and the config fetch. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.reactivex")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Set by start() and read by drawer(), settle() and the assertions;
     * aSharedPhotoOpensThePhotoEditor replaces it with its own home.
     */
    private MyHomeNewActivity home;

    /**
     * Each empty-bodied loop pops queued starts until none is left.
     */
    private MyHomeNewActivity start() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        home = (MyHomeNewActivity) StartApp.launch();
        // The home asks for permissions as it launches; the prompt is answered with a denial so
        // later steps start from a known state.
        HomeTilesTest.answerPrompt(home, false);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /**
     * Looked up each time, so it follows whichever home start() created last.
     */
    private DrawerLayout drawer() {
        return home.findViewById(R.id.drawer_layout);
    }

    /** A second of frames: the drawer slides as it is drawn. */
    private void settle() {
        // The decor view must already be laid out, since Bitmap.createBitmap rejects a zero width
        // or height.
        View screen = home.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // 60 steps of 16 ms give about 0.96 s of looper time, with a full draw of the window into
        // one reused bitmap after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(new Canvas(frame));
        }
    }

    /** Opens the drawer with the menu button and taps its item at a position; the drawer closes. */
    private Intent menu(int position) throws Exception {
        // Every drawer test begins with a fresh launch, because menu() calls start() itself.
        start();
        home.findViewById(R.id.imageViewMenu).performClick();
        settle();
        // The drawer must be open before the item is tapped, or the click would reach a list that
        // is off screen.
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        EditorTestKit.clickItem((RecyclerView) home.findViewById(R.id.recycleViewMenu), position);
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        // May be null when the item shows a dialog instead of starting a screen; the feedback and
        // about tests read the dialog and ignore this value.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Unwraps the intent a chooser carries, after checking that it is a chooser at all.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void leftSplashStopsItsCountdown() {
        // The splash is taken through its whole lifecycle to destroy before any looper time
        // passes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        // Thirty seconds of looper time, one second at a time, gives a countdown that was not
        // stopped every chance to start the next screen.
        for (int second = 0; second < 30; second++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A bar below 100 shows the countdown halted part way.
        assertTrue("the countdown ran on", ((ProgressBar) splash.findViewById(R.id.progressLoading)).getProgress() < 100);
    }

    @Test
    public void splashShowsProgressTriesTheAdThenOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        // Starting from the package's launch intent makes the splash see the same intent a real
        // launch gives it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ProgressBar bar = splash.findViewById(R.id.progressLoading);
        List<Integer> progress = new ArrayList<>();
        Intent next;
        // Progress is recorded before each one-second step, until the splash has started
        // something.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            progress.add(bar.getProgress());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        progress.add(bar.getProgress());
        assertEquals(MyHomeNewActivity.class.getName(), next.getComponent().getClassName());
        // The expected steps are k times 100 over 7, truncated, for k from 1 to 7: 100/7 is 14.28,
        // 4 gives 57.1 and 6 gives 85.7; containsAll allows extra readings in between.
        assertTrue(progress.toString(), progress.containsAll(List.of(14, 28, 42, 57, 71, 85, 100)));
        assertTrue(splash.isFinishing());
        boolean adFailed = false;
        // The open-app ad counts as tried when its failure message is logged under the tag lg.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lg")) adFailed |= item.msg.equals("Google :: onError");
        assertTrue("open-app ad not tried", adFailed);
    }

    @Test
    public void rateOpensThePrompt() throws Exception {
        // Drawer position 1 returns the intent for the rate screen, which is then built by hand
        // because Robolectric does not start it.
        Intent intent = menu(1);
        assertTrue(intent.hasExtra(RateDialogActivity.EXTRA_RATE_FLAG));
        RateDialogActivity rate = Robolectric.buildActivity(RateDialogActivity.class, intent).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.buttonRate).performClick();
        EditorTestKit.idle();
        // The rate button sends the user to the store page addressed by this package name.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void rateWithoutAStoreAppStillClosesThePrompt() throws Exception {
        Intent intent = menu(1);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for any start
        // that no activity resolves, so this shows the prompt still finishes when the store link
        // fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // nothing handles market:// or https
        RateDialogActivity rate = Robolectric.buildActivity(RateDialogActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonRate).performClick();
        EditorTestKit.idle();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStorePage() throws Exception {
        // Position 3 opens the developer's page in the store.
        assertTrue(menu(3).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void shareAppSendsTheStoreLink() throws Exception {
        // Position 5 wraps an ACTION_SEND in a chooser, and the text is the store link for this
        // package.
        Intent send = chosen(menu(5));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWritesAMail() throws Exception {
        // Position 7 first shows an alert dialog; only its positive button starts the mail
        // chooser.
        menu(7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorTestKit.idle();
        Intent mail = chosen(shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The SENDTO data is a mailto Uri built from the FEEDBACK_EMAIL constant.
        assertEquals("mailto:" + WorkSpace.FEEDBACK_EMAIL, mail.getDataString());
    }

    @Test
    public void likeUsOpensThePage() throws Exception {
        // Position 9 opens the Uri held in WorkSpace.I.
        assertEquals(WorkSpace.I, menu(9).getDataString());
    }

    @Test
    public void aboutShowsTheAppName() throws Exception {
        // Position 11 shows a dialog instead of starting a screen, so the latest dialog is read.
        menu(11);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().startsWith(home.getString(R.string.app_name)));
    }

    @Test
    public void backClosesTheDrawerThenPromptsToRateThenAsksToExit() throws Exception {
        start();
        // The drawer is opened directly here, not through the menu button, so the first Back has
        // something to close.
        drawer().openDrawer(GravityCompat.START);
        settle();
        home.onBackPressed();
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        // With the drawer shut, Back starts the rate screen rather than finishing.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RateDialogActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(RateDialogActivity.class, intent).setup();
        // Pressing OK on the rate prompt lets the home finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        settle();
        assertTrue(home.isFinishing());

        // On a second launch, Back no longer starts the rate screen; it shows the exit dialog,
        // which is found by its crossExitView.
        start();
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.crossExitView));
    }

    @Test
    public void aSharedPhotoOpensThePhotoEditor() throws Exception {
        File photo = EditorTestKit.photo("shared", 60, 40, 0xFF43A047);
        // The photo goes both in EXTRA_STREAM and in the clip data, since each carries the same
        // Uri.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        share.setClipData(ClipData.newRawUri("", Uri.fromFile(photo)));
        // Resolving against the package manifest shows which activity takes an image share, and
        // the next line checks that it is the home.
        share.setComponent(home().getPackageManager().resolveActivity(share, 0).getComponentInfo().getComponentName());
        assertEquals(MyHomeNewActivity.class.getName(), share.getComponent().getClassName());
        home = Robolectric.buildActivity(MyHomeNewActivity.class, share).setup().get();
        // The home starts the photo editor for a result at once; INTENT_FILES carries the shared
        // file first.
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MyPhotoEditorBaseActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, ((Object[]) editor.getSerializableExtra("INTENT_FILES"))[0]);
        // The editor stays open on exactly the intent the home built.
        assertFalse(Robolectric.buildActivity(MyPhotoEditorBaseActivity.class, editor).setup().get().isFinishing());
    }

    /**
     * A created but unstarted plain activity, used only as a Context for preferences and fetches.
     */
    private Activity home() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void theHomeScreenFetchesAndStoresTheAppConfig() throws Exception {
        // Port 0 lets the system choose a free port, and start() returns the port that is used for
        // config_url.
        StandInServer server = new StandInServer("127.0.0.1", 0);
        // The config URL is stored before any fetch, so the fetches below go to the local server.
        sh.getInstance(home()).storeString("config_url", "http://127.0.0.1:" + server.start() + "/config");
        try {
            // The splash's own fetch may still be running when its countdown ends on the test's
            // clock; an earlier launch's fetch has stored the ad config, as on a second start.
            logger.f(home(), new ls() {
                public void onSuccessMessage() { }
                public void onErrorMessage() { }
            });
            // Waits until the ad config has been stored, as a previous launch would have left it.
            EditorTestKit.waitFor("the ad config", () -> sh.getInstance(home()).getUapps().getConfigapp() != null);
            start();
            // The home's own fetch fills the app config after launch; the wait polls the looper
            // until it appears.
            EditorTestKit.waitFor("the app config", () -> MyApplication.loadConfig() != null);
            // The stored string under WorkSpace.L must contain the images section, and the parsed
            // image links must not be empty.
            assertTrue(sh.getInstance(home).getStringData(WorkSpace.L, "").contains("images"));
            assertFalse(MyApplication.getImageLinks().isEmpty());
        } finally {
            // The server is stopped even when an assertion fails, so its port is released.
            server.stop();
        }
    }
}
