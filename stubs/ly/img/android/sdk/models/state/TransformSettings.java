// Stand-in for the missing part of the photo-editor SDK: the crop rect and rotation.
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.state.manager.Settings;

public class TransformSettings extends Settings<TransformSettings.Event> {
    public enum Event {
        CROP_RECT, ROTATION
    }

    private final MultiRect cropRect = MultiRect.permanent();
    private float rotation;

    public TransformSettings() {
        super(Event.class);
    }

    /** No crop aspect is chosen here. */
    public AspectConfigInterface getAspectConfig() {
        return null;
    }

    public MultiRect getCropRect(MultiRect out) {
        out.set(cropRect);
        return out;
    }

    public void setCropRect(MultiRect rect) {
        cropRect.set(rect);
        notifyPropertyChanged(Event.CROP_RECT);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        notifyPropertyChanged(Event.ROTATION);
    }

    public boolean isHorizontalFlipped() {
        return false;
    }

    /** There is no crop tool layer here. */
    public TransformUILayer getLayer() {
        return null;
    }
}
