// Stand-in for the missing part of the photo-editor SDK: the export progress.
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.StateObservable;

public class ProgressState extends StateObservable<ProgressState.Event> {
    public enum Event {
        EXPORT_PROGRESS
    }

    private float exportProgress;

    /** No chunked export runs here. */
    public boolean isExportRunning() {
        return false;
    }

    public float getExportProgress() {
        return exportProgress;
    }

    public void setExportProgress(int progress, int chunks, int executedChunks) {
        exportProgress = executedChunks / (float) chunks;
        notifyPropertyChanged(Event.EXPORT_PROGRESS);
    }
}
