// Stand-in for the missing part of the photo-editor SDK: the image sticker model (no members are used here).
package ly.img.android.sdk.models.state.layer;

import ly.img.android.sdk.models.state.manager.StateObservable;

public class ImageStickerLayerSettings extends StateObservable {
}
