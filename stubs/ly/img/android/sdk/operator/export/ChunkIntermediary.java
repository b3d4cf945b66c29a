// Stand-in for the missing part of the photo-editor SDK: renders a region in horizontal stripes and joins them.
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class ChunkIntermediary {
    public interface BitmapOperation {
        Bitmap run(Rect resultRect, int chunks, int executedChunks);
    }

    private final Rect region = new Rect();
    private final int chunks;

    public ChunkIntermediary(RectF region, int chunks, Matrix matrix) {
        region.roundOut(this.region);
        this.chunks = chunks;
    }

    public static Rect scaleRectSize(Rect rect, float scale) {
        return new Rect(Math.round(rect.left * scale), Math.round(rect.top * scale), Math.round(rect.right * scale), Math.round(rect.bottom * scale));
    }

    public static RectF scaleRectFSize(RectF rect, float scale) {
        return new RectF(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
    }

    public Bitmap combineChunkRequests(BitmapOperation operation) {
        Bitmap result = Bitmap.createBitmap(region.width(), region.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int step = (region.height() + chunks - 1) / chunks;
        for (int i = 0; i < chunks; i++) {
            Rect part = new Rect(region.left, region.top + i * step, region.right, Math.min(region.bottom, region.top + (i + 1) * step));
            Bitmap chunk = operation.run(part, chunks, i);
            if (chunk != null) {
                canvas.drawBitmap(chunk, null, new Rect(0, part.top - region.top, region.width(), part.bottom - region.top), null);
            }
        }
        return result;
    }
}
