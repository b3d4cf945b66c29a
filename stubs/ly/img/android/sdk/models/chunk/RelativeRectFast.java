// Stand-in for the missing part of the photo-editor SDK: a rect given as fractions of a reference rect's width and height.
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;

public class RelativeRectFast {
    private final double left, top, width, height, sourceAspect;

    public RelativeRectFast(Rect reference, Rect rect) {
        left = rect.left / (double) reference.width();
        top = rect.top / (double) reference.height();
        width = rect.width() / (double) reference.width();
        height = rect.height() / (double) reference.height();
        sourceAspect = reference.width() / (double) reference.height();
    }

    public double getSourceAspect() {
        return sourceAspect;
    }

    public double left() {
        return left;
    }

    public double top() {
        return top;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }
}
