package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

/**
 * Sticker backed by a bitmap image source, with an option mode that selects how the sticker can be
 * edited.
 */
public class ImageStickerConfig extends AbstractConfig implements StickerConfigInterface {
    public static final Parcelable.Creator<ImageStickerConfig> CREATOR = new Parcelable.Creator<ImageStickerConfig>() {
        @Override
        public ImageStickerConfig createFromParcel(Parcel in) {
            return new ImageStickerConfig(in);
        }

        @Override
        public ImageStickerConfig[] newArray(int size) {
            return new ImageStickerConfig[size];
        }
    };

    private final ImageSource stickerSource;

    /**
     * This default is always overwritten by every constructor.
     */
    private OPTION_MODE optionMode = OPTION_MODE.NON_OPTIONS;

    /**
     * Creates a new ImageStickerConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     resource res identifier for the sticker name
     * @param thumbnailSource
     *     sticker thumbnail image source
     * @param imageSource
     *     sticker image source
     * @param optionMode
     *     option mode type
     */
    public ImageStickerConfig(
        String id,
        int name,
        ImageSource thumbnailSource,
        ImageSource imageSource,
        OPTION_MODE optionMode
    ) {
        super(name, thumbnailSource);
        this.id = id;
        this.stickerSource = imageSource;
        this.optionMode = optionMode;
    }

    /**
     * Creates a new ImageStickerConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     resource res identifier for the sticker name
     * @param thumbnailRes
     *     resource res identifier for the sticker thumbnail
     * @param stickerRes
     *     resource res identifier for the sticker image
     * @param optionMode
     *     option mode type
     */
    public ImageStickerConfig(
        String id,
        int name,
        int thumbnailRes,
        int stickerRes,
        OPTION_MODE optionMode
    ) {
        super(name, thumbnailRes);
        this.id = id;
        this.stickerSource = ImageSource.create(stickerRes);
        this.optionMode = optionMode;
    }

    protected ImageStickerConfig(Parcel in) {
        super(in);
        this.stickerSource = in.readParcelable(ImageSource.class.getClassLoader());
        int tmpOptionMode = in.readInt();
        // -1 marks a null mode. Stored by ordinal, so reordering or inserting OPTION_MODE
        // constants changes what already parcelled data decodes to.
        this.optionMode = tmpOptionMode == -1 ? null : OPTION_MODE.values()[tmpOptionMode];
    }

    /**
     * Creates a new ImageStickerConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     sticker name
     * @param thumbnailSource
     *     sticker thumbnail image source
     * @param imageSource
     *     sticker image source
     * @param optionMode
     *     option mode type
     */
    public ImageStickerConfig(
        String id,
        String name,
        ImageSource thumbnailSource,
        ImageSource imageSource,
        OPTION_MODE optionMode
    ) {
        super(name, thumbnailSource);
        this.id = id;
        this.stickerSource = imageSource;
        this.optionMode = optionMode;
    }

    /**
     * Creates a new ImageStickerConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     resource res identifier for the sticker name
     * @param thumbnailSource
     *     sticker thumbnail image source
     * @param imageSource
     *     sticker image source
     */
    public ImageStickerConfig(String id, int name, ImageSource thumbnailSource, ImageSource imageSource) {
        this(id, name, thumbnailSource, imageSource, OPTION_MODE.NON_OPTIONS);
    }

    /**
     * Creates a new ImageStickerConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     sticker name
     * @param thumbnailSource
     *     sticker thumbnail image source
     * @param imageSource
     *     sticker image source
     */
    public ImageStickerConfig(String id, String name, ImageSource thumbnailSource, ImageSource imageSource) {
        this(id, name, thumbnailSource, imageSource, OPTION_MODE.NON_OPTIONS);
    }

    /**
     * Creates a new ImageStickerConfig
     *
     * @param id
     *     unique identifier
     * @param name
     *     resource res identifier for the sticker name
     * @param thumbnailRes
     *     resource res identifier for the sticker thumbnail
     * @param stickerRes
     *     resource res identifier for the sticker image
     */
    public ImageStickerConfig(String id, int name, int thumbnailRes, int stickerRes) {
        this(id, name, thumbnailRes, stickerRes, OPTION_MODE.NON_OPTIONS);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || ImageStickerConfig.class != obj.getClass()) {
            return false;
        }

        ImageStickerConfig config = (ImageStickerConfig) obj;
        // Identity is the image source plus option mode; id, name and thumbnail are ignored, which
        // hashCode mirrors.
        if (stickerSource != null ? !stickerSource.equals(config.stickerSource) : config.stickerSource != null) {
            return false;
        }
        return optionMode == config.optionMode;
    }

    @Override
    public int hashCode() {
        int result = stickerSource != null ? stickerSource.hashCode() : 0;
        result = 31 * result + (optionMode != null ? optionMode.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_sticker;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public ImageSource getStickerSource() {
        return stickerSource;
    }

    @Override
    public STICKER_TYPE getType() {
        return STICKER_TYPE.IMAGE;
    }

    public OPTION_MODE getOptionMode() {
        return optionMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.stickerSource, flags);
        // Must stay paired with the -1 check in the Parcel constructor.
        dest.writeInt(this.optionMode == null ? -1 : this.optionMode.ordinal());
    }

    /**
     * Ordinals are written into parcels; append new values only at the end.
     */
    public enum OPTION_MODE {
        NON_OPTIONS,
        INK_STICKER,
        TINT_STICKER,
        ADJUSTMENT_OPTIONS;
    }
}
