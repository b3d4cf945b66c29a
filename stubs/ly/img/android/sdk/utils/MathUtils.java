// Stand-in for the missing part of the photo-editor SDK: number helpers.
package ly.img.android.sdk.utils;

public class MathUtils {
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
