// Stand-in for the missing part of the photo-editor SDK: the sticker options tool (no tool UI here).
package ly.img.android.sdk.tools;

public abstract class StickerOptionsEditorTool extends AbstractEditorTool {
}
