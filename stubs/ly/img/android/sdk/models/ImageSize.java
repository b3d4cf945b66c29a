// Stand-in for the missing part of the photo-editor SDK: a width and height.
package ly.img.android.sdk.models;

public class ImageSize {
    public static final ImageSize ZERO = new ImageSize(0, 0);

    public final int width, height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
