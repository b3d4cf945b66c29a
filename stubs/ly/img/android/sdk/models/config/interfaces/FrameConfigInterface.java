// Stand-in for the missing part of the photo-editor SDK: a frame item.
package ly.img.android.sdk.models.config.interfaces;

import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.chunk.RelativeRectAccurate;
import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.frame.CustomPatchFrameConfig;

public interface FrameConfigInterface extends AspectConfigInterface {
    Rect calculateInnerRect(Rect outerRect);

    RelativeRectAccurate calculateInnerRect(RelativeRectFast areaSource);

    Rect calculateOuterRect(Rect innerRect);

    RelativeRectAccurate calculateOuterRect(RelativeRectFast innerRect);

    float calculateScale(Rect areaSource);

    float[] calculateOuterOffsetAndScale();

    boolean hasEqualAspect(double otherAspect);

    boolean hasEqualAspect(AspectConfigInterface otherAspect);

    float getFixedRelativeScale();

    boolean hasFixedRelativeScale();

    BigDecimal getFrameAspect();

    Rect getImageLimit();

    CustomPatchFrameConfig getFrameConfig();

    ImageSource getFrameSource();

    ImageSource getFrameMaskSource();

    int getGroupId();

    boolean hasMask();

    boolean isNonFrame();

    boolean isAspectFittingFrame();
}
