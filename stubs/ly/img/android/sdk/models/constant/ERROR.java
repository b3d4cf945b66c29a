// Stand-in for the missing part of the photo-editor SDK: the feature check.
package ly.img.android.sdk.models.constant;

import ly.img.android.Feature;
import ly.img.android.PESDK;

public class ERROR {
    public static void throwIfFeatureNotAvailable(Feature feature) {
        if (!PESDK.hasFeature(feature)) {
            throw new IllegalStateException("Feature not available: " + feature);
        }
    }
}
