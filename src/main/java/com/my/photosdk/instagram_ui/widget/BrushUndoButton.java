/*
 * A button that hands its own clicks to a single listener set from outside. It shows whether an
 * undo step is available by switching between full and dimmed white text. Each state change is
 * also reported to an optional listener. Clicking never changes the undo state; callers must call
 * setUndoStep themselves.
 */
package com.my.photosdk.instagram_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class BrushUndoButton extends Button implements View.OnClickListener {
    private View.OnClickListener clickListener = null;

    private OnUndoStateChangeListener undoStateListener = null;

    public BrushUndoButton(Context context) {
        this(context, null);
    }

    public BrushUndoButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushUndoButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Registering through super bypasses the override below, so this internal hook stays in
        // place and later calls only replace clickListener.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onClick(v);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void setOnUndoStateChangeListener(final OnUndoStateChangeListener l) {
        undoStateListener = l;
    }

    public void setUndoStep(final boolean state) {
        if (state) {
            setTextColor(0xFFffffff);
        } else {
            // ARGB with alpha 0x33 (51 of 255, about 20%) gives dimmed white; the branch above
            // uses alpha 0xFF for opaque white.
            setTextColor(0x33ffffff);
        }

        if (undoStateListener != null)
            undoStateListener.onUndoStateChanged(state);
    }


    public interface OnUndoStateChangeListener {
        void onUndoStateChanged(boolean state);
    }
}
