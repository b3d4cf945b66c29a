// Stand-in for the missing part of the photo-editor SDK: a font of the text tool, from an asset file.
package ly.img.android.sdk.models.config;

import android.os.Parcel;

public class FontConfig extends AbstractConfig {
    public static final Creator<FontConfig> CREATOR = new Creator<FontConfig>() {
        @Override
        public FontConfig createFromParcel(Parcel in) {
            return new FontConfig(in);
        }

        @Override
        public FontConfig[] newArray(int size) {
            return new FontConfig[size];
        }
    };
    private final String assetPath;

    public FontConfig(String id, String name, String assetPath) {
        super(name);
        this.id = id;
        this.assetPath = assetPath;
    }

    protected FontConfig(Parcel in) {
        super(in);
        assetPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(assetPath);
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
