// Stand-in for the missing part of the photo-editor SDK: the state models of one editor screen, over its settings list.
package ly.img.android.sdk.models.state.manager;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.ui.activities.ImgLyContext;

public class StateHandler {
    public static class StateHandlerNotFoundException extends Exception {
    }

    private final SettingsList settingsList;
    private final Map<Class<?>, StateObservable<?>> models = new HashMap<>();

    public StateHandler(SettingsList settingsList) {
        this.settingsList = settingsList;
    }

    /** The state handler of the editor screen a view lives in. */
    public static StateHandler findInViewContext(Context context) throws StateHandlerNotFoundException {
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof ImgLyContext) {
                return ((ImgLyContext) c).getStateHandler();
            }
        }
        throw new StateHandlerNotFoundException();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends StateObservable> T getStateModel(Class<T> type) {
        StateObservable<?> model = models.get(type);
        if (model == null) {
            model = Settings.class.isAssignableFrom(type)
                    ? settingsList.getSettingsModel((Class<? extends Settings>) type)
                    : SettingsList.create(type);
            models.put(type, model);
            model.onBind(this);
        }
        return (T) model;
    }

    public <T extends Settings> T getSettingsModel(Class<T> type) {
        return getStateModel(type);
    }

    /** The models are not copied for rendering here, so this is the live model. */
    public <T extends StateObservable> T getFrozenStateModel(Class<T> type) {
        return getStateModel(type);
    }

    public void freezeStates() {
    }

    public void unfreezeStates() {
    }

    /** The generated event accessors are not wired up here, so listeners get no @OnEvent calls. */
    public void registerSettingsEventListener(Object listener) {
    }
}
