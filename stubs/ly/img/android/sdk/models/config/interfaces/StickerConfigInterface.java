// Stand-in for the missing part of the photo-editor SDK: a sticker item.
package ly.img.android.sdk.models.config.interfaces;

import android.os.Parcelable;

import ly.img.android.sdk.decoder.ImageSource;

public interface StickerConfigInterface extends Parcelable {
    enum STICKER_TYPE {
        IMAGE, TEXT
    }

    ImageSource getStickerSource();

    STICKER_TYPE getType();
}
