// Stand-in for the missing part of the photo-editor SDK: an overlay item.
package ly.img.android.sdk.models.config.interfaces;

import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.constant.BlendMode;

public interface OverlayConfigInterface extends Parcelable {
    ImageSource getOverlaySource();

    BlendMode getBlendMode();

    float getIntensity();
}
