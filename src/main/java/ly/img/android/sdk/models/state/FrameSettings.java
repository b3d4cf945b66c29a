/*
 * Keeps the editor's frame choice as revertible settings: the frame config, the group it came from
 * and a user scale. It also picks a new frame from the same group when the crop aspect changes.
 * onBind falls back to the first configured frame when none is set, then records the initial
 * state. The setters notify FRAME_CONFIG or FRAME_SCALE. The frame config and group id are written
 * to and read from a Parcel only when the FRAME feature is enabled, in the same order on both
 * sides. The GL layer is held weakly and built on demand by getOrCreateLayer.
 */
package ly.img.android.sdk.models.state;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.FrameGlLayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.sdk.android.annotations.StateEvents;

/**
 * Holds the selected frame, its group and its scale.
 */
public class FrameSettings extends Settings<FrameSettings.Event> implements LayerListSettings.LayerSettings {
    /**
     * Rebuilds instances through the protected Parcel constructor, so read order follows
     * writeToParcel.
     */
    public static final Parcelable.Creator<FrameSettings> CREATOR = new Parcelable.Creator<FrameSettings>() {
        @Override
        public FrameSettings createFromParcel(Parcel source) {
            return new FrameSettings(source);
        }

        @Override
        public FrameSettings[] newArray(int size) {
            return new FrameSettings[size];
        }
    };

    @RevertibleField
    private FrameConfigInterface frameConfig = null;
    @RevertibleField
    private int groupId = -1;
    /**
     * Default scale, used only while the chosen frame has no fixed relative scale.
     */
    @RevertibleField
    private float frameScale = 0.2f;

    /**
     * Starts empty, so getLayer returns null until getOrCreateLayer has built a layer.
     */
    private WeakReference<FrameGlLayer> pictureLayerWeakReference = new WeakReference<FrameGlLayer>(null);

    public FrameSettings() {
        super(Event.class);
    }

    @Override
    public void setIsInEditMode(boolean isInEditMode) {

    }

    public void callPreviewDirty() {
        this.notifyPropertyChanged(Event.PREVIEW_DIRTY);
    }

    public FrameConfigInterface getFrameConfig() {
        return frameConfig;
    }

    public float getFrameScale() {
        // A fixed relative scale on the frame overrides any value set through setFrameScale.
        if (frameConfig != null && frameConfig.hasFixedRelativeScale()) {
            return frameConfig.getFixedRelativeScale();
        }

        return frameScale;
    }

    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasNonDefaults() {
        // A frame that reports isNonFrame counts as the default, just like having no frame at all.
        return frameConfig != null && !frameConfig.isNonFrame();
    }

    @Override
    public int hashCode() {
        // Two instances with the same group id give the same hash, whatever their frame or scale.
        return groupId;
    }

    protected void onAspectInvalidate(TransformSettings transformSettings, PESDKConfig config) {
        AspectConfigInterface aspectConfig = transformSettings.getAspectConfig();
        MultiRect cropRect = MultiRect.obtain();
        // The aspect is read before the pooled rect is recycled, because the rect must not be used
        // after recycle.
        double crop = transformSettings.getCropRect(cropRect).getAspect();
        cropRect.recycle();

        // Reselection happens only when there is no frame, or when the current frame neither fits
        // every aspect nor matches the new aspect config.
        if (frameConfig == null || (!frameConfig.isAspectFittingFrame() && !frameConfig.hasEqualAspect(transformSettings.getAspectConfig()))) {
            double bestFit = FrameConfig.MAX_ASPECT_DIFFERENCE;
            // With no match below, the group's free-crop frame is taken, or no frame at all.
            FrameConfigInterface matchingFrameConfig = null;

            // An exact aspect match in the current group is taken first.
            for (FrameConfigInterface frameConfig : config.getFrameConfig()) {
                if (frameConfig.getGroupId() == this.groupId && frameConfig.hasEqualAspect(aspectConfig)) {
                    matchingFrameConfig = frameConfig;
                    break;
                }
            }

            // For free crop, this pass may replace the exact match. It takes the group's
            // non-fitting frame whose aspect is closest to the crop, within MAX_ASPECT_DIFFERENCE.
            // For example, with a crop of 1.5 and frames of 1.33 and 1.78, the differences are
            // 0.17 and 0.28, so 1.33 wins if it is under the limit.
            if (aspectConfig.isFreeCrop()) {
                for (FrameConfigInterface frameConfig : config.getFrameConfig()) {
                    if (frameConfig.isAspectFittingFrame()) {
                        continue;
                    }
                    double diff = Math.abs(crop - frameConfig.getAspect().doubleValue());
                    if (frameConfig.getGroupId() == this.groupId && diff < bestFit) {
                        matchingFrameConfig = frameConfig;
                        bestFit = diff;
                    }
                }
            }

            // The group's free-crop frame is taken only when neither earlier pass found a match.
            if (matchingFrameConfig == null) {
                for (FrameConfigInterface frameConfig : config.getFrameConfig()) {
                    if (frameConfig.getGroupId() == this.groupId && frameConfig.isFreeCrop()) {
                        matchingFrameConfig = frameConfig;
                        break;
                    }
                }
            }

            // This can be null when the group has no match and no free-crop frame.
            this.frameConfig = matchingFrameConfig;

            this.notifyPropertyChanged(Event.FRAME_CONFIG);
        }
    }

    @Override
    protected void onBind(StateHandler stateHandler) {
        super.onBind(stateHandler);
        PESDKConfig config = getSettingsModel(PESDKConfig.class);
        if (frameConfig == null) {
            // Needs a non-empty frame list; the group id is taken from this default frame.
            frameConfig = config.getFrameConfig().get(0);
            groupId = frameConfig.getGroupId();
        }
        // Runs after the defaults are filled in, so a revert returns to the default frame rather
        // than to null.
        saveInitState();
    }

    /**
     * Sets the frame config and takes over its group id.
     *
     * @param newConfig the frame config to use
     */
    public FrameSettings setFrameConfig(FrameConfigInterface newConfig) {
        frameConfig = newConfig;
        // The group follows the new frame, which steers later aspect-driven reselection; a null
        // config throws here.
        groupId = newConfig.getGroupId();
        this.notifyPropertyChanged(Event.FRAME_CONFIG);
        return this;
    }

    public void setFrameScale(float newScale) {
        frameScale = newScale;
        this.notifyPropertyChanged(Event.FRAME_SCALE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Parcel constructor checks the same feature flag, so the reads match the writes.
        if (PESDK.hasFeature(Feature.FRAME)) {
            dest.writeParcelable(this.frameConfig, flags);
            dest.writeInt(this.groupId);
        }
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
    public FrameGlLayer getLayer() {
        return pictureLayerWeakReference.get();
    }

    @Override
    public FrameGlLayer getOrCreateLayer(Context context) {
        FrameGlLayer layer = getLayer();

        if (layer == null) {
            // The new layer is referenced only weakly, so callers must hold it or it may be
            // collected and rebuilt.
            layer = new FrameGlLayer(context);
            pictureLayerWeakReference = new WeakReference<FrameGlLayer>(layer);
        }

        return layer;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    protected FrameSettings(Parcel in) {
        super(in);
        if (PESDK.hasFeature(Feature.FRAME)) {
            this.frameConfig = in.readParcelable(FrameConfigInterface.class.getClassLoader());
            this.groupId = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @StateEvents
    public enum Event {
        STATE_REVERTED,
        FRAME_CONFIG,
        FRAME_SCALE,
        PREVIEW_DIRTY
    }
}
