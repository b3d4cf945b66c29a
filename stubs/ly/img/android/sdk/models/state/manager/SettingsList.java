// Stand-in for the missing part of the photo-editor SDK: the settings of one editor session; it travels in the Intent.
package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import ly.img.android.sdk.models.state.PESDKConfig;

public class SettingsList implements Parcelable {
    public static final Creator<SettingsList> CREATOR = new Creator<SettingsList>() {
        @Override
        public SettingsList createFromParcel(Parcel in) {
            return new SettingsList(in);
        }

        @Override
        public SettingsList[] newArray(int size) {
            return new SettingsList[size];
        }
    };
    private final Map<Class<?>, Settings<?>> models = new LinkedHashMap<>();

    public SettingsList() {
    }

    protected SettingsList(Parcel in) {
        for (int i = in.readInt(); i > 0; i--) {
            Settings<?> model = in.readParcelable(SettingsList.class.getClassLoader());
            model.settingsList = this;
            models.put(model.getClass(), model);
        }
    }

    static <T> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public PESDKConfig getConfig() {
        return getSettingsModel(PESDKConfig.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Settings> T getSettingsModel(Class<T> type) {
        Settings<?> model = models.get(type);
        if (model == null) {
            model = create(type);
            model.settingsList = this;
            models.put(type, model);
        }
        return (T) model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(models.size());
        for (Settings<?> model : models.values()) {
            dest.writeParcelable(model, flags);
        }
    }
}
