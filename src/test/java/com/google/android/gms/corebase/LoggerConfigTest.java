/*
 * Robolectric tests that call logger.f with a listener while a local server runs on a free port,
 * its URL stored as config_url. fetch pumps the main looper until the listener sets the shared
 * result field or ten seconds pass. The first test then checks the values read back through sh and
 * logger, and the second stops the server first and expects the error callback.
 */
package com.google.android.gms.corebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.google.android.exoplayer.ex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** logger.f against the stand-in server, its address put in the config_url setting. */
@RunWith(RobolectricTestRunner.class)
public class LoggerConfigTest {
    private StandInServer server;
    private int port;
    private Activity activity;
    /**
     * Volatile because the listener may write it from a thread other than the polling loop; null
     * means no callback has arrived yet.
     */
    private volatile String result;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new StandInServer("127.0.0.1", 0);
        port = server.start();
        sh.getInstance(activity).storeString("config_url", "http://127.0.0.1:" + port + "/config");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String fetch() throws InterruptedException {
        logger.f(activity, new ls() {
            @Override
            public void onSuccessMessage() {
                result = "success";
            }

            @Override
            public void onErrorMessage() {
                result = "error";
            }
        });
        // idleMainLooper runs callbacks posted to the main thread, and the sleep gives background
        // work time to progress; if neither callback comes, fetch returns null and the
        // assertEquals fails.
        for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void fetchStoresUappsAndDelays() throws Exception {
        assertTrue(ex.noProxy());
        assertEquals("success", fetch());
        uapps u = sh.getInstance(activity).getUapps();
        assertEquals("StandInStudio", u.getStore());
        assertEquals(1, u.getPopopenapp());
        String configUrl = sh.getApp3(u.getConfigapp(), ex.getStApp3(u.getKeydata()));
        // The port differs on every run, so only the authority and the /app ending of the URL are
        // compared, not the whole string.
        assertEquals("127.0.0.1:" + port, Uri.parse(configUrl).getAuthority());
        assertTrue(configUrl, configUrl.endsWith("/app"));
        assertEquals(7, logger.getSplash_delay(activity));
        assertEquals(1500, logger.getAdsshow_delay(activity));
        assertEquals(30, logger.getAdstime_delay(activity));
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, logger.getFlag_ads_10(activity));
    }

    @Test
    public void stoppedServerReachesOnErrorMessage() throws Exception {
        server.stop();
        assertEquals("error", fetch());
    }
}
