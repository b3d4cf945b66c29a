// Stand-in for the app's servers, which can't be had here: one small HTTP server that serves a few
// items of each thing the app reads remotely, in the format its code reads. It stands in for them
// only: plain placeholder images, made-up names, no accounts. JDK only, so it also runs on its own:
//   java -cp target/classes server.StandInServer <host> <port>
// Paths: /config the ad/app config (plain JSON, read by corebase.logger.f); /app the app config
// (image links by id, read by APIServiceWrapper.getConfig); /list/<id> the lists; /img/<s>_<rrggbb>.<png|gif>
// the images. The app config and the lists are AES/ECB/PKCS5 + Base64 under a key made at each
// start; the config hands it out in "keydata", encoded as ex.getStApp3 decodes it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private final String host;
    private final int port;
    private final String key;
    private HttpServer server;
    private String base;

    public StandInServer(String host, int port) {
        this.host = host;
        this.port = port;
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder k = new StringBuilder();
        for (int i = 0; i < 16; i++) k.append(chars.charAt(random.nextInt(chars.length())));
        key = k.toString();
    }

    /** Starts serving; returns the port (the one given, or the one picked for port 0). */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://" + host + ":" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    /** Closes the port; a second call does nothing. */
    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StandInServer <host> <port>");
            System.exit(2);
        }
        StandInServer s = new StandInServer(args[0], Integer.parseInt(args[1]));
        s.start();
        System.out.println("Stand-in server on " + s.base + "/config");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "text/plain";
        try {
            if (path.equals("/config")) {
                body = config().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.equals("/app")) {
                body = encrypt(app()).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/list/") && list(path.substring(6)) != null) {
                body = encrypt(list(path.substring(6))).getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("/img/[rc]_[0-9a-f]{6}\\.(png|gif)")) {
                int rgb = Integer.parseInt(path.substring(7, 13), 16);
                boolean gif = path.endsWith(".gif");
                body = gif ? gif(rgb, 64) : png(rgb, path.charAt(5) == 'c', 256);
                type = gif ? "image/gif" : "image/png";
            } else {
                body = null;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- content

    /** The ad/app config: uapps and the ad settings, stored by logger.f under "uapps" and "ads". */
    private String config() throws Exception {
        String configapp = encrypt(b64(b64(base + "/app")));
        return "{\"uapps\":{\"keydata\":\"" + keydata() + "\",\"configapp\":\"" + configapp
                + "\",\"store\":\"StandInStudio\",\"popopenapp\":1},"
                + "\"ads\":{\"splash_delay\":7,\"adsshow_delay\":1500,\"adstime_delay\":30,"
                + "\"count_preview_back\":3,\"count_discard\":3,\"inAppPurchase\":false,"
                + "\"flag_ads_10\":[1,1,1,1,1,1,1,1,1,1]}}";
    }

    /** The app config: one link per list id ("90" holds the PIP categories). */
    private String app() {
        StringBuilder sb = new StringBuilder("{\"images\":[");
        String[] ids = {"40", "50", "60", "61", "70", "80", "101", "90"};
        for (int i = 0; i < ids.length; i++) {
            sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(ids[i]).append("\",\"name\":\"list ")
                    .append(ids[i]).append("\",\"linkimage\":\"").append(base).append("/list/").append(ids[i]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private String list(String id) {
        switch (id) {
            case "40": return "{\"category\":[" + cat("Cakes", "r", "png", "f48fb1", "f06292", "ec407a") + ","
                    + cat("Cards", "r", "png", "ce93d8", "ba68c8", "ab47bc") + "]}";
            case "50": return "{\"category\":[" + cat("Nature", "r", "png", "a5d6a7", "66bb6a", "388e3c") + ","
                    + cat("Sky", "r", "png", "90caf9", "42a5f5", "1e88e5") + "]}";
            case "80": return "{\"category\":[" + cat("Light", "r", "png", "fff59d", "ffee58", "fdd835") + "]}";
            case "101": return "{\"category\":[" + cat("Shapes", "c", "png", "ff7043", "26c6da", "7e57c2") + "]}";
            case "61": return "{\"category\":[" + cat("Party", "r", "gif", "ef5350", "ffa726", "66bb6a") + ","
                    + cat("Birthday", "r", "gif", "ec407a", "7e57c2") + "]}";
            case "70": return "{\"Messages\":{\"Birthday\":[" + img("r", "gif", "ab47bc") + "," + img("r", "gif", "5c6bc0")
                    + "],\"Love\":[" + img("r", "gif", "ec407a") + "," + img("r", "gif", "e53935") + "]}}";
            case "60": return "{\"category\":[" + frames("Birthday", "e91e63", "f8bbd0", "f48fb1") + ","
                    + frames("Love", "d32f2f", "ef9a9a", "e57373") + "]}";
            case "90": return "{\"category\":[" + pip("Hearts", "ad1457", "880e4f") + "," + pip("Circles", "00838f", "006064") + "]}";
            default: return null;
        }
    }

    private String img(String shape, String ext, String rgb) {
        return "\"" + base + "/img/" + shape + "_" + rgb + "." + ext + "\"";
    }

    /** {"default":..,"name":..,"images":[..]}: birthday images, blend backgrounds, overlays, stickers, gifs. */
    private String cat(String name, String shape, String ext, String... rgbs) {
        StringBuilder images = new StringBuilder();
        for (String rgb : rgbs) images.append(images.length() > 0 ? "," : "").append(img(shape, ext, rgb));
        return "{\"default\":" + img(shape, ext, rgbs[0]) + ",\"name\":\"" + name + "\",\"images\":[" + images + "]}";
    }

    private String frames(String name, String color, String... rgbs) {
        StringBuilder items = new StringBuilder();
        for (String rgb : rgbs) {
            items.append(items.length() > 0 ? "," : "").append("{\"full_image\":").append(img("r", "png", rgb))
                    .append(",\"preview\":").append(img("r", "png", rgb)).append("}");
        }
        return "{\"name\":\"" + name + "\",\"preview\":" + img("r", "png", rgbs[0]) + ",\"color_code\":\"" + color
                + "\",\"sub_category\":[" + items + "]}";
    }

    private String pip(String name, String... rgbs) {
        StringBuilder items = new StringBuilder();
        for (String rgb : rgbs) {
            items.append(items.length() > 0 ? "," : "").append("{\"orig_url\":").append(img("c", "png", rgb))
                    .append(",\"thumb_url\":").append(img("c", "png", rgb)).append(",\"sample_url\":")
                    .append(img("r", "png", rgb)).append("}");
        }
        return "{\"name\":\"" + name + "\",\"sub_category\":[" + items + "]}";
    }

    // ---- encoding (the inverse of the app's decoders, for this server's own key)

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** As CrossUtils.decrypt reads it: AES/ECB/PKCS5, then Base64. */
    private String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * ex.getStApp3 takes Base64 off, turns ':' '-' '|' into 'X' 'Y' 'z', then takes Base64 off
     * twice; so: Base64 twice, 'X' 'Y' 'z' back to ':' '-' '|', Base64 once more.
     */
    private String keydata() {
        String twice = b64(b64(key));
        return b64(twice.replace('X', ':').replace('Y', '-').replace('z', '|'));
    }

    // ---- placeholder images: one solid shape each

    private static byte[] png(int rgb, boolean circle, int size) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            float r = size / 2f;
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    float dx = x + 0.5f - r, dy = y + 0.5f - r;
                    boolean in = !circle || dx * dx + dy * dy <= r * r;
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                    z.write(in ? 255 : 0);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 6, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /**
     * A one-colour GIF. Its LZW data is a clear code before every two pixels, so the codes stay
     * 3 bits wide and nothing needs compressing.
     */
    private static byte[] gif(int rgb, int size) {
        ByteArrayOutputStream codes = new ByteArrayOutputStream();
        int acc = 0, bits = 0;
        int[] seq = {4, 0, 0};
        for (int i = 0, n = size * size / 2 * 3 + 1; i < n; i++) {
            acc |= (i == n - 1 ? 5 : seq[i % 3]) << bits;
            bits += 3;
            while (bits >= 8) {
                codes.write(acc);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) codes.write(acc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{(byte) size, (byte) (size >> 8), (byte) size, (byte) (size >> 8), (byte) 0x80, 0, 0,
                (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0,
                0x2c, 0, 0, 0, 0, (byte) size, (byte) (size >> 8), (byte) size, (byte) (size >> 8), 0, 2});
        byte[] data = codes.toByteArray();
        for (int i = 0; i < data.length; i += 255) {
            int len = Math.min(255, data.length - i);
            out.write(len);
            out.write(data, i, len);
        }
        out.writeBytes(new byte[]{0, 0x3b});
        return out.toByteArray();
    }
}
