/*
 * A relative-layout container that inflates a spinner layout into itself and keeps a reference to
 * its progress text view. It then registers itself as a settings event listener with the
 * StateHandler found in its view context. Registration is skipped in layout-editor preview mode. A
 * missing StateHandler is rethrown unchecked, so the view must be created in a context that
 * provides one.
 */
package com.my.photosdk.instagram_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.my.photosdk.R;

import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.views.abstracts.ImgLyUIRelativeContainer;

public class ProgressWindow extends ImgLyUIRelativeContainer {

    private TextView progressText;

    public ProgressWindow(Context context) {
        this(context, null);
    }

    public ProgressWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getResources();

        // Passing this as the root attaches the inflated layout to this container, so vi is this
        // view and findViewById searches the inflated children.
        View vi = inflate(getContext(), R.layout.iui_popup_activity_spinner, this);
        progressText = (TextView) vi.findViewById(R.id.progress);

        initSateHandler();
    }

    protected void initSateHandler() {
        try {

            if (!isInEditMode()) {
                StateHandler stateHandler = StateHandler.findInViewContext(getContext());
                stateHandler.registerSettingsEventListener(this);
            }

        } catch (StateHandler.StateHandlerNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
