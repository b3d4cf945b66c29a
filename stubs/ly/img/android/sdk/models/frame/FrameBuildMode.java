// Stand-in for the missing part of the photo-editor SDK: the direction a frame side runs.
package ly.img.android.sdk.models.frame;

public enum FrameBuildMode {
    Horizontal, Vertical
}
