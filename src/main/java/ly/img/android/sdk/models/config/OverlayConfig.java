package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.BlendMode;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.BackdropViewHolder;

public class OverlayConfig extends AbstractConfig implements OverlayConfigInterface {
    /**
     * Shared "none" entry: null overlay source and full intensity. Any OverlayConfig with a null
     * overlay source equals it.
     */
    public static final OverlayConfig NON_BACKDROP = new OverlayConfig(
        null,
        R.string.imgly_overlay_name_none,
        ImageSource.create(R.drawable.imgly_icon_option_overlay_none),
        null, BlendMode.NORMAL, 1
    );
    public static final Parcelable.Creator<OverlayConfig> CREATOR = new Parcelable.Creator<OverlayConfig>() {
        @Override
        public OverlayConfig createFromParcel(Parcel in) {
            return new OverlayConfig(in);
        }

        @Override
        public OverlayConfig[] newArray(int size) {
            return new OverlayConfig[size];
        }
    };

    private final ImageSource overlaySource;
    /**
     * This default and the NORMAL blend mode below are always overwritten by every constructor.
     */
    private float intensity = 0.5F;
    private BlendMode blendMode = BlendMode.NORMAL;


    /**
     * Creates a new OverlayConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     overlay name
     * @param thumbnailSource
     *     overlay thumbnail image source
     * @param overlaySource
     *     image source for the backdrop overlay
     * @param blendMode
     *     blend mode for the overlay backdrop
     * @param intensity
     *     overlay intensity
     */
    public OverlayConfig(
        String id,
        String name,
        ImageSource thumbnailSource,
        ImageSource overlaySource,
        BlendMode blendMode,
        float intensity
    ) {

        super(name, thumbnailSource);
        this.id = id;
        this.overlaySource = overlaySource;
        this.blendMode = blendMode;
        this.intensity = intensity;
    }

    /**
     * Creates a new OverlayConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     resource identifier for the overlay name
     * @param thumbnailSource
     *     overlay thumbnail image source
     * @param overlaySource
     *     image source for the backdrop overlay
     * @param blendMode
     *     blend mode for the overlay backdrop
     * @param intensity
     *     overlay intensity
     */
    public OverlayConfig(
        String id,
        int name,
        ImageSource thumbnailSource,
        ImageSource overlaySource,
        BlendMode blendMode,
        float intensity
    ) {

        super(name, thumbnailSource);
        this.id = id;
        this.overlaySource = overlaySource;
        this.blendMode = blendMode;
        this.intensity = intensity;
    }

    /**
     * Creates a new OverlayConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     resource identifier for the overlay name
     * @param thumbnailRes
     *     resource res identifier for the overlay thumbnail
     * @param overlayRes
     *     resource res identifier for the backdrop overlay
     * @param blendMode
     *     blend mode for the overlay backdrop
     * @param intensity
     *     overlay intensity
     */
    public OverlayConfig(
        String id,
        int name,
        int thumbnailRes,
        int overlayRes,
        BlendMode blendMode,
        float intensity
    ) {
        super(name, thumbnailRes);
        this.id = id;
        this.overlaySource = ImageSource.create(overlayRes);
        this.blendMode = blendMode;
        this.intensity = intensity;
    }

    protected OverlayConfig(Parcel in) {
        super(in);
        this.overlaySource = in.readParcelable(ImageSource.class.getClassLoader());
        this.intensity = in.readFloat();
        int tmpBlendMode = in.readInt();
        // -1 encodes a null blend mode. Reading by ordinal ties parcelled data to the order of the
        // BlendMode constants.
        this.blendMode = tmpBlendMode == -1 ? null : BlendMode.values()[tmpBlendMode];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OverlayConfig.class != obj.getClass()) {
            return false;
        }

        OverlayConfig config = (OverlayConfig) obj;

        if (overlaySource != null ? !overlaySource.equals(config.overlaySource) : config.overlaySource != null) {
            return false;
        }
        // blend mode and intensity are not compared
        return true;
    }

    @Override
    public int hashCode() {
        // Based on overlaySource only, matching equals, which ignores blend mode and intensity.
        int result = overlaySource != null ? overlaySource.hashCode() : 0;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_overlay;
    }

    @Override
    public DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> createViewHolder(View view, boolean isInEditMode) {
        return new BackdropViewHolder(view);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public ImageSource getOverlaySource() {
        return overlaySource;
    }

    @Override
    public BlendMode getBlendMode() {
        return blendMode;
    }

    @Override
    public float getIntensity() {
        return intensity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the Parcel constructor: source, intensity, then blend mode
        // ordinal.
        dest.writeParcelable(this.overlaySource, flags);
        dest.writeFloat(this.intensity);
        dest.writeInt(this.blendMode == null ? -1 : this.blendMode.ordinal());
    }
}
