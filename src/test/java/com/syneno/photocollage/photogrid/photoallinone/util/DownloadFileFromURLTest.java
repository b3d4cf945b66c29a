/*
 * Serves a fixed body from a JDK HttpServer on the loopback address and runs DownloadFileFromURL
 * against it from a plain Robolectric activity. The test then checks that the task ends by
 * starting a chooser around an ACTION_SEND whose stream URI reads back the same bytes.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileFromURLTest {

    @Test
    public void downloadsTheFileAndSharesIt() throws Exception {
        byte[] body = "GIF89a stand-in card".getBytes("US-ASCII");
        // Port 0 picks a free port, which the URL later reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/card.gif", exchange -> {
            // Passing the body length sends a fixed-length response rather than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/card.gif";
            DownloadFileFromURL task = new DownloadFileFromURL(activity, url, "Please wait...", "Downloading", true);
            task.execute();
            // Blocks for up to 10 seconds on the background part; a timeout throws and fails the
            // test.
            task.get(10, TimeUnit.SECONDS);
            // Work posted to the main thread, such as starting the chooser, runs only once the
            // main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
            try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
                assertArrayEquals(body, in.readAllBytes());
            }
        } finally {
            // stop(0) closes at once, and sits in finally so the port is freed even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
