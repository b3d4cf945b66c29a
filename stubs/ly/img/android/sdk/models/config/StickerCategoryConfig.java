// Stand-in for the missing part of the photo-editor SDK: a named group of stickers with an icon.
package ly.img.android.sdk.models.config;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

public class StickerCategoryConfig extends AbstractConfig {
    public static final Creator<StickerCategoryConfig> CREATOR = new Creator<StickerCategoryConfig>() {
        @Override
        public StickerCategoryConfig createFromParcel(Parcel in) {
            return new StickerCategoryConfig(in);
        }

        @Override
        public StickerCategoryConfig[] newArray(int size) {
            return new StickerCategoryConfig[size];
        }
    };
    private final List<StickerConfigInterface> stickers = new ArrayList<>();

    public StickerCategoryConfig(int name, ImageSource icon, StickerConfigInterface... stickers) {
        super(name, icon);
        this.stickers.addAll(Arrays.asList(stickers));
    }

    protected StickerCategoryConfig(Parcel in) {
        super(in);
        in.readList(stickers, StickerConfigInterface.class.getClassLoader());
    }

    public List<StickerConfigInterface> getStickerList() {
        return stickers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(stickers);
    }

    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_sticker;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
