// Stand-in for the missing part of the photo-editor SDK: what the editor shows: image rect, stage transformation and edit mode.
package ly.img.android.sdk.models.state;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Collections;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.views.UIOverlayDrawer;

public class EditorShowState extends StateObservable<EditorShowState.Event> {
    public enum Event {
        IS_READY, CHANGE_SIZE, TRANSFORMATION, PREVIEW_DIRTY, PREVIEW_RENDERED, LAYER_DOUBLE_TAPPED, LAYER_TOUCH_START, LAYER_TOUCH_END
    }

    private final Rect imageRect = new Rect();
    private final Transformation transformation = new Transformation();

    public EditMode getEditMode() {
        return EditMode.NORMAL;
    }

    public Rect getImageRect() {
        return imageRect;
    }

    public MultiRect getImageRectF() {
        return MultiRect.obtain(imageRect);
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public MultiRect getVisibleImageRegion(Transformation transformation, MultiRect out) {
        out.set(imageRect);
        transformation.mapRect(out);
        return out;
    }

    public MultiRect getCropRegion(MultiRect out) {
        out.set(imageRect);
        return out;
    }

    public boolean imageHasTransparencySupport() {
        return false;
    }

    public void notifyLayerDoubleTapped() {
        notifyPropertyChanged(Event.LAYER_DOUBLE_TAPPED);
    }

    public void notifyLayerTouchStart() {
        notifyPropertyChanged(Event.LAYER_TOUCH_START);
    }

    public void notifyLayerTouchEnd() {
        notifyPropertyChanged(Event.LAYER_TOUCH_END);
    }

    public void callReady() {
        notifyPropertyChanged(Event.IS_READY);
    }

    public void callPreviewDirty() {
        notifyPropertyChanged(Event.PREVIEW_DIRTY);
    }

    /** The image fills the preview. */
    public void setPreviewSize(int x, int y, int width, int height) {
        imageRect.set(0, 0, width, height);
        notifyPropertyChanged(Event.CHANGE_SIZE);
    }

    public void fitImageToStage(MultiRect rect, boolean animated) {
        transformation.setRectToRect(rect, new RectF(imageRect), Matrix.ScaleToFit.CENTER);
        notifyPropertyChanged(Event.TRANSFORMATION);
    }

    public void glPreviewRendered() {
        notifyPropertyChanged(Event.PREVIEW_RENDERED);
    }

    /** The layers draw their own UI here. */
    public Iterable<UIOverlayDrawer> getUiOverlayDrawers() {
        return Collections.emptyList();
    }
}
