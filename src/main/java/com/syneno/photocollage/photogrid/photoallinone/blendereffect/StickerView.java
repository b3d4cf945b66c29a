/*
 * Makes a movable, resizable and rotatable overlay. The constructor stacks four children: the
 * subclass's main view, a white border with the same margins, a delete handle at the top left and
 * a scale handle at the bottom right. Dragging the body changes the view's translation. The scale
 * handle's listener records the scale and rotation on touch-down, then changes them by the ratio
 * of the finger's distance from the sticker's centre and by the change in its angle. The start
 * fields are shared between these two listeners' down and move events.
 */
package com.syneno.photocollage.photogrid.photoallinone.blendereffect;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syneno.photocollage.photogrid.photoallinone.R;

/**
 * A sticker laid over an editor: dragged by its body, scaled and turned by the handle at the
 * bottom right, removed by the one at the top left. The border and handles show until
 * setControlsVisibility(false).
 */
public abstract class StickerView extends FrameLayout {
    private final View border;
    private final ImageView deleteHandle, scaleHandle;
    /**
     * lastX and lastY are the previous raw finger position for dragging. The start values are
     * captured on touch-down of the scale handle.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public StickerView(Context context) {
        super(context);
        // Example: at density 2.0 a handle is 56 px and the sticker 360 px square.
        int handle = dp(28);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp(180), dp(180));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        FrameLayout.LayoutParams inner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A half-handle inset on each side puts each handle's centre on a corner of the main view.
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        // getMainView is called here, during this constructor, before a subclass's fields are set.
        addView(getMainView(), inner);
        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), 0xFFFFFFFF);
        border.setBackground(frame);
        // Copies the inner params so the border frames the main view exactly.
        addView(border, new FrameLayout.LayoutParams(inner));

        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.image_delete_button);
        addView(deleteHandle, new FrameLayout.LayoutParams(handle, handle, Gravity.TOP | Gravity.START));
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        scaleHandle = new ImageView(context);
        scaleHandle.setImageResource(R.drawable.image_control_button);
        addView(scaleHandle, new FrameLayout.LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.END));
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Distance and angle of the finger from the sticker's centre, on the screen.
                int[] origin = new int[2];
                ((View) getParent()).getLocationOnScreen(origin);
                // getX and getY include the translation from dragging. Scale and rotation pivot on
                // the view's centre by default, so this centre does not move with them.
                float dx = event.getRawX() - (origin[0] + getX() + getWidth() / 2f);
                float dy = event.getRawY() - (origin[1] + getY() + getHeight() / 2f);
                float distance = (float) Math.hypot(dx, dy);
                // Example: dx = 30, dy = 40 gives a distance of 50 and an angle of about 53.1°.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDistance = distance;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                    setControlsVisibility(true);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startDistance > 0) {
                    // Example: start distance 50, now 100, start scale 1 gives scale 2 on both
                    // axes.
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(getScaleX());
                    // The rotation follows the angle the finger has swept since touch-down.
                    setRotation(startRotation + angle - startAngle);
                }
                return true;
            }
        });
    }

    /** The view the sticker shows. */
    protected abstract View getMainView();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger, so its local
        // coordinates would shift with each step.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Raises the sticker above its siblings so the one touched last is drawn on top.
                bringToFront();
                setControlsVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The translation moves by the finger's change since the last event.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Returning true for ACTION_DOWN is what makes the following move events arrive.
        return true;
    }

    public void setControlsVisibility(boolean visible) {
        // GONE, not INVISIBLE, though the layout is unaffected because they are frame children.
        int visibility = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
    }

    private int dp(int value) {
        // The product is truncated: 28 × 2.75 = 77.0 gives 77, and 28 × 1.33 = 37.24 gives 37.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
