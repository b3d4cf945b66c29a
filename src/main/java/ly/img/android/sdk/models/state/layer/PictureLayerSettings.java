/*
 * Settings for a picture layer that keeps no editable state of its own. It lazily builds a
 * PictureGlLayer bound to itself and holds it only weakly, so a layer that has been collected is
 * rebuilt on the next getOrCreateLayer call. It reports no edit tool, is never in edit mode, never
 * has non-default values and counts as a singleton. Parceling writes and reads nothing, so a
 * restored instance starts with an empty reference and creates a fresh layer when asked.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.sdk.layer.PictureGlLayer;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.tools.AbstractEditorTool;

public class PictureLayerSettings implements LayerListSettings.LayerSettings {
    public static final Parcelable.Creator<PictureLayerSettings> CREATOR = new Parcelable.Creator<PictureLayerSettings>() {
        @Override
        public PictureLayerSettings createFromParcel(Parcel in) {
            return new PictureLayerSettings(in);
        }

        @Override
        public PictureLayerSettings[] newArray(int size) {
            return new PictureLayerSettings[size];
        }
    };
    /**
     * Starts empty, so getLayer returns null until getOrCreateLayer has run once.
     */
    private WeakReference<PictureGlLayer> pictureLayerWeakReference = new WeakReference<PictureGlLayer>(null);

    public PictureLayerSettings() {
    }

    @Override
    public PictureGlLayer getLayer() {
        return pictureLayerWeakReference.get();
    }

    @Override
    public PictureGlLayer getOrCreateLayer(Context context) {
        PictureGlLayer layer = getLayer();

        if (layer == null) {
            // The new layer receives this instance, and the weak reference replaces the old,
            // cleared one.
            layer = new PictureGlLayer(context, this);
            pictureLayerWeakReference = new WeakReference<PictureGlLayer>(layer);
        }

        return layer;
    }

    @Override
    public Class<? extends AbstractEditorTool> getLayerToolClass() {
        return null;
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    public void setIsInEditMode(boolean isInEditMode) {
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    protected PictureLayerSettings(Parcel in) {
    }
}
