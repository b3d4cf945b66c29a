// Stand-in for the missing part of the photo-editor SDK: where and how the editor writes its result.
package ly.img.android.sdk.models.state;

import android.os.Parcel;

import ly.img.android.sdk.models.state.manager.Settings;

public class EditorSaveSettings extends Settings<EditorSaveSettings.Event> {
    public static final Creator<EditorSaveSettings> CREATOR = new Creator<EditorSaveSettings>() {
        @Override
        public EditorSaveSettings createFromParcel(Parcel in) {
            return new EditorSaveSettings(in);
        }

        @Override
        public EditorSaveSettings[] newArray(int size) {
            return new EditorSaveSettings[size];
        }
    };

    public enum Event {
        OUTPUT_PATH
    }

    /** The source stays and every save writes a new output file. */
    public enum SavePolicy {
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT
    }

    private String exportDir;
    private String exportPrefix = "";
    private SavePolicy savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT;

    public EditorSaveSettings() {
        super(Event.class);
    }

    protected EditorSaveSettings(Parcel in) {
        super(in);
        exportDir = in.readString();
        exportPrefix = in.readString();
        savePolicy = SavePolicy.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(exportDir);
        dest.writeString(exportPrefix);
        dest.writeInt(savePolicy.ordinal());
    }

    public String getExportDir() {
        return exportDir;
    }

    public String getExportPrefix() {
        return exportPrefix;
    }

    public EditorSaveSettings setExportDir(String exportDir) {
        this.exportDir = exportDir;
        notifyPropertyChanged(Event.OUTPUT_PATH);
        return this;
    }

    public EditorSaveSettings setExportPrefix(String exportPrefix) {
        this.exportPrefix = exportPrefix;
        notifyPropertyChanged(Event.OUTPUT_PATH);
        return this;
    }

    public EditorSaveSettings setSavePolicy(SavePolicy savePolicy) {
        this.savePolicy = savePolicy;
        return this;
    }
}
