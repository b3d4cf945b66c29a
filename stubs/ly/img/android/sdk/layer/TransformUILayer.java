// Stand-in for the missing part of the photo-editor SDK: the crop tool's layer (no crop tool UI here).
package ly.img.android.sdk.layer;

import android.content.Context;

import ly.img.android.sdk.layer.base.UILayer;

public class TransformUILayer extends UILayer {
    public TransformUILayer(Context context) {
        super(context);
    }

    @Override
    public boolean isRelativeToCrop() {
        return true;
    }
}
