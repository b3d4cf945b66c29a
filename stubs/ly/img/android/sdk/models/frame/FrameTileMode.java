// Stand-in for the missing part of the photo-editor SDK: how a frame side's middle tile fills its length.
package ly.img.android.sdk.models.frame;

public enum FrameTileMode {
    Repeat, Stretch
}
