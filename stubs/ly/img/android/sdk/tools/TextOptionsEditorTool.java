// Stand-in for the missing part of the photo-editor SDK: the text options tool (no tool UI here).
package ly.img.android.sdk.tools;

public abstract class TextOptionsEditorTool extends AbstractEditorTool {
}
