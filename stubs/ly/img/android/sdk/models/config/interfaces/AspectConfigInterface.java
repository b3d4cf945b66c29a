// Stand-in for the missing part of the photo-editor SDK: a crop aspect.
package ly.img.android.sdk.models.config.interfaces;

import android.os.Parcelable;

import java.math.BigDecimal;

public interface AspectConfigInterface extends Parcelable {
    BigDecimal getAspect();

    boolean isFreeCrop();

    int getCropWidth();

    int getCropHeight();

    boolean hasSpecificSize();
}
