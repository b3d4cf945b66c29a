// Stand-in for the missing part of the photo-editor SDK: the brush layer's settings; there is no brush tool here.
package ly.img.android.sdk.models.state.layer;

import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.state.manager.StateObservable;

public class BrushLayerSettings extends StateObservable {
    public boolean isInEditMode() {
        return false;
    }

    public LayerI getLayer() {
        return null;
    }
}
