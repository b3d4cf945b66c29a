package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.corebase.sh;
import com.sun.net.httpserver.HttpServer;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the editor screens' tests share: photos on disk, waiting for loads, touches, and the stand-in
 * list server on 127.0.0.1 whose addresses go into the app's config as the app stores it.
 */
public final class EditorTestKit {
    private static final String KEY = "test-key-16bytes";
    public static final int SMALL = 0xFFC62828, FULL = 0xFF2E7D32;
    private static HttpServer server;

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

    /** The address of a path on the list server, which is started once for all tests. */
    public static synchronized String url(String path) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path1 = exchange.getRequestURI().getPath();
                byte[] bytes;
                try {
                    bytes = path1.startsWith("/list/") ? encrypt(list(path1.substring(6))) : image(path1);
                } catch (Exception e) {
                    bytes = new byte[0];
                }
                exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The list served for a config entry: one category of two images, or two frames. */
    private static String list(String name) throws Exception {
        String small = url("/img/" + name + "/small/1.jpg"), small2 = url("/img/" + name + "/small/2.jpg");
        if (name.equals("frames")) {
            return "{\"category\":[{\"name\":\"Birthday\",\"preview\":\"" + small + "\",\"color_code\":\"ff0000\","
                    + "\"sub_category\":[{\"full_image\":\"" + url("/img/frames/full/1.png") + "\",\"preview\":\"" + small + "\"}]}]}";
        }
        return "{\"category\":[{\"name\":\"" + name + "\",\"default\":\"" + small + "\",\"images\":[\"" + small + "\",\"" + small2 + "\"]}]}";
    }

    /** Every image path answers a small PNG: red for a thumbnail ("small"), green for the rest. */
    private static byte[] image(String path) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(path.contains("/small/") ? SMALL : FULL);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"));
        return Base64.getEncoder().encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Stores the key data and a config whose links point at the list server, the way the app keeps
     * them, and loads it.
     */
    public static void installConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Base64.Encoder b64 = Base64.getEncoder();
        String keydata = b64.encodeToString(b64.encode(b64.encode(KEY.getBytes())));
        sh.getInstance(context).storeString(sh.UAPPS, "{\"keydata\":\"" + keydata + "\"}");
        String[][] links = {{"101", "stickers"}, {"50", "grounds"}, {"80", "overlays"}, {"40", "cakes"}, {"60", "frames"}};
        StringBuilder json = new StringBuilder("{\"images\":[");
        for (String[] link : links) {
            json.append(json.length() > 11 ? "," : "").append("{\"id\":\"").append(link[0])
                    .append("\",\"name\":\"").append(link[1]).append("\",\"linkimage\":\"").append(url("/list/" + link[1])).append("\"}");
        }
        sh.getInstance(context).storeString(WorkSpace.L, json.append("]}").toString());
        assertNotNull(MyApplication.loadConfig());
        // A config loaded by an earlier test stays cached; its links are replaced by these.
        for (String[] link : links) MyApplication.getImageLinks().put(link[0], url("/list/" + link[1]));
    }
}
