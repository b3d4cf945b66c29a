// Stand-in for the missing part of the photo-editor SDK: BigDecimal comparisons.
package ly.img.android.sdk.utils;

import java.math.BigDecimal;

public class Is {
    private final BigDecimal value;

    private Is(BigDecimal value) {
        this.value = value;
    }

    public static Is value(BigDecimal value) {
        return new Is(value);
    }

    public boolean lessOrEqual(BigDecimal other) {
        return value.compareTo(other) <= 0;
    }

    public boolean equal(BigDecimal other) {
        return value == null ? other == null : other != null && value.compareTo(other) == 0;
    }
}
