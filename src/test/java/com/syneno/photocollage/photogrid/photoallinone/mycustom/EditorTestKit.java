package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.exoplayer.ex;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ls;
import com.google.android.gms.corebase.sh;
import com.google.android.gms.corebase.uapps;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * What the editor screens' tests share: photos on disk, waiting for loads, touches, and the app's
 * config from the project's stand-in server.
 */
public final class EditorTestKit {
    private static String base;
    /** The test class's stand-in server; a test may stop it to take the network away. */
    public static StandInServer server;

    private EditorTestKit() {
    }

    /** A JPEG of one colour in the app's cache. */
    public static File photo(String name, int width, int height, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The picker's answer: the files as a clip of file Uris. */
    public static Intent picked(File... files) {
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            Thread.sleep(10);
        }
    }

    /** Answers the activity the screen started last for a result, checking its request code. */
    public static Intent answer(Activity screen, int requestCode, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        if (started.requestCode != requestCode) fail("request " + started.requestCode + ", expected " + requestCode);
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(started.intent, resultCode, data);
        idle();
        return started.intent;
    }

    /** Clicks the item at a position of a list, scrolling it into view first. */
    public static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " not shown", holder);
        holder.itemView.performClick();
        idle();
    }

    /** Picks the first item of the screen's served list once its three items are in. */
    public static void pickFromList(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.hlvSubCustomList);
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        clickItem(list, 0);
    }

    /** A touch at (x, y) in the view's own coordinates; more points make more pointers. */
    public static void touch(View view, int action, long downTime, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A press, a move by (dx, dy) and a release. */
    public static void drag(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        touch(view, MotionEvent.ACTION_MOVE, down, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, down, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, down, x + dx, y + dy);
    }

    /** A tap the gesture detectors confirm as a single tap. */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        touch(view, MotionEvent.ACTION_UP, down, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Clears what a finished editor screen may leave in the shared workspace. */
    public static void resetWorkSpace() {
        WorkSpace.bitmaps = new Bitmap[12];
        WorkSpace.imageUris = new Uri[12];
        WorkSpace.gridView = null;
        WorkSpace.contentLayout = null;
        WorkSpace.currentFragment = null;
        WorkSpace.editingSticker = null;
        WorkSpace.mainCollageActivity = null;
        WorkSpace.blenderBgActivity = null;
        WorkSpace.overlayActivity = null;
        WorkSpace.nameOnCakeActivity = null;
    }

    /**
     * Points the app's config_url at the project's stand-in server (one for the test class), then
     * fetches the config and the app config as the splash and home screens do.
     */
    public static void installConfig() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (base == null) base = "http://127.0.0.1:" + (server = new StandInServer("127.0.0.1", 0)).start();
        sh.getInstance(activity).storeString("config_url", base + "/config");
        Object[] done = new Object[2];
        logger.f(activity, new ls() {
            public void onSuccessMessage() { done[0] = true; }
            public void onErrorMessage() { done[0] = false; }
        });
        waitFor("the config", () -> done[0] != null);
        uapps u = sh.getInstance(activity).getUapps();
        APIServiceWrapper.getInstance(activity).getConfig(sh.getApp3(u.getConfigapp(), ex.getStApp3(u.getKeydata())),
                new ParsedRequestListener<ConfigResponse>() {
                    public void onResponse(ConfigResponse response) { done[1] = response; }
                    public void onError(ANError anError) { done[1] = anError; }
                });
        waitFor("the app config", () -> done[1] != null);
        assertNotNull(MyApplication.loadConfig());
    }
}
