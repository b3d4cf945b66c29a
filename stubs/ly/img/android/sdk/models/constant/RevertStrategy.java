// Stand-in for the missing part of the photo-editor SDK: how a revertible field is saved.
package ly.img.android.sdk.models.constant;

public enum RevertStrategy {
    REFERENCE, CLONE_REVERT
}
