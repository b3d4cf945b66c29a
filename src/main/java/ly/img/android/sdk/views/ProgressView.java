/*
 * Shows an export spinner with a text line. It inflates its layout into itself and registers with
 * the StateHandler found in its context, except in the layout editor. On export state changes it
 * shows itself with an unknown-progress text while an export runs, or hides itself otherwise.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.views.abstracts.ImgLyUIRelativeContainer;

public class ProgressView extends ImgLyUIRelativeContainer {
    private Resources resources = getResources();
    /**
     * Field initializers run before the constructor body, so the layout is inflated before
     * registration.
     */
    private TextView textView = (TextView) RelativeLayout.inflate(getContext(), R.layout.imgly_popup_activity_spinner,
            this).findViewById(R.id.progress);

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSateHandler();
    }

    protected void initSateHandler() {
        try {
            if (!isInEditMode()) {
                StateHandler.findInViewContext(getContext()).registerSettingsEventListener(this);
            }
        } catch (StateHandler.StateHandlerNotFoundException e) {
            // Without a StateHandler the view cannot be built, because the lookup failure is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    protected void onExportProgressChanged(ProgressState progressState) {
        if (progressState.isExportRunning()) {
            //noinspection MagicNumber
            String progress = ((int) (progressState.getExportProgress() * 1000)) / 10f + "%";
            textView.setText(resources.getString(R.string.imgly_photo_editor_export_progress, progress));
        }
    }

    protected void onExportStateChanged(ProgressState progressState) {
        if (progressState.isExportRunning()) {
            textView.setText(R.string.imgly_photo_editor_export_progress_unknown);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
