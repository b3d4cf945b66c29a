// Stand-in for the missing part of the photo-editor SDK: a canvas over its own bitmap.
package ly.img.android.sdk.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.concurrent.locks.ReentrantLock;

public class BitmapLayer extends Canvas {
    private final Bitmap bitmap;

    public BitmapLayer(int width, int height, Bitmap.Config config) {
        this(Bitmap.createBitmap(width, height, config));
    }

    private BitmapLayer(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    public boolean matchSize(int width, int height) {
        return bitmap.getWidth() == width && bitmap.getHeight() == height;
    }

    public BitmapLayer clear() {
        bitmap.eraseColor(Color.TRANSPARENT);
        return this;
    }

    /** Drawing goes straight into the bitmap here, so there is no buffer to start or stop. */
    public void startBuffer() {
    }

    public void stopBuffer() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A layer used from two threads, one at a time. */
    public static class ConcurrentLayer {
        private final BitmapLayer layer;
        private final ReentrantLock lock = new ReentrantLock();

        public ConcurrentLayer(int width, int height, Bitmap.Config config) {
            layer = new BitmapLayer(width, height, config);
        }

        public BitmapLayer getLockedLayer() {
            return layer;
        }

        public BitmapLayer lock() {
            lock.lock();
            return layer;
        }

        public void unlock() {
            lock.unlock();
        }
    }
}
