// Stand-in for the missing part of the photo-editor SDK: the camera preview state.
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.StateObservable;

public class CameraState extends StateObservable<CameraState.Event> {
    public enum Event {
        IS_READY
    }

    public void notifyIsReady() {
        notifyPropertyChanged(Event.IS_READY);
    }
}
