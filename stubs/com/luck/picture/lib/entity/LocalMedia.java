// Replacement for PictureSelector (see com.luck.picture.lib.PictureSelector): one picked image.
// The stand-in offers no crop, so the cut path is the picked file itself.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }
}
