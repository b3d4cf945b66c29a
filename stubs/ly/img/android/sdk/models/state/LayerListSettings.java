// Stand-in for the missing part of the photo-editor SDK: the layers of the editor, bottom to top, and the selected one.
package ly.img.android.sdk.models.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.AbstractEditorTool;

public class LayerListSettings extends Settings<LayerListSettings.Event> {
    public interface LayerSettings extends Parcelable {
        LayerI getLayer();

        LayerI getOrCreateLayer(Context context);

        Class<? extends AbstractEditorTool> getLayerToolClass();

        boolean isInEditMode();

        void setIsInEditMode(boolean isInEditMode);

        boolean hasNonDefaults();

        boolean isSingleton();
    }

    public enum Event {
        SELECTED_LAYER
    }

    private final List<LayerSettings> layers = new ArrayList<>();
    private LayerSettings selected;

    public LayerListSettings() {
        super(Event.class);
    }

    public List<LayerSettings> getLayerSettingsList() {
        return layers;
    }

    public LayerSettings getSelected() {
        return selected;
    }

    public void setSelected(LayerSettings layerSettings) {
        selected = layerSettings;
        notifyPropertyChanged(Event.SELECTED_LAYER);
    }

    public int getZIndexOf(LayerSettings layerSettings) {
        return layers.indexOf(layerSettings);
    }

    public int getBackgroundColorInt() {
        return Color.BLACK;
    }

    /** There is no GL preview to read back here. */
    public Bitmap createPreviewScreenshot() {
        return null;
    }
}
