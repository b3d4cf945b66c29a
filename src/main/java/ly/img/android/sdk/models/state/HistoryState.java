package ly.img.android.sdk.models.state;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.sdk.android.annotations.StateEvents;

/**
 * This SettingsModel holds all stated, operations and interactions for undo and redo.
 */
public class HistoryState extends StateObservable<HistoryState.Event> {

    private static final boolean DEBUG = false;

    @StateEvents
    public enum Event {
        UNDO,
        REDO,
        HISTORY_LEVEL_LIST_CREATED,
        CURRENT_STATE_UPDATED,
        HISTORY_CREATED,
    }

    /**
     * Per level, the current 1-based position in that level's list; 0 is the initial state.
     */
    private SparseIntArray positions = new SparseIntArray();
    private HistoryLevelList saveStates = new HistoryLevelList();
    private SaveState initialSaveState = new SaveState();

    public class SaveState {
        private HashMap<
                Class<? extends Settings>
                , Settings.SaveState
                > state;

        public SaveState() {
            state = new HashMap<>();
        }

        protected boolean contains(Class<? extends Settings> key) {
            return state.containsKey(key);
        }

        /**
         * True if any model in the new state is missing here or differs from its stored value;
         * models stored only here are ignored.
         */
        protected boolean hasChanges(SaveState newSaveState) {
            for (java.util.Map.Entry<
                    Class<? extends Settings>,
                    Settings.SaveState
                    > entry : newSaveState.state.entrySet()) {

                Settings.SaveState nowState = state.get(entry.getKey());

                if (nowState != null && !nowState.nonEquals(entry.getValue())) {
                    continue;
                }

                return true;
            }

            return false;
        }

        public void put(Class<? extends Settings> model, Settings.SaveState state) {
            this.state.put(model, state);
        }

        protected void revertState() {
            for (Map.Entry<Class<? extends Settings>, Settings.SaveState> entry : state.entrySet()) {
                getStateModel(entry.getKey()).revertState(entry.getValue());
            }
        }
    }

    public void saveInitialState(Class<? extends Settings> model, Settings.SaveState saveState) {
        initialSaveState.put(model, saveState);
    }

    protected class SaveStateList extends ArrayList<SaveState> {
        private final int level;

        public SaveStateList(int level) {
            this.level = level;
        }

        /**
         * Index is the position of this level, which is 0 for the initial state.
         */
        public SaveState getCurrentState() {
            return this.get(getPosition(level));
        }

        public SaveState getLatestState() {
            return get(this.size() - 1);
        }

        /**
         * The -1 shift in removeRange offsets the +1 in size(), so this removes list entries at
         * indices pos and above, and all of them when pos is 0.
         */
        public void deleteAfter(int pos) {
            int s = this.size();
            if (s > 0 && s >= pos + 1) {
                // Catch 1 off error
                this.removeRange(pos + 1, s);
            }
        }

        /**
         * Indices arrive in the 1-based numbering of size() and get() and are shifted back to the
         * 0-based list.
         */
        @Override
        protected void removeRange(int fromIndex, int toIndex) {
            // Catch 1 off error
            super.removeRange(fromIndex - 1, toIndex - 1);
        }

        @SafeVarargs
        public final void updateMissingStates(Class<? extends Settings>... models) {
            SaveState state = getCurrentState();
            for (Class<? extends Settings> model : models) {
                if (!state.contains(model)) {
                    state.put(model, HistoryState.this.<Settings<?>>getStateModel(model).createSaveState());
                }
            }
        }

        @SafeVarargs
        public final int save(Class<? extends Settings>... models) {
            SaveState saveState = new SaveState();
            for (Class<? extends Settings> model : models) {
                saveState.put(model, HistoryState.this.<Settings<?>>getStateModel(model).createSaveState());
            }

            // Saves only when something changed. Later entries are dropped first, so a new save
            // discards the redo branch; the returned size() is the new 1-based position.
            if (getCurrentState().hasChanges(saveState)) {
                deleteAfter(getPosition(level));
                this.add(saveState);
                return size();
            }

            return -1;
        }

        /**
         * Size counts the initial state as an extra entry at index 0.
         */
        @Override
        public int size() {
            // Enumeration 0 is global empty state (initial)
            // Enumeration 1 is the get(0) state
            return super.size() + 1;
        }

        /**
         * Index 0 is level 0's initial state or the current state of the level below; indices past
         * the end give null.
         */
        @Override
        public SaveState get(int i) {
            i--;

            if (i >= 0) {
                return i < super.size() ? super.get(i) : null;
            } else {
                return level <= 0 ? initialSaveState : saveStates.get(level - 1).getCurrentState();
            }
        }

        @SafeVarargs
        public final void update(Class<? extends Settings>... models) {
            SaveState saveState = getCurrentState();
            for (Class<? extends Settings> model : models) {
                saveState.put(model, HistoryState.this.<Settings<?>>getStateModel(model).createSaveState());
            }
        }
    }

    /**
     * This will save the the current state of the given settings.
     * Call this method only when the user triggers a state change.
     *
     * @param models the settings to save
     * @param level  the level of the history call this method only with open or create
     */
    @SafeVarargs
    public final void save(int level, Class<? extends Settings>... models) {
        int position = saveStates.get(level).save(models);
        if (position >= 0) {
            // append replaces the existing value when the key is already present.
            positions.append(level, position);
            this.notifyPropertyChanged(Event.HISTORY_CREATED);
        }
    }

    /**
     * This will update the last state of the last created savedState
     *
     * @param models the models you want to update
     * @param level  the level in which the SaveState live
     */
    @SafeVarargs
    public final void update(int level, Class<? extends Settings>... models) {
        saveStates.get(level).update(models);
        this.notifyPropertyChanged(Event.HISTORY_CREATED);
    }

    /**
     * This will update all given Class with a SaveState for the current State
     * Whenever a SaveState for the given Class exist, it will be skipped
     *
     * @param level  the level in which the SaveState live
     * @param models the models you want to have a SatveState for
     */
    @SafeVarargs
    public final void updateMissingStates(int level, Class<? extends Settings>... models) {
        saveStates.get(level).updateMissingStates(models);
        this.notifyPropertyChanged(Event.HISTORY_CREATED);
    }

    /**
     * Remove all saved history states.
     * Should be only called when fresh new operations will be performed on a state on a specific level.
     *
     * @param level the level to remove all states
     */
    public void removeAll(int level) {
        saveStates.get(level).clear();
        this.notifyPropertyChanged(Event.HISTORY_LEVEL_LIST_CREATED);
    }

    /**
     * Returns if a valid step for an undo exist.
     * The system will return state in his "future" in the undo history.
     *
     * @param level the level on which it is requested
     * @return true if a valid step exist
     */
    public boolean hasUndoState(int level) {
        return getPosition(level) > 0;
    }

    /**
     * Returns if a valid step for an redo exist.
     * The system will return state in his "past" in the redo history.
     *
     * @param level the level on which it is requested
     * @return true if a valid step exist
     */
    public boolean hasRedoState(int level) {
        return (saveStates.get(level).size() - 1) > getPosition(level);
    }

    /**
     * This will walk one step back in its history and restore the settings state.
     * If no "future" state exist, the method will do nothing.
     *
     * @param level the level on which it is requested
     */
    public void undo(int level) {
        SaveState saveState = getPrevSate(level);

        // The position moves even when there is no previous state; getPosition clamps it back to
        // 0.
        positions.append(level, getPosition(level) - 1);

        if (saveState != null) {
            saveState.revertState();
            // Undo sends REDO and redo sends UNDO.
            this.notifyPropertyChanged(Event.REDO);
        }
    }

    /**
     * This will walk one step forward in its history and restore the settings state.
     * If no "past" state exist, the method will do nothing.
     *
     * @param level the level on which it is requested
     */
    public void redo(int level) {
        SaveState saveState = getNextSate(level);
        positions.append(level, getPosition(level) + 1);

        if (saveState != null) {
            saveState.revertState();
            this.notifyPropertyChanged(Event.UNDO);
        }
    }

    /**
     * This will walk to the first state in the history and restore the settings state.
     *
     * @param level the level on which it is requested
     */
    public void revertToInitial(int level) {
        // Index 0 is the initial state or the current state of the level below.
        SaveState saveState = saveStates.get(level).get(0);

        positions.append(level, 0);

        if (saveState != null) {
            saveState.revertState();
            this.notifyPropertyChanged(Event.REDO);
        }
    }

    public int getPosition(int level) {
        // Clamped to 0 through size()-1, so a stored value outside the list after removeAll or a
        // cleared branch still gives a valid index.
        return Math.min(Math.max(positions.get(level, 0), 0), saveStates.get(level).size() - 1);
    }

    public SaveState getCurrentState(int level) {
        return getStateAt(level, 0);
    }

    protected SaveState getNextSate(int level) {
        return getStateAt(level, 1);
    }

    protected SaveState getPrevSate(int level) {
        return getStateAt(level, -1);
    }

    protected SaveState getStateAt(int level, int i) {
        return saveStates.get(level).get(getPosition(level) + i);
    }

    /**
     * Creates an empty list on first access, so get never returns null for any level.
     */
    private class HistoryLevelList extends SparseArray<SaveStateList> {
        @Override
        public SaveStateList get(int level) {
            SaveStateList stateList = super.get(level);
            if (stateList == null) {
                stateList = new SaveStateList(level);
                put(level, stateList);
            }
            return stateList;
        }
    }

}
