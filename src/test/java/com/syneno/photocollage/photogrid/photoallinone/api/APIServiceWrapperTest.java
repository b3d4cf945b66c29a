/*
 * Robolectric tests that serve a prepared body from a JDK HttpServer on a free loopback port and
 * fetch it through APIServiceWrapper.getBirthdays. setUp stores key data derived from KEY, and
 * encrypt builds response bodies with the same key. fetchBirthdays waits for either listener
 * callback and returns what it got: the parsed list or the ANError. The success test also checks
 * the request's User-Agent and that a pref entry holding the category name was saved. The failure
 * test sends a body that is not encrypted.
 */
package com.syneno.photocollage.photogrid.photoallinone.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.corebase.sh;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A list fetched from a local server through the networking stand-in, decoded by the app's decoder. */
@RunWith(RobolectricTestRunner.class)
public class APIServiceWrapperTest {
    /** The test's own AES key; the stored key data is it Base64-encoded three times. */
    private static final String KEY = "test-key-16bytes";

    private HttpServer server;
    /**
     * Set by each test before the fetch and read on the server's thread, hence volatile.
     */
    private volatile String body;
    /**
     * Recorded by the handler on each request so the test can check the header the request
     * carried.
     */
    private volatile String userAgent;
    /**
     * A one-element array that the anonymous listener fills with either the list or the ANError;
     * the first callback ends the wait.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        // Port 0 binds a free port, which fetchBirthdays reads back through
        // getAddress().getPort(); a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        String keydata = b64(b64(b64(KEY.getBytes()).getBytes()).getBytes());
        sh.getInstance(context).storeString(sh.UAPPS, "{\"keydata\":\"" + keydata + "\"}");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String encrypt(String json) throws Exception {
        // AES in ECB mode with PKCS5 padding under the 16 bytes of KEY, which make a 128-bit key,
        // then Base64. The success test passes only if the list comes out of this text, so it
        // depends on the app reversing both steps with the key it finds in the stored key data.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"));
        return b64(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    private Object fetchBirthdays() throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/birthdays";
        APIServiceWrapper.getInstance(RuntimeEnvironment.getApplication()).getBirthdays(url,
                new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                    @Override
                    public void onResponse(ArrayList<BirthdayImages> response) {
                        result[0] = response;
                    }

                    @Override
                    public void onError(ANError anError) {
                        result[0] = anError;
                    }
                });
        // Waits up to ten seconds, pumping the main looper in case the callback is delivered
        // there; if neither callback arrives, result[0] stays null and the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no callback", result[0]);
        return result[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void decodedListReachesListener() throws Exception {
        // A single category with a default image and two images; its name, default image and image
        // count must all come through the decoding.
        body = encrypt("{\"category\":[{\"default\":\"d.png\",\"name\":\"Cakes\",\"images\":[\"a.png\",\"b.png\"]}]}");
        ArrayList<BirthdayImages> list = (ArrayList<BirthdayImages>) fetchBirthdays();
        assertEquals(1, list.size());
        assertEquals("Cakes", list.get(0).getName());
        assertEquals("d.png", list.get(0).getDefaultImage());
        assertEquals(2, list.get(0).getImages().size());
        assertEquals("Android66", userAgent);
        // The stored response must contain the category name, which shows it was saved after the
        // fetch.
        assertTrue(Utils.getAppPrefString(APIServiceWrapper.appContext, "BirthdayJsonResponce").contains("Cakes"));
    }

    @Test
    public void brokenBodyReachesOnError() throws Exception {
        body = "not encoded";
        ANError error = (ANError) fetchBirthdays();
        // A body that is not Base64 ciphertext must reach onError with the detail "Error data",
        // never onResponse.
        assertEquals("Error data", error.getErrorDetail());
    }
}
