/*
 * Parcelable group of tiles for one frame edge: an optional start cap, a middle tile and an
 * optional end cap. It also holds how the middle tile fills its rect and a relative scale that
 * defaults to 0.2. Constructors and fluent setters wrap each ImageSource in a new ImageTile, and
 * the layouts reserve room for caps only when both start and end are set.
 */
package ly.img.android.sdk.models.frame;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;

public class FrameImageGroup implements Parcelable {

    public static final Creator<FrameImageGroup> CREATOR = new Creator<FrameImageGroup>() {
        @Override
        public FrameImageGroup createFromParcel(Parcel in) {
            return new FrameImageGroup(in);
        }

        @Override
        public FrameImageGroup[] newArray(int size) {
            return new FrameImageGroup[size];
        }
    };
    /**
     * These defaults hold only where a constructor or setter leaves a field alone: the no-argument
     * constructor keeps Repeat, 0.2 and no tiles.
     */
    FrameTileMode midImageMode = FrameTileMode.Repeat;
    float relativeScale = 0.2f;
    ImageTile startImageTile = null;
    ImageTile midImageTile = null;
    ImageTile endImageTile = null;

    /**
     * The constructors without relScale keep relativeScale at 0.2.
     */
    public FrameImageGroup(ImageSource start, ImageSource mid, FrameTileMode midImageMode, ImageSource end) {
        this.midImageMode = midImageMode;
        startImageTile = new ImageTile(start);
        midImageTile = new ImageTile(mid);
        endImageTile = new ImageTile(end);
    }

    public FrameImageGroup(ImageSource start, ImageSource mid, FrameTileMode midImageMode, ImageSource end, float relScale) {
        this.midImageMode = midImageMode;
        startImageTile = new ImageTile(start);
        midImageTile = new ImageTile(mid);
        endImageTile = new ImageTile(end);
        relativeScale = relScale;
    }

    public FrameImageGroup(ImageSource mid, FrameTileMode midImageMode, float relScale) {
        this.midImageMode = midImageMode;
        startImageTile = null;
        midImageTile = new ImageTile(mid);
        endImageTile = null;
        relativeScale = relScale;
    }

    public FrameImageGroup(ImageSource mid, FrameTileMode midImageMode) {
        this.midImageMode = midImageMode;
        startImageTile = null;
        midImageTile = new ImageTile(mid);
        endImageTile = null;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * FrameImageGroup().setMidImageTile(mid).setStartImageTile(start).
     */
    public FrameImageGroup setEndImageTile(ImageSource endImageTile) {
        this.endImageTile = new ImageTile(endImageTile);
        return this;
    }

    public FrameImageGroup setMidImageMode(FrameTileMode midImageMode) {
        this.midImageMode = midImageMode;
        return this;
    }

    public FrameImageGroup setMidImageTile(ImageSource midImageSource) {
        this.midImageTile = new ImageTile(midImageSource);
        return this;
    }

    public FrameImageGroup setRelativeScale(float relScale) {
        this.relativeScale = relScale;
        return this;
    }

    public FrameImageGroup setStartImageTile(ImageSource startImageTileSource) {
        this.startImageTile = new ImageTile(startImageTileSource);
        return this;
    }

    public FrameImageGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mode is written as -1, otherwise as its FrameTileMode ordinal; null tiles pass
        // through writeParcelable and come back as null on read.
        dest.writeInt(this.midImageMode == null ? -1 : this.midImageMode.ordinal());
        dest.writeParcelable(this.startImageTile, flags);
        dest.writeParcelable(this.midImageTile, flags);
        dest.writeParcelable(this.endImageTile, flags);
        dest.writeFloat(this.relativeScale);
    }

    protected FrameImageGroup(Parcel in) {
        // Reads in the same order writeToParcel wrote: mode, then the start, middle and end tiles,
        // then relativeScale.
        int tmpMidImageMode = in.readInt();
        this.midImageMode = tmpMidImageMode == -1 ? null : FrameTileMode.values()[tmpMidImageMode];
        this.startImageTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.midImageTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.endImageTile = in.readParcelable(ImageTile.class.getClassLoader());
        this.relativeScale = in.readFloat();
    }
}
