// Stand-in for the missing part of the photo-editor SDK: a quad placed over a rect of the stage.
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;

import ly.img.android.sdk.models.chunk.MultiRect;

public class GlRect extends GlShape {
    public GlRect() {
        super(FILL_VIEWPORT_VERTICES_DATA, false);
    }

    /** Places the quad on rect, mapped by matrix (if any), on a stage of stageWidth x stageHeight. */
    public void setShape(MultiRect rect, Matrix matrix, int stageWidth, int stageHeight) {
        float[] edges = rect.getEdges(new float[8]);
        if (matrix != null) {
            matrix.mapPoints(edges);
        }
        normalizeToVertexCords(edges, stageWidth, stageHeight);
        updateVerticesData(edges);
    }
}
