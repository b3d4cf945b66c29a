// Stand-in for the missing part of the photo-editor SDK: a listener of one state model's events.
package ly.img.android.sdk.models.state.manager;

public interface EventListenerInterface<E> {
    void onStateChangeEvent(E event);
}
