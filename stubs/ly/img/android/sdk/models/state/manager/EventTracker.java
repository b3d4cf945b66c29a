// Stand-in for the missing part of the photo-editor SDK: the editor's analytics hook; it tracks nothing here.
package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class EventTracker implements Parcelable {
    protected EventTracker(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
