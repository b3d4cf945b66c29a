// Stand-in for the missing part of the photo-editor SDK: the focus tool and its modes.
package ly.img.android.sdk.tools;

public abstract class FocusEditorTool extends AbstractEditorTool {
    public enum MODE {
        NO_FOCUS, RADIAL, LINEAR
    }
}
