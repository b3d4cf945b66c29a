// Stand-in for the missing part of the photo-editor SDK: a parcelable state model whose @RevertibleField fields the history saves and restores.
package ly.img.android.sdk.models.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.HistoryState;

public abstract class Settings<E extends Enum> extends StateObservable<E> implements Parcelable {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface RevertibleField {
        RevertStrategy strategy() default RevertStrategy.REFERENCE;
    }

    public class SaveState {
        private final Map<Field, Object> values = new HashMap<>();

        SaveState() {
            for (Class<?> type = Settings.this.getClass(); type != Settings.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(RevertibleField.class)) {
                        field.setAccessible(true);
                        try {
                            values.put(field, field.get(Settings.this));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }

        public boolean nonEquals(SaveState other) {
            return !values.equals(other.values);
        }
    }

    public Settings(Class<E> eventClass) {
    }

    protected Settings(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SaveState createSaveState() {
        return new SaveState();
    }

    public void revertState(SaveState saveState) {
        for (Map.Entry<Field, Object> entry : saveState.values.entrySet()) {
            try {
                entry.getKey().set(this, entry.getValue());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Gives the history this model's state before any change. */
    public void saveInitState() {
        stateHandler.getStateModel(HistoryState.class).saveInitialState(getClass(), createSaveState());
    }
}
