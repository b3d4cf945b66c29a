/*
 * Describes one selectable blend-mode entry for a list, holding an id, a title given as text or as
 * a resource id, and a BlendMode. It passes through a Parcel via CREATOR. writeToParcel writes the
 * base fields and then the mode's ordinal, and the Parcel constructor reads them back in that same
 * order.
 */
package ly.img.android.sdk.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.R;
import ly.img.android.sdk.models.constant.BlendMode;

@SuppressWarnings("WeakerAccess")
public class BlendModeConfig extends AbstractConfig {
    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<BlendModeConfig> CREATOR = new Parcelable.Creator<BlendModeConfig>() {
        @Override
        public BlendModeConfig createFromParcel(Parcel in) {
            return new BlendModeConfig(in);
        }

        @Override
        public BlendModeConfig[] newArray(int size) {
            return new BlendModeConfig[size];
        }
    };

    private final BlendMode blendMode;

    public BlendModeConfig(String id, String name, BlendMode blendMode) {
        super(name);
        // The id field is inherited from AbstractConfig and is assigned after the super call.
        this.id = id;
        this.blendMode = blendMode;
    }

    public BlendModeConfig(String id, int titleResId, BlendMode blendMode) {
        super(titleResId);
        this.id = id;
        this.blendMode = blendMode;
    }

    protected BlendModeConfig(Parcel in) {
        super(in);
        int tmpBlendMode = in.readInt();
        // -1 marks a null mode. Any other value is an index into BlendMode.values(), so reordering
        // the enum constants changes what stored parcels decode to.
        this.blendMode = tmpBlendMode == -1 ? null : BlendMode.values()[tmpBlendMode];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BlendModeConfig.class != o.getClass()) return false;

        BlendModeConfig that = (BlendModeConfig) o;
        // Equality looks only at the blend mode, so entries with different ids or titles but the
        // same mode are equal. hashCode follows the same single field.
        return blendMode == that.blendMode;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_blend_mode;
    }

    @Override
    public int hashCode() {
        return blendMode != null ? blendMode.hashCode() : 0;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must follow super.writeToParcel to match the read order in the Parcel constructor.
        dest.writeInt(this.blendMode == null ? -1 : this.blendMode.ordinal());
    }
}
