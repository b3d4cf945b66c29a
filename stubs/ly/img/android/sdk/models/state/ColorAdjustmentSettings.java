// Stand-in for the missing part of the photo-editor SDK: the colour adjustment model (no members are used here).
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.StateObservable;

public class ColorAdjustmentSettings extends StateObservable {
}
