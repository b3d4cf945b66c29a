// Stand-in for the missing part of the photo-editor SDK: a sticker layer's settings.
package ly.img.android.sdk.models.state.layer;

import android.graphics.ColorMatrix;

import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.state.LayerListSettings;

public interface StickerLayerSettings extends LayerListSettings.LayerSettings {
    ColorMatrix getColorMatrix();

    int getInkColor();

    int getTintColor();

    boolean isHorizontalMirrored();

    StickerConfigInterface getStickerConfig();

    float getStickerRotation();

    double getStickerX();

    double getStickerY();

    StickerLayerSettings setColorMatrix(ColorMatrix colorMatrix);

    StickerLayerSettings flipHorizontal();

    StickerLayerSettings flipVertical();

    void setStickerInk(int color);

    void setStickerTint(int color);
}
