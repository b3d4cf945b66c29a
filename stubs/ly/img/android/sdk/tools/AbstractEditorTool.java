// Stand-in for the missing part of the photo-editor SDK: the base of the editor tools (no tool UI here).
package ly.img.android.sdk.tools;

public abstract class AbstractEditorTool {
}
