// Stand-in for the missing part of the photo-editor SDK: the blend modes of overlays (their order is the shader's mode number).
package ly.img.android.sdk.models.constant;

public enum BlendMode {
    NORMAL, OVERLAY
}
