// Stand-in for the missing part of the photo-editor SDK: a layer quad; no background texture input here.
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;

import ly.img.android.sdk.models.chunk.MultiRect;

public class GlLayerRect extends GlRect {
    public void setBackgroundTexture(MultiRect destination, Matrix matrix, MultiRect background) {
    }
}
