// Stand-in for the missing part of the photo-editor SDK: a colour item.
package ly.img.android.sdk.models.config.interfaces;

public interface ColorConfigInterface {
    int getColor();
}
