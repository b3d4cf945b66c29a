// Stand-in for the missing part of the photo-editor SDK: an event-call interface (an output of its annotation processor).
package ly.img.android.events;

public interface $EventCall_LayerListSettings_LAYER_LIST_MainThread<T> {
    void $callEvent_LayerListSettings_LAYER_LIST_MainThread(T listener);
}
