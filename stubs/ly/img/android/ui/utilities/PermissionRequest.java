// Stand-in for the missing part of the photo-editor SDK: the permissions the camera preview needs.
package ly.img.android.ui.utilities;

import android.Manifest;

public class PermissionRequest {
    public static final String[] NEEDED_PREVIEW_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
