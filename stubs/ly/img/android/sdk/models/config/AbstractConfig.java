// Stand-in for the missing part of the photo-editor SDK: the base of the catalogue items: id, name and thumbnail.
package ly.img.android.sdk.models.config;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.DataSourceInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public abstract class AbstractConfig implements Parcelable, DataSourceInterface<AbstractConfig.BindData> {
    public static class BindData {
    }

    protected String id;
    private final int nameRes;
    private final String name;
    private final ImageSource thumbnail;

    private AbstractConfig(int nameRes, String name, ImageSource thumbnail) {
        this.nameRes = nameRes;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public AbstractConfig(int name) {
        this(name, null, null);
    }

    public AbstractConfig(String name) {
        this(0, name, null);
    }

    public AbstractConfig(int name, int thumbnailRes) {
        this(name, null, ImageSource.create(thumbnailRes));
    }

    public AbstractConfig(int name, ImageSource thumbnail) {
        this(name, null, thumbnail);
    }

    public AbstractConfig(String name, ImageSource thumbnail) {
        this(0, name, thumbnail);
    }

    protected AbstractConfig(Parcel in) {
        id = in.readString();
        nameRes = in.readInt();
        name = in.readString();
        thumbnail = in.readParcelable(ImageSource.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(nameRes);
        dest.writeString(name);
        dest.writeParcelable(thumbnail, flags);
    }

    public abstract int getLayout();

    public abstract boolean isSelectable();

    public boolean hasStaticThumbnail() {
        return thumbnail != null;
    }

    public Bitmap getThumbnailBitmap() {
        return getThumbnailBitmap(1);
    }

    /** The thumbnail at its full size. */
    public Bitmap getThumbnailBitmap(int density) {
        return thumbnail == null ? null : thumbnail.getBitmap(Integer.MAX_VALUE, Integer.MAX_VALUE, false);
    }

    public DataSourceListAdapter.DataSourceViewHolder<BindData> createViewHolder(View view, boolean isInEditMode) {
        return new DataSourceListAdapter.DataSourceViewHolder<>(view);
    }
}
