/*
 * Checks every list request of APIServiceWrapper against a local HTTP server on a free port, then
 * the error path once the server stops. The single test first stores the config URL and waits for
 * the success or error callback passed to logger.f. It then fetches the app config, and calls each
 * list method by reflection with the URL that MyApplication.getImageLinks holds for that list's
 * config id. Responses and errors both land in a one-slot array, which await polls while running
 * the main looper, so the steps run in the order written.
 */
package com.syneno.photocollage.photogrid.photoallinone.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.exoplayer.ex;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ls;
import com.google.android.gms.corebase.sh;
import com.google.android.gms.corebase.uapps;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.api.request.FrameData;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Every list a screen fetches through APIServiceWrapper, served by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServedListsTest {
    /**
     * Assigned inside the test rather than in a setup method; tearDown stops it after the test has
     * run.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls box[0] for up to ten seconds, idling the main looper every 10 ms so callbacks posted
     * to it can run. Returns whatever arrived, or null if nothing did, and the caller's cast or
     * assertion then fails.
     */
    private static Object await(Object[] box) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; box[0] == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return box[0];
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ParsedRequestListener into(final Object[] box) {
        return new ParsedRequestListener() {
            @Override
            public void onResponse(Object response) {
                box[0] = response;
            }

            @Override
            public void onError(ANError anError) {
                box[0] = anError;
            }
        };
    }

    @Test
    public void eachListReturnsTheServedItemsAndAStoppedServerAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the server choose a free port; start returns the chosen port, which goes
        // into the stored config URL.
        server = new StandInServer("127.0.0.1", 0);
        sh.getInstance(activity).storeString("config_url", "http://127.0.0.1:" + server.start() + "/config");
        final Object[] done = new Object[1];
        // The callbacks set true or false, so the assertion below needs the success callback
        // before any list is requested.
        logger.f(activity, new ls() {
            public void onSuccessMessage() { done[0] = true; }
            public void onErrorMessage() { done[0] = false; }
        });
        assertEquals(true, await(done));

        APIServiceWrapper api = APIServiceWrapper.getInstance(activity);
        uapps u = sh.getInstance(activity).getUapps();
        Object[] config = new Object[1];
        api.getConfig(sh.getApp3(u.getConfigapp(), ex.getStApp3(u.getKeydata())), into(config));
        // The config must carry eight image entries and leave a loaded config behind, because the
        // list URLs below are looked up by config id.
        assertEquals(8, ((ConfigResponse) await(config)).images.size());
        assertTrue(MyApplication.loadConfig() != null);

        // method, config id, items served, name of the first
        String[][] lists = {{"getBirthdays", "40", "2", "Cakes"}, {"getBlendBackgrounds", "50", "2", "Nature"},
                {"getOverlays", "80", "1", "Light"}, {"getStickers", "101", "1", "Shapes"}, {"getFrames", "60", "2", "Birthday"},
                {"getGifs", "61", "2", "Party"}, {"getMessages", "70", "2", "Birthday"}, {"getPipCategories", "90", "2", "Hearts"}};
        // Each row is looked up by name with the signature (String, ParsedRequestListener), so a
        // renamed method or a changed signature throws NoSuchMethodException. For example,
        // getOverlays gets the link stored under "80" and must return one item named Light.
        for (String[] list : lists) {
            Object[] box = new Object[1];
            APIServiceWrapper.class.getMethod(list[0], String.class, ParsedRequestListener.class)
                    .invoke(api, MyApplication.getImageLinks().get(list[1]), into(box));
            List<?> items = (List<?>) await(box);
            assertEquals(list[0], Integer.parseInt(list[2]), items.size());
            Object first = items.get(0);
            // FrameData carries its name in the public categoryName field; every other item type
            // is read through a getName method found by reflection.
            String name = first instanceof FrameData ? ((FrameData) first).categoryName
                    : (String) first.getClass().getMethod("getName").invoke(first);
            assertEquals(list[0], list[3], name);
        }

        Object[] cakes = new Object[1];
        api.getBirthdays(MyApplication.getImageLinks().get("40"), into(cakes));
        // The first image URL of the first birthday group must download and decode to a bitmap 256
        // pixels wide.
        String image = ((List<BirthdayImages>) await(cakes)).get(0).getImages().get(0);
        try (InputStream in = new URL(image).openStream()) {
            assertEquals(256, BitmapFactory.decodeStream(in).getWidth());
        }

        // With the server stopped, the same birthday request must reach onError with an ANError;
        // if neither callback fires, await returns null and the instanceof check fails.
        server.stop();
        Object[] error = new Object[1];
        api.getBirthdays(MyApplication.getImageLinks().get("40"), into(error));
        assertTrue(await(error) instanceof ANError);
    }
}
