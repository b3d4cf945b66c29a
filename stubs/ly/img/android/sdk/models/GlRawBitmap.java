// Stand-in for the missing part of the photo-editor SDK: pixels read back from GL.
package ly.img.android.sdk.models;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class GlRawBitmap {
    public final int width, height;
    private final ByteBuffer buffer;

    public GlRawBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        buffer = ByteBuffer.allocateDirect(width * height * 4);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.position(0);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }
}
