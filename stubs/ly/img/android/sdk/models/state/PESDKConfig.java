// Stand-in for the missing part of the photo-editor SDK: the asset catalogue of a session: stickers, frames, overlays, fonts.
package ly.img.android.sdk.models.state;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.StickerCategoryConfig;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.state.manager.Settings;

public class PESDKConfig extends Settings<PESDKConfig.Event> {
    public static final Creator<PESDKConfig> CREATOR = new Creator<PESDKConfig>() {
        @Override
        public PESDKConfig createFromParcel(Parcel in) {
            return new PESDKConfig(in);
        }

        @Override
        public PESDKConfig[] newArray(int size) {
            return new PESDKConfig[size];
        }
    };

    public enum Event {
        CONFIG_DIRTY
    }

    private final List<StickerCategoryConfig> stickers = new ArrayList<>();
    private final List<FrameConfigInterface> frames = new ArrayList<>();
    private final List<OverlayConfigInterface> overlays = new ArrayList<>();
    private final List<FontConfig> fonts = new ArrayList<>();

    public PESDKConfig() {
        super(Event.class);
    }

    protected PESDKConfig(Parcel in) {
        super(in);
        ClassLoader loader = PESDKConfig.class.getClassLoader();
        in.readList(stickers, loader);
        in.readList(frames, loader);
        in.readList(overlays, loader);
        in.readList(fonts, loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(stickers);
        dest.writeList(frames);
        dest.writeList(overlays);
        dest.writeList(fonts);
    }

    public List<StickerCategoryConfig> getStickerConfig() {
        return stickers;
    }

    public List<FrameConfigInterface> getFrameConfig() {
        return frames;
    }

    public List<OverlayConfigInterface> getOverlays() {
        return overlays;
    }

    public List<FontConfig> getFontConfig() {
        return fonts;
    }
}
