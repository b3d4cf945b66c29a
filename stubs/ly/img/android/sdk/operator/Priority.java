// Stand-in for the missing part of the photo-editor SDK: the order of the export operations.
package ly.img.android.sdk.operator;

public enum Priority {
    TRANSFORM
}
