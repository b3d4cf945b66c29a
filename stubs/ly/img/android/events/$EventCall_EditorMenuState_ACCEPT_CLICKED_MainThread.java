// Stand-in for the missing part of the photo-editor SDK: an event-call interface (an output of its annotation processor).
package ly.img.android.events;

public interface $EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread<T> {
    void $callEvent_EditorMenuState_ACCEPT_CLICKED_MainThread(T listener);
}
