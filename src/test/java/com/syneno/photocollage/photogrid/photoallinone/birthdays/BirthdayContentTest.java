/*
 * Opens each birthday content screen under Robolectric with native graphics, against a local HTTP
 * server that is started once and reused by every test. It checks that items load and can be
 * picked, saved and handed to a share chooser. setUp clears FileProvider's cached roots, copies
 * the server's UAPPS section into stored settings and fetches the app config. It blocks until a
 * response or error arrives and then requires a loaded config, so every test starts with the
 * config in place. Helpers open an activity through setup, check the image loader's disk cache and
 * take the last started chooser's ACTION_SEND intent; waiting and item clicks come from
 * EditorTestKit.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.corebase.sh;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.syneno.photocollage.photogrid.photoallinone.DownloadFrameActivity;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayCardsActivity;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayQuotesActivity;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MainCollageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyGifPhotoActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyMessagesActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Constants;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The birthday screens' content from the stand-in server: cards, frames into the collage, quotes,
 * the home Gif screen and messages, each picked, saved or shared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirthdayContentTest {
    /**
     * Static, so the server started by the first test serves all the later ones through the same
     * address.
     */
    private static String base;
    private Application app;

    /** The stand-in server (one for the class), its config stored as the splash screen stores it. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (base == null) base = "http://127.0.0.1:" + new StandInServer("127.0.0.1", 0).start();
        // FileProvider keeps the first test's folders; each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access must be opened first; if the library renames sCache,
        // getDeclaredField throws and every test fails in setup.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        try (InputStream in = new URL(base + "/config").openStream()) {
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the UAPPS object of the served config JSON is stored, as a string under the
            // same key.
            sh.getInstance(app).storeString(sh.UAPPS, new JSONObject(config).getJSONObject(sh.UAPPS).toString());
        }
        Object[] done = new Object[1];
        // The listener records a success or an error alike. The wait only needs some result, and
        // assertNotNull below decides whether the config actually loaded.
        APIServiceWrapper.getInstance(app).getConfig(base + "/app", new ParsedRequestListener<ConfigResponse>() {
            @Override
            public void onResponse(ConfigResponse response) {
                done[0] = response;
            }

            @Override
            public void onError(ANError anError) {
                done[0] = anError;
            }
        });
        waitFor("the app config", () -> done[0] != null);
        assertNotNull(MyApplication.loadConfig());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent means a plain intent for the class; setup drives create, start and resume
        // before the activity is returned.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    /**
     * True once the image loader's disk cache holds a file for the URL, that is, once the download
     * has been stored.
     */
    static boolean cached(String url) {
        return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null;
    }

    /** The chooser started last, and the intent it offers. */
    private Intent shared() throws InterruptedException {
        // Peeking waits without consuming the intent; getNextStartedActivity then removes the
        // chooser from the queue, so a later call sees only what starts after it.
        waitFor("a chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * Used by the home Gif and message screens. It waits for at least minItems rows and selects
     * the first; Save must then start DetailImageActivity, and Share must offer a stream through
     * the chooser.
     */
    private void savedAndShared(RecyclerView list, int minItems) throws Exception {
        waitFor("the GIFs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= minItems);
        clickItem(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivGifSave).performClick();
        waitFor("the saved one shown", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DetailImageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivGifShare).performClick();
        assertNotNull(shared().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cardPickedAndShared() throws Exception {
        BirthdayCardsActivity cards = open(BirthdayCardsActivity.class, null);
        RecyclerView sub = cards.findViewById(R.id.rvSubCards);
        // Exactly three cards must appear in the lower list. The wait after picking position 1
        // needs both that image in the disk cache and a bitmap in the main card view.
        waitFor("the cards", () -> sub.getAdapter() != null && sub.getAdapter().getItemCount() == 3);
        clickItem(sub, 1);
        waitFor("the picked card", () -> cached(base + "/img/r_f06292.png")
                && cards.<android.widget.ImageView>findViewById(R.id.ivMainCard).getDrawable() instanceof BitmapDrawable);
        cards.findViewById(R.id.imageViewSave).performClick();
        Uri stream = shared().getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream handed to the chooser must name a JPEG file.
        assertTrue(stream.toString().endsWith(".jpg"));
    }

    @Test
    public void birthdayFrameOpensTheCollageWithIt() throws Exception {
        // With the birthday flag set, the frames screen must list exactly two frames.
        Intent intent = new Intent(app, DownloadFrameActivity.class).putExtra(Constants.intentFromBirthdayKey, true);
        DownloadFrameActivity frames = open(DownloadFrameActivity.class, intent);
        RecyclerView list = frames.findViewById(R.id.recyclerViewContent);
        waitFor("the birthday frames", () -> list.getAdapter().getItemCount() == 2);
        clickItem(list, 0);
        // Picking a frame starts the collage directly, carrying the frame's image URL in
        // fullImagePath.
        Intent collage = shadowOf(app).getNextStartedActivity();
        assertEquals(MainCollageActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(base + "/img/r_f8bbd0.png", collage.getStringExtra("fullImagePath"));
        // The wait below reads WorkSpace's static gridView, so the workspace is reset before the
        // collage opens.
        resetWorkSpace();
        MainCollageActivity screen = open(MainCollageActivity.class, collage);
        // Choosing the first grid layout asks for a photo. answer returns an 80 by 60 red bitmap
        // for that request, and the frame must then be a bitmap background on the grid view's
        // fourth child.
        clickItem(screen.findViewById(R.id.recyclerViewGrid), 0);
        answer(screen, 188, Activity.RESULT_OK, picked(photo("red", 80, 60, 0xFFFF0000)));
        waitFor("the frame as border", () -> WorkSpace.gridView != null && WorkSpace.gridView.getChildCount() > 3
                && WorkSpace.gridView.getChildAt(3).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void quoteCopiedAndShared() throws Exception {
        BirthdayQuotesActivity quotes = open(BirthdayQuotesActivity.class, null);
        RecyclerView list = quotes.findViewById(R.id.rvBirthdayTextQuote);
        // The quotes are present right after setup with no wait, and there must be exactly five.
        assertEquals(5, list.getAdapter().getItemCount());
        clickItem(list, 0);
        // Tapping the quote text copies it, so the clipboard's first item must start with the
        // greeting; Share must then send the same text as EXTRA_TEXT.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvQuote).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Happy birthday!"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivShare).performClick();
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).startsWith("Happy birthday!"));
    }

    @Test
    public void homeGifsSavedAndShared() throws Exception {
        MyGifPhotoActivity gifs = open(MyGifPhotoActivity.class, null);
        savedAndShared(gifs.findViewById(R.id.rvGif), 3);
        // Besides at least three GIFs, the side menu must hold two categories.
        assertEquals(2, ((RecyclerView) gifs.findViewById(R.id.recyclerViewMenu)).getAdapter().getItemCount());
    }

    @Test
    public void messageCategoriesImagesDownloadedAndShared() throws Exception {
        MyMessagesActivity messages = open(MyMessagesActivity.class, null);
        RecyclerView categories = messages.findViewById(R.id.recyclerViewMenu);
        RecyclerView images = messages.findViewById(R.id.rvGif);
        waitFor("the categories", () -> categories.getAdapter().getItemCount() == 2 && images.getAdapter() != null);
        // The drawer is opened before the second category is chosen, and the title must then read
        // Love.
        messages.findViewById(R.id.imageViewDrawer).performClick();
        clickItem(categories, 1);
        assertEquals("Love", ((android.widget.TextView) messages.findViewById(R.id.textViewTitle)).getText().toString());
        clickItem(images, 0);
        // Tapping the first image downloads it; the wait holds until that GIF is in the disk
        // cache, and then save and share run with at least two images.
        waitFor("the image in the cache", () -> cached(base + "/img/r_ec407a.gif"));
        savedAndShared(images, 2);
    }
}
