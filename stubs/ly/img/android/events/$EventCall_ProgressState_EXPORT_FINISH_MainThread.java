// Stand-in for the missing part of the photo-editor SDK: an event-call interface (an output of its annotation processor).
package ly.img.android.events;

public interface $EventCall_ProgressState_EXPORT_FINISH_MainThread<T> {
    void $callEvent_ProgressState_EXPORT_FINISH_MainThread(T listener);
}
