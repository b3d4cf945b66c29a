/*
 * Dispatches editor menu events to a PhotoEditorActivity. add registers the activity with the
 * inherited $EventSet. For each of four flags in initStates that is set, add then schedules the
 * matching click handler through ThreadUtils.runOnMainThread. The $callEvent methods instead call
 * handlers directly on the activity they receive. The STATE_REVERTED one calls all four handlers
 * one after another.
 */
package ly.img.android.ui.activities;

import ly.img.android.events.$EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_CANCEL_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_CLOSE_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_SAVE_CLICKED_MainThread;
import ly.img.android.events.$EventCall_EditorMenuState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * <p>This accessor helps to call all $EventCall_*_* methods from the
 * ly.img.android.ui.activities.PhotoEditorActivity <b>class</b>
 * and it implements this interfaces:</p>
 * <ul>
 * <li>$EventCall_EditorMenuState_STATE_REVERTED_MainThread {@link $EventCall_EditorMenuState_STATE_REVERTED_MainThread}</li>
 * <li>$EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread {@link $EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread}</li>
 * <li>$EventCall_EditorMenuState_SAVE_CLICKED_MainThread {@link $EventCall_EditorMenuState_SAVE_CLICKED_MainThread}</li>
 * <li>$EventCall_EditorMenuState_CANCEL_CLICKED_MainThread {@link $EventCall_EditorMenuState_CANCEL_CLICKED_MainThread}</li>
 * <li>$EventCall_EditorMenuState_CLOSE_CLICKED_MainThread {@link $EventCall_EditorMenuState_CLOSE_CLICKED_MainThread}</li>
 * </ul>
 *
 * @see ly.img.android.ui.activities.PhotoEditorActivity
 * @see ly.img.android.events.$EventSet
 */
@Deprecated
public class $PhotoEditorActivity_EventAccessor extends $EventSet implements $EventCall_EditorMenuState_STATE_REVERTED_MainThread<PhotoEditorActivity>, $EventCall_EditorMenuState_ACCEPT_CLICKED_MainThread<PhotoEditorActivity>, $EventCall_EditorMenuState_SAVE_CLICKED_MainThread<PhotoEditorActivity>, $EventCall_EditorMenuState_CANCEL_CLICKED_MainThread<PhotoEditorActivity>, $EventCall_EditorMenuState_CLOSE_CLICKED_MainThread<PhotoEditorActivity>  {
    /**
     * The method is synchronized on this accessor, so concurrent add calls on the same instance do
     * not interleave their flag reads and scheduling.
     */
    @Override
    public synchronized void add(Object event) {
        // The cast throws ClassCastException for any argument that is not a PhotoEditorActivity,
        // before anything is added. The local is final so the anonymous runnables below can
        // capture it.
        final PhotoEditorActivity object = (PhotoEditorActivity) event;
        super.add(object);
        // Each of the four indexed flags is checked on its own, so anywhere from zero to four
        // handlers may be scheduled, in the order accept, cancel, close, save. When no flag is
        // set, add only passes the object to the inherited add.
        if(initStates[69]) {
            // onAcceptClicked
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {

                    object.onAcceptClicked();
                }
            });
        }

        if(initStates[70]) {
            // onCancelClicked
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {

                    object.onCancelClicked();
                }
            });
        }

        if(initStates[71]) {
            // onCloseClicked
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {

                    object.onCloseClicked();
                }
            });
        }

        if(initStates[72]) {
            // onSaveClicked
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {

                    object.onSaveClicked();
                }
            });
        }
    }

    /**
     * Invokes the handler directly on whatever thread calls this method, unlike the runnables that
     * add hands to ThreadUtils.
     */
    @Override
    public void $callEvent_EditorMenuState_ACCEPT_CLICKED_MainThread(PhotoEditorActivity o) {
        //onAcceptClicked
        o.onAcceptClicked();
    }
    @Override
    public void $callEvent_EditorMenuState_CANCEL_CLICKED_MainThread(PhotoEditorActivity o) {
        //onCancelClicked
        o.onCancelClicked();
    }
    @Override
    public void $callEvent_EditorMenuState_CLOSE_CLICKED_MainThread(PhotoEditorActivity o) {
        //onCloseClicked
        o.onCloseClicked();
    }
    @Override
    public void $callEvent_EditorMenuState_SAVE_CLICKED_MainThread(PhotoEditorActivity o) {
        //onSaveClicked
        o.onSaveClicked();
    }
    /**
     * A STATE_REVERTED event runs all four menu handlers directly, in the same accept, cancel,
     * close, save order used by add, so each handler runs once per event.
     */
    @Override
    public void $callEvent_EditorMenuState_STATE_REVERTED_MainThread(PhotoEditorActivity o) {
        //onAcceptClicked
        o.onAcceptClicked();
        //onCancelClicked
        o.onCancelClicked();
        //onCloseClicked
        o.onCloseClicked();
        //onSaveClicked
        o.onSaveClicked();
    }
}
