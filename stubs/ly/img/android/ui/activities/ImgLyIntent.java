// Stand-in for the missing part of the photo-editor SDK: the Intent of an editor screen, carrying its SettingsList.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import ly.img.android.sdk.models.state.manager.SettingsList;

public class ImgLyIntent {
    private static final String SETTINGS_LIST = "SETTINGS_LIST";
    private final Intent intent;

    public ImgLyIntent(Intent intent, Class activityClass) {
        this.intent = intent;
    }

    public ImgLyIntent(Activity activity, Class activityClass) {
        this(new Intent(activity, activityClass), activityClass);
    }

    public static ImgLyIntent create(Intent intent, Class activityClass) {
        return new ImgLyIntent(intent, activityClass);
    }

    public SettingsList internal_getSettingsList() {
        intent.setExtrasClassLoader(SettingsList.class.getClassLoader());
        SettingsList settingsList = intent.getParcelableExtra(SETTINGS_LIST);
        return settingsList != null ? settingsList : new SettingsList();
    }

    public ImgLyIntent setSettingsList(SettingsList settingsList) {
        intent.putExtra(SETTINGS_LIST, settingsList);
        return this;
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The stand-in screens use neither camera nor storage permissions, so none is asked for. */
    public void startActivityForResult(ResultDelegator delegator, int requestCode, String[] permissions) {
        delegator.startActivityForResult(intent, requestCode);
    }
}
