// Stand-in for the missing part of the photo-editor SDK: the source image of the editor.
package ly.img.android.sdk.models.state;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.state.manager.Settings;

public class EditorLoadSettings extends Settings<EditorLoadSettings.Event> {
    public static final Creator<EditorLoadSettings> CREATOR = new Creator<EditorLoadSettings>() {
        @Override
        public EditorLoadSettings createFromParcel(Parcel in) {
            return new EditorLoadSettings(in);
        }

        @Override
        public EditorLoadSettings[] newArray(int size) {
            return new EditorLoadSettings[size];
        }
    };

    public enum Event {
        SOURCE_IMAGE
    }

    private static Bitmap previewImage;
    private Uri imageSource;

    public EditorLoadSettings() {
        super(Event.class);
    }

    protected EditorLoadSettings(Parcel in) {
        super(in);
        imageSource = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageSource, flags);
    }

    public static void setPreviewImage(Bitmap bitmap) {
        previewImage = bitmap;
    }

    public Uri getImageSource() {
        return imageSource;
    }

    /** EXIF rotation is not read here. */
    public int getImageSourceAngle() {
        return 0;
    }

    public boolean isImageIsBroken() {
        return imageSource == null || ImageSource.create(imageSource).getSize().width == 0;
    }

    /** The source is never deleted here, so deleteProtection changes nothing. */
    public EditorLoadSettings setImageSource(Uri imageSource, boolean deleteProtection) {
        this.imageSource = imageSource;
        notifyPropertyChanged(Event.SOURCE_IMAGE);
        return this;
    }
}
