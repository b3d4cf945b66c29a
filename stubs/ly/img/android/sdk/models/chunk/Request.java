// Stand-in for the missing part of the photo-editor SDK: a render request for a region (null: the whole image).
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

public class Request implements RequestI, ResultRegionI {
    private final boolean isPreview;
    private boolean imprecise;
    private Rect rect;
    private Transformation matrix;

    public Request(boolean isPreview) {
        this.isPreview = isPreview;
    }

    @Override
    public void setImpreciseRequest(boolean imprecise) {
        this.imprecise = imprecise;
    }

    @Override
    public ResultRegionI getResultRegion() {
        return this;
    }

    @Override
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    @Override
    public void setMatrix(Transformation matrix) {
        this.matrix = matrix;
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public RectF getRectF() {
        return rect == null ? null : new RectF(rect);
    }

    @Override
    public Transformation getMatrix() {
        return matrix;
    }

    @Override
    public RequestI generateSourceRequest() {
        Request request = new Request(isPreview);
        request.imprecise = imprecise;
        request.rect = rect;
        return request;
    }

    @Override
    public RequestResultI getRequestResult() {
        return new RequestResult();
    }
}
