/*
 * Routes export progress events to a ProgressView, passing the progress state from
 * getProgressState to either its state handler or its progress handler. On add, the view is
 * registered first. The state handler is then posted via ThreadUtils.runOnMainThread if either of
 * two initial-state flags is set, and the progress handler if a third one is. A view added during
 * an export therefore gets the right visibility and text.
 */
package ly.img.android.sdk.views;

import ly.img.android.events.$EventCall_ProgressState_EXPORT_FINISH_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_PROGRESS_MainThread;
import ly.img.android.events.$EventCall_ProgressState_EXPORT_START_MainThread;
import ly.img.android.events.$EventCall_ProgressState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Dispatches the export progress events a {@link ProgressView} listens to on the main thread.
 */
 @SuppressWarnings("all") @Deprecated public class $ProgressView_EventAccessor extends $EventSet implements $EventCall_ProgressState_EXPORT_PROGRESS_MainThread<ProgressView>, $EventCall_ProgressState_EXPORT_START_MainThread<ProgressView>, $EventCall_ProgressState_EXPORT_FINISH_MainThread<ProgressView>, $EventCall_ProgressState_STATE_REVERTED_MainThread<ProgressView> {
  // Replays the already initialized states to the newly added view
  @Override public synchronized void add(Object obj) {
    ProgressView object = (ProgressView) obj;
    super.add(object);
    // Either flag leads to one state replay, not two.
    if (initStates[76] || initStates[77]) {
      ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override public void run() {
              object.onExportStateChanged(getProgressState());
            }
          });
    }if (initStates[78]) {
      ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override public void run() {
              object.onExportProgressChanged(getProgressState());
            }
          });
    }
  }


  /**
   * Start and finish share one handler, which chooses visibility from whether an export is
   * running.
   */
  @Override public void $callEvent_ProgressState_EXPORT_FINISH_MainThread(ProgressView object) {
    object.onExportStateChanged(getProgressState());
  }


  @Override public void $callEvent_ProgressState_EXPORT_PROGRESS_MainThread(ProgressView object) {
    object.onExportProgressChanged(getProgressState());
  }


  @Override public void $callEvent_ProgressState_EXPORT_START_MainThread(ProgressView object) {
    object.onExportStateChanged(getProgressState());
  }


  /**
   * State goes first because it resets the text to the unknown-progress string, and the progress
   * call then overwrites it with the percentage.
   */
  @Override public void $callEvent_ProgressState_STATE_REVERTED_MainThread(ProgressView object) {
    object.onExportStateChanged(getProgressState());
    object.onExportProgressChanged(getProgressState());
  }

}
