// Stand-in for the missing part of the photo-editor SDK: starts an activity for a result from an activity or a fragment.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class ResultDelegator {
    private Activity activity;
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public ResultDelegator(Activity activity) {
        this.activity = activity;
    }

    public ResultDelegator(Fragment fragment) {
        this.fragment = fragment;
    }

    public ResultDelegator(androidx.fragment.app.Fragment supportFragment) {
        this.supportFragment = supportFragment;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            supportFragment.startActivityForResult(intent, requestCode);
        }
    }
}
