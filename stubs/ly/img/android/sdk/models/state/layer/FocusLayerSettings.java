// Stand-in for the missing part of the photo-editor SDK: the focus layer's settings (no members are used here).
package ly.img.android.sdk.models.state.layer;

public class FocusLayerSettings {
}
