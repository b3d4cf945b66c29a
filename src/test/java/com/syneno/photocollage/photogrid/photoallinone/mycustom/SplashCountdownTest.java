package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.sh;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The splash countdown runs for the stored splash delay, fetched from the stand-in server. RxJava is
 * instrumented so that its timer reads Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.reactivex")
public class SplashCountdownTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Seconds from the splash's start until it opens the home screen. */
    private static int secondsToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int seconds = 0;
        while (shadowOf(splash).getNextStartedActivity() == null && seconds < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            seconds++;
        }
        return seconds;
    }

    @Test
    public void countdownFollowsTheDelayClampedTo5To20Seconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = new StandInServer("127.0.0.1", 0);
        sh.getInstance(app).storeString("config_url", "http://127.0.0.1:" + server.start() + "/config");
        // Nothing stored yet: 5 s, ticks 0..4. This splash's fetch stores the served 7.
        assertEquals(4, secondsToHome());
        for (long end = System.currentTimeMillis() + 10000; sh.getInstance(app).getUapps().getKeydata() == null
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(6, secondsToHome());
        sh.getInstance(app).storeString(logger.ADS, "{\"splash_delay\":30}");
        assertEquals(19, secondsToHome());
    }
}
