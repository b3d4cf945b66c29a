/*
 * Routes editor show-state and layer-list events to a LayerView, and each event method calls the
 * matching LayerView method directly on the object passed in. When a view is added, it is
 * registered in the base set first. Then, for every initial-state flag already set, the matching
 * callback is posted through ThreadUtils.runOnMainThread, so a view that joins late catches up
 * with transformation, image rect, layer list and redraw in that order. The show state passed on
 * comes from getEditorShowState at the time each callback runs.
 */
package ly.img.android.sdk.views;

import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION_MainThread;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST_MainThread;
import ly.img.android.events.$EventCall_LayerListSettings_STATE_REVERTED_MainThread;
import ly.img.android.events.$EventSet;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Dispatches the state events a {@link LayerView} listens to on the main thread.
 */
 @SuppressWarnings("all") @Deprecated public class $LayerView_EventAccessor extends $EventSet implements $EventCall_EditorShowState_STATE_REVERTED_MainThread<LayerView>,$EventCall_EditorShowState_IMAGE_RECT_MainThread<LayerView>, $EventCall_LayerListSettings_LAYER_LIST_MainThread<LayerView>, $EventCall_LayerListSettings_STATE_REVERTED_MainThread<LayerView>, $EventCall_EditorShowState_UI_OVERLAY_INVALID_MainThread<LayerView>, $EventCall_EditorShowState_TRANSFORMATION_MainThread<LayerView> {
  // Replays the already initialized states to the newly added view
  @Override public synchronized void add(Object obj) {
    // A non-LayerView argument fails here with a ClassCastException before anything is registered.
    LayerView object = (LayerView) obj;
    // Registering before the replay means events fired after this point also reach the view.
    super.add(object);
    // Each replay is gated by its own flag in initStates, so only states that were already set are
    // pushed.
    if (initStates[6]) {
      ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override public void run() {
              object.onTransformationChanged();
            }
          });
    }if (initStates[1]) {
      ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override public void run() {
              // The show state is read when the posted runnable runs, not when add is called.
              object.setImageRect(getEditorShowState());
            }
          });
    }if (initStates[122]) {
      ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override public void run() {
              object.refreshList();
            }
          });
    }if (initStates[7]) {
      ly.img.android.sdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.sdk.utils.ThreadUtils.MainThreadRunnable() {
            @Override public void run() {
              object.invalidate();
            }
          });
    }
  }


  @Override public void $callEvent_EditorShowState_IMAGE_RECT_MainThread(LayerView object) {
    object.setImageRect(getEditorShowState());
  }


  /**
   * A revert updates the transformation before the image rect and requests the redraw last, so the
   * redraw follows both updates.
   */
  @Override public void $callEvent_EditorShowState_STATE_REVERTED_MainThread(LayerView object) {
    object.onTransformationChanged();
    object.setImageRect(getEditorShowState());
    object.invalidate();
  }


  @Override public void $callEvent_EditorShowState_TRANSFORMATION_MainThread(LayerView object) {
    object.onTransformationChanged();
  }


  @Override public void $callEvent_EditorShowState_UI_OVERLAY_INVALID_MainThread(LayerView object) {
    object.invalidate();
  }


  @Override public void $callEvent_LayerListSettings_LAYER_LIST_MainThread(LayerView object) {
    object.refreshList();
  }


  @Override public void $callEvent_LayerListSettings_STATE_REVERTED_MainThread(LayerView object) {
    // A reverted layer list rebuilds the layers the same way as a list change does.
    object.refreshList();
  }

}
