// Replacement for PictureSelector (see com.luck.picture.lib.PictureSelector): media kinds; the
// stand-in picks images only.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
