// Stand-in for the missing part of the photo-editor SDK: a text sticker: text, alignment and colours.
package ly.img.android.sdk.models.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

public class TextStickerConfig extends AbstractConfig implements StickerConfigInterface {
    public static final Creator<TextStickerConfig> CREATOR = new Creator<TextStickerConfig>() {
        @Override
        public TextStickerConfig createFromParcel(Parcel in) {
            return new TextStickerConfig(in);
        }

        @Override
        public TextStickerConfig[] newArray(int size) {
            return new TextStickerConfig[size];
        }
    };
    private final String text;
    private final Paint.Align align;
    private final int color, backgroundColor;

    protected TextStickerConfig(Parcel in) {
        super(in);
        text = in.readString();
        align = Paint.Align.values()[in.readInt()];
        color = in.readInt();
        backgroundColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeInt(align.ordinal());
        dest.writeInt(color);
        dest.writeInt(backgroundColor);
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public ImageSource getStickerSource() {
        return null;
    }

    @Override
    public STICKER_TYPE getType() {
        return STICKER_TYPE.TEXT;
    }

    @Override
    public int getLayout() {
        return 0;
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
