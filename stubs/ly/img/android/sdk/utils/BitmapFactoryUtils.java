// Stand-in for the missing part of the photo-editor SDK: resource decoding.
package ly.img.android.sdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapFactoryUtils {
    public static final Bitmap NOTING_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public static Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /** Draws the drawable resource into a new bitmap of the given size. */
    public static Bitmap drawResource(Resources resources, int id, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = resources.getDrawable(id, null);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
