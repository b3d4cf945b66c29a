/*
 * Shows a SeekBar standing upright. Width and height are swapped for measurement and sizing, the
 * canvas is rotated before the standard drawing, and touches set the progress from the vertical
 * position.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: drawn turned by -90 degrees, its bottom is 0 and its top the max.
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass lays out its track along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The measured size is swapped back to the upright view's width and height.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// After turning by -90°, shifting by -height brings the track back into view.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Guards the division by the height below.
		if (!isEnabled() || getHeight() == 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Example: max 100, height 200, touch at y = 50 gives 100 - 25 = 75; a touch
				// outside the view is clamped.
				int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
				setProgress(Math.max(0, Math.min(getMax(), progress)));
				// Re-runs the size handling so the drawn thumb follows the new progress.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
		}
		return true;
	}
}
