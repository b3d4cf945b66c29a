/*
 * Describes one selectable color entry for a list, holding a title resource id and a color int. It
 * supplies a ColorViewHolder for its list item and builds its thumbnail on demand as a one-pixel
 * bitmap of that color, which fits hasStaticThumbnail returning false. Parcel support writes the
 * base fields and then the color, and reads them back in the same order.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ly.img.android.R;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.viewholder.ColorViewHolder;

@SuppressWarnings("WeakerAccess")
public class ColorConfig extends AbstractConfig implements ColorConfigInterface {
    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<ColorConfig> CREATOR = new Parcelable.Creator<ColorConfig>() {
        @Override
        public ColorConfig createFromParcel(Parcel in) {
            return new ColorConfig(in);
        }

        @Override
        public ColorConfig[] newArray(int size) {
            return new ColorConfig[size];
        }
    };

    private final int color;

    public ColorConfig(int titleResId, int color) {
        super(titleResId);
        this.color = color;
    }

    protected ColorConfig(Parcel in) {
        super(in);
        // The color is read after super(in) consumes the base fields, mirroring writeToParcel.
        this.color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DataSourceListAdapter.DataSourceViewHolder<BindData> createViewHolder(View itemView, boolean isSingleBind) {
        return new ColorViewHolder(itemView);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_color;
    }

    @Override
    public Bitmap getThumbnailBitmap() {
        // This delegates with density 1, though the density value does not affect the result.
        return getThumbnailBitmap(1);
    }

    @Override
    public Bitmap getThumbnailBitmap(int density) {
        // createBitmap reads only width times height entries, here 1, so the second array entry is
        // unused. Every call returns a new 1x1 bitmap.
        int bitmapColor[] = {color, color};
        return Bitmap.createBitmap(bitmapColor, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean hasStaticThumbnail() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The color is written last so the Parcel constructor reads it after the base fields.
        dest.writeInt(color);
    }
}
