// Stand-in for the missing part of the photo-editor SDK: which sides of a patched frame run the full length.
package ly.img.android.sdk.models.frame;

public enum FrameLayoutMode {
    HorizontalInside, VerticalInside
}
