// Stand-in for NativeStackBlur (com.commit451.nativestackblur), which no registry serves: the one
// call the app makes, done in Java. Each colour channel is averaged over a sliding window twice
// per axis, which weighs the neighbours like a stack (triangle) and gives a soft blur.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    /** A blurred copy of the bitmap; the original is left as it is. */
    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth(), h = original.getHeight();
        int[] pixels = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) boxBlur(pixels, y * w, 1, w, r);
            for (int x = 0; x < w; x++) boxBlur(pixels, x, w, h, r);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Averages one row or column (n pixels from start, step apart) over 2r+1 pixels, edges repeated. */
    private static void boxBlur(int[] pixels, int start, int step, int n, int r) {
        int[] line = new int[n];
        for (int i = 0; i < n; i++) line[i] = pixels[start + i * step];
        long a = 0, red = 0, g = 0, b = 0;
        for (int i = -r; i <= r; i++) {
            int p = line[Math.min(n - 1, Math.max(0, i))];
            a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
        }
        int size = 2 * r + 1;
        for (int i = 0; i < n; i++) {
            pixels[start + i * step] = (int) (a / size) << 24 | (int) (red / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
            int in = line[Math.min(n - 1, i + r + 1)], out = line[Math.max(0, i - r)];
            a += (in >>> 24) - (out >>> 24);
            red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }
}
