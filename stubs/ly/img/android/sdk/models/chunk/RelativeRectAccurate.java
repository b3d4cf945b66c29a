// Stand-in for the missing part of the photo-editor SDK: RelativeRectFast in BigDecimal.
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.MathContext;

public class RelativeRectAccurate {
    public static final BigDecimal HALF = new BigDecimal("0.5");
    public static final MathContext MATH_CONTEXT = MathContext.DECIMAL64;

    private BigDecimal left, top, width, height;

    public RelativeRectAccurate(RelativeRectFast rect) {
        left = new BigDecimal(rect.left());
        top = new BigDecimal(rect.top());
        width = new BigDecimal(rect.width());
        height = new BigDecimal(rect.height());
    }

    public RelativeRectAccurate(Rect reference, Rect rect) {
        BigDecimal referenceWidth = new BigDecimal(reference.width()), referenceHeight = new BigDecimal(reference.height());
        left = new BigDecimal(rect.left).divide(referenceWidth, MATH_CONTEXT);
        top = new BigDecimal(rect.top).divide(referenceHeight, MATH_CONTEXT);
        width = new BigDecimal(rect.width()).divide(referenceWidth, MATH_CONTEXT);
        height = new BigDecimal(rect.height()).divide(referenceHeight, MATH_CONTEXT);
    }

    public void scale(BigDecimal scale) {
        left = left.multiply(scale, MATH_CONTEXT);
        top = top.multiply(scale, MATH_CONTEXT);
        width = width.multiply(scale, MATH_CONTEXT);
        height = height.multiply(scale, MATH_CONTEXT);
    }

    public void offset(BigDecimal dx, BigDecimal dy) {
        left = left.add(dx);
        top = top.add(dy);
    }

    public BigDecimal left() {
        return left;
    }

    public BigDecimal top() {
        return top;
    }

    public BigDecimal width() {
        return width;
    }

    public BigDecimal height() {
        return height;
    }
}
