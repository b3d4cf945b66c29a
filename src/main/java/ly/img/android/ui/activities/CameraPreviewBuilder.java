package ly.img.android.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import ly.img.android.Feature;
import ly.img.android.sdk.models.constant.ERROR;
import ly.img.android.ui.utilities.PermissionRequest;

/**
 * Use this builder to start a {@link CameraPreviewActivity} that shows a preview of the camera.
 */

public class CameraPreviewBuilder extends ImgLyIntent {

    /**
     * Both constructors pass this class, so every intent built here targets CameraPreviewActivity.
     */
    private static final Class activityClass = CameraPreviewActivity.class;

    public CameraPreviewBuilder(Intent intent) {

        // This wraps an existing intent, for example one received back from the activity. It does
        // not start a fresh one.
        super(intent, activityClass);
    }

    /**
     * Create a CameraPreviewBuilder
     * @param activityContext context to start the camera from
     */
    public CameraPreviewBuilder(Activity activityContext) {
        super(activityContext, activityClass);
    }

    /**
     * Start the camera preview for a result.
     * @param activityContext activity context
     * @param requestCode request code for result
     */
    @Override
    public void startActivityForResult(Activity activityContext, int requestCode) {
        // This throws before any intent or permission request is made if the camera feature is not
        // available. No partial launch can happen.
        ERROR.throwIfFeatureNotAvailable(Feature.CAMERA);

        // The preview permissions are requested as part of the launch, and the result goes back to
        // the activity through the delegator.
        startActivityForResult(
                new ResultDelegator(activityContext),
                requestCode,
                PermissionRequest.NEEDED_PREVIEW_PERMISSIONS);
    }

    /**
     * Start the camera preview for a result.
     * @param fragment fragment context
     * @param requestCode request code for result
     */
    @Override
    public void startActivityForResult(Fragment fragment, int requestCode) {
        ERROR.throwIfFeatureNotAvailable(Feature.CAMERA);

        // The framework Fragment variant behaves the same, except that the result goes back to
        // this fragment.
        startActivityForResult(
                new ResultDelegator(fragment),
                requestCode,
                PermissionRequest.NEEDED_PREVIEW_PERMISSIONS);
    }

    /**
     * Start the camera preview for a result.
     * @param supportFragment fragment context
     * @param requestCode request code for result
     */
    public void startActivityForResult(androidx.fragment.app.Fragment supportFragment, int requestCode) {
        ERROR.throwIfFeatureNotAvailable(Feature.CAMERA);

        // The AndroidX Fragment variant behaves the same as the framework Fragment one.
        startActivityForResult(
                new ResultDelegator(supportFragment),
                requestCode,
                PermissionRequest.NEEDED_PREVIEW_PERMISSIONS);
    }
}
