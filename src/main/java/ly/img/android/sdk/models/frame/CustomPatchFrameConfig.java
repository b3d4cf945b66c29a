/*
 * Parcelable settings for a patch frame: a layout mode and four image groups for the top, left,
 * bottom and right edges. CustomPatchFrameDrawer reads the mode to choose a layout and each group
 * for the images of that edge. The mode defaults to HorizontalInside and the groups to null.
 */
package ly.img.android.sdk.models.frame;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomPatchFrameConfig implements Parcelable {

    public static final Creator<CustomPatchFrameConfig> CREATOR = new Creator<CustomPatchFrameConfig>() {
        @Override
        public CustomPatchFrameConfig createFromParcel(Parcel in) {
            return new CustomPatchFrameConfig(in);
        }

        @Override
        public CustomPatchFrameConfig[] newArray(int size) {
            return new CustomPatchFrameConfig[size];
        }
    };
    FrameLayoutMode layoutMode = FrameLayoutMode.HorizontalInside;
    FrameImageGroup topImageGroup;
    FrameImageGroup leftImageGroup;
    FrameImageGroup bottomImageGroup;
    FrameImageGroup rightImageGroup;

    /**
     * Parameters come in the order top, left, right, bottom, which differs from the field and
     * parcel order, so the right group is the fourth argument and the bottom group the fifth.
     */
    public CustomPatchFrameConfig(FrameLayoutMode layoutMode, FrameImageGroup topImageGroup, FrameImageGroup leftImageGroup, FrameImageGroup rightImageGroup, FrameImageGroup bottomImageGroup) {
        this.layoutMode = layoutMode;
        this.topImageGroup = topImageGroup;
        this.leftImageGroup = leftImageGroup;
        this.bottomImageGroup = bottomImageGroup;
        this.rightImageGroup = rightImageGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mode is written as -1, otherwise as its ordinal, which the reading constructor
        // maps back through FrameLayoutMode.values(), so both sides rely on the same enum order.
        // The four groups follow in top, left, bottom, right order.
        dest.writeInt(this.layoutMode == null ? -1 : this.layoutMode.ordinal());
        dest.writeParcelable(this.topImageGroup, flags);
        dest.writeParcelable(this.leftImageGroup, flags);
        dest.writeParcelable(this.bottomImageGroup, flags);
        dest.writeParcelable(this.rightImageGroup, flags);
    }

    protected CustomPatchFrameConfig(Parcel in) {
        int tmpLayoutMode = in.readInt();
        // Reads fields in exactly the order writeToParcel wrote them; reordering either side would
        // assign images to the wrong edges.
        this.layoutMode = tmpLayoutMode == -1 ? null : FrameLayoutMode.values()[tmpLayoutMode];
        this.topImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
        this.leftImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
        this.bottomImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
        this.rightImageGroup = in.readParcelable(FrameImageGroup.class.getClassLoader());
    }
}
