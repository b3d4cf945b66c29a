// Stand-in for the missing part of the photo-editor SDK: an event-call interface (an output of its annotation processor).
package ly.img.android.events;

public interface $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<T> {
    void $callEvent_EditorShowState_UI_OVERLAY_INVALID_MainThread(T listener);
}
