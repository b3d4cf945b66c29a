// Stand-in for the missing part of the photo-editor SDK: one image of a patched frame.
package ly.img.android.sdk.models.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.ImageSize;

public class ImageTile implements Parcelable {
    public static final Creator<ImageTile> CREATOR = new Creator<ImageTile>() {
        @Override
        public ImageTile createFromParcel(Parcel in) {
            return new ImageTile((ImageSource) in.readParcelable(ImageSource.class.getClassLoader()));
        }

        @Override
        public ImageTile[] newArray(int size) {
            return new ImageTile[size];
        }
    };
    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final ImageSource source;

    public ImageTile(ImageSource source) {
        this.source = source;
    }

    public ImageSize size() {
        return source.getSize();
    }

    public void draw(Canvas canvas, RectF destination, RectF cropRect) {
        draw(canvas, destination, FrameTileMode.Stretch, true, cropRect);
    }

    /** Fills destination, repeating the tile along its length (horizontal or not) in Repeat mode. */
    public void draw(Canvas canvas, RectF destination, FrameTileMode mode, boolean horizontal, RectF cropRect) {
        Bitmap bitmap = source.getBitmap(Math.max(1, Math.round(destination.width())), Math.max(1, Math.round(destination.height())), false);
        float length = horizontal ? destination.width() : destination.height();
        float tile = mode != FrameTileMode.Repeat ? length : horizontal
                ? bitmap.getWidth() * destination.height() / bitmap.getHeight()
                : bitmap.getHeight() * destination.width() / bitmap.getWidth();
        canvas.save();
        canvas.clipRect(cropRect);
        canvas.clipRect(destination);
        for (float pos = 0; pos < length; pos += tile) {
            canvas.drawBitmap(bitmap, null, horizontal
                    ? new RectF(destination.left + pos, destination.top, destination.left + pos + tile, destination.bottom)
                    : new RectF(destination.left, destination.top + pos, destination.right, destination.top + pos + tile), PAINT);
        }
        canvas.restore();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(source, flags);
    }
}
