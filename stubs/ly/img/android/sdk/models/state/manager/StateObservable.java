// Stand-in for the missing part of the photo-editor SDK: the base of the state models: binding and event callbacks.
package ly.img.android.sdk.models.state.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StateObservable<E extends Enum> {
    StateHandler stateHandler;
    SettingsList settingsList;
    private final List<EventListenerInterface<E>> callbacks = new CopyOnWriteArrayList<>();

    protected void onBind(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public void addCallback(EventListenerInterface<E> callback) {
        callbacks.add(callback);
    }

    public void removeCallback(EventListenerInterface<E> callback) {
        callbacks.remove(callback);
    }

    public void notifyPropertyChanged(E event) {
        for (EventListenerInterface<E> callback : callbacks) {
            callback.onStateChangeEvent(event);
        }
    }

    /** From the state handler once bound, else from the settings list this model belongs to. */
    public <T extends Settings> T getSettingsModel(Class<T> type) {
        return stateHandler != null ? stateHandler.getSettingsModel(type) : settingsList.getSettingsModel(type);
    }

    /** The settings models the history saves and reverts. */
    @SuppressWarnings("unchecked")
    public <T extends Settings> T getStateModel(Class<? extends Settings> type) {
        return (T) getSettingsModel(type);
    }
}
