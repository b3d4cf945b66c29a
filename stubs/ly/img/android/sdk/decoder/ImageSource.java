// Stand-in for the missing part of the photo-editor SDK: an image given by a drawable resource or a Uri, decoded on demand.
package ly.img.android.sdk.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import ly.img.android.PESDK;
import ly.img.android.sdk.models.ImageSize;

public class ImageSource implements Parcelable {
    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel in) {
            return new ImageSource(in.readInt(), (Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };
    private final int resource;
    private final Uri uri;

    private ImageSource(int resource, Uri uri) {
        this.resource = resource;
        this.uri = uri;
    }

    public static ImageSource create(int resource) {
        return new ImageSource(resource, null);
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(0, uri);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try (InputStream in = uri != null
                ? PESDK.getAppContext().getContentResolver().openInputStream(uri)
                : PESDK.getAppResource().openRawResource(resource)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public ImageSize getSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** Decodes at least width x height (halving while that holds), or exactly that size. */
    public Bitmap getBitmap(int width, int height, boolean exact) {
        ImageSize size = getSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (size.width / (options.inSampleSize * 2) >= width && size.height / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(options);
        return exact && bitmap != null ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }

    /** The part inside cropRect of the image stretched over frameRect. */
    public Bitmap getBitmap(Rect frameRect, RectF cropRect) {
        Bitmap bitmap = getBitmap(frameRect.width(), frameRect.height(), true);
        Rect part = new Rect();
        cropRect.roundOut(part);
        part.offset(-frameRect.left, -frameRect.top);
        if (bitmap == null || !part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height());
    }

    public void logErrorIfScaledResource() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSource && resource == ((ImageSource) o).resource && Objects.equals(uri, ((ImageSource) o).uri);
    }

    @Override
    public int hashCode() {
        return 31 * resource + Objects.hashCode(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resource);
        dest.writeParcelable(uri, flags);
    }
}
