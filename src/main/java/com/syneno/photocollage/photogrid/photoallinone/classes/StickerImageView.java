/*
 * Draws a movable sticker view holding either an image bitmap or a line of text over a background
 * bitmap, with a selection frame, a delete button in the top-left corner and a scale/rotate handle
 * in the bottom-right. Each constructor, or the bitmap-loaded callback, sets the sticker type and
 * sizes the view through centred layout params from the bitmap or text size and limits kept in
 * WorkSpace. onDraw renders by type, and onTouchEvent sorts each touch-down into move,
 * scale/rotate or delete and routes later events to moveTo or scaleAndRotateTo. Both gesture
 * methods share the down-point and scale fields. Selection, removal, the editing target and the
 * opacity slider all go through static WorkSpace state.
 */
package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.StickerFragment;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmap;
import com.syneno.photocollage.photogrid.photoallinone.util.UrlToBitmapListener;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

public class StickerImageView extends RelativeLayout implements View.OnTouchListener, UrlToBitmapListener {


    private static final String TAG = "StickerImageView";
    /**
     * Padding in pixels around the sticker content inside the view, scaled from a 480-pixel-wide
     * baseline: a 480 screen gives 25 and a 1080 screen gives 56.
     */
    int margin;
    GestureDetector mDetector;
    Bitmap bsticker;
    Bitmap bcontrol;
    Bitmap bdelete;
    boolean _isActive;
    boolean _isResponse;
    /**
     * On-screen side of the delete and control squares. It is capped at 100, so a 1080 screen
     * gives min(100, 112) = 100.
     */
    int controlSize;
    int textColor;
    int shadowColor;
    float textAlpha;
    float shadowSize;
    float shadowAlpha;
    Typeface typeface;
    float alpha;
    String text;
    /**
     * Which region the current gesture began in: 0 for body drag, 1 for the scale/rotate handle, 2
     * for the delete button.
     */
    private int touchIn;
    /**
     * Touch point in view-local coordinates at the last down event. It is not updated on move, so
     * each move is measured from this anchor.
     */
    private float mPrevMoveX;
    private float mPrevMoveY;
    /**
     * Parent-space position that moveTo adds to before passing it to setX and setY.
     */
    private float mFirstX;
    private float mFirstY;
    private int fontNum;
    private int textBackground;
    /**
     * Current uniform scale applied to the view. Control squares are divided by it so they keep a
     * constant on-screen size.
     */
    private float mscale;
    public static final int STICKER_NONE = -1;
    public static final int STICKER_IMAGE = 0;
    public static final int STICKER_TEXT = 1;
    public ProgressDialog progressDialogForUriToBitmap;
    /**
     * Unscaled content size used for layout params. onDraw compares the laid-out size against it,
     * and scaleAndRotateTo uses it for the pivot.
     */
    public int myWidth;
    public int myHeight;

    public int stickerType;

    public int getFontNum() {
        return fontNum;
    }

    public float getMyAlpha() {
        return alpha;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public String getText() {
        return text;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isActive() {
        return _isActive;
    }

    // Moves the view by the touch delta, rotated into the view's own orientation.
    void moveTo(float x, float y) {
        // The event coordinates are local to the scaled, rotated view, so the local delta is
        // multiplied by the scale to get parent-space length. For example, a 10-pixel local drag
        // at scale 0.5 moves the view by 5 pixels.
        float dx = (x - this.mPrevMoveX) * this.mscale;
        float dy = (y - this.mPrevMoveY) * this.mscale;
        // Rotates the delta by the view's rotation into parent axes. At 90 degrees a local (5, 0)
        // becomes (0, 5), so the view moves straight down.
        float rotatedDx = (((float) Math.cos((((double) getRotation()) * 3.141592653589793d) / 180.0d)) * dx) - (((float) Math.sin((((double) getRotation()) * 3.141592653589793d) / 180.0d)) * dy);
        float rotatedDy = (((float) Math.sin((((double) getRotation()) * 3.141592653589793d) / 180.0d)) * dx) + (((float) Math.cos((((double) getRotation()) * 3.141592653589793d) / 180.0d)) * dy);
        // The anchor is never advanced, so each event moves the view until the finger is back over
        // the same local point, which makes the view follow the finger.
        this.mFirstX += rotatedDx;
        this.mFirstY += rotatedDy;
        setX(this.mFirstX);
        setY(this.mFirstY);
    }

    /**
     * Sets only the defaults. The type stays STICKER_NONE and no bitmaps are loaded, so onDraw
     * draws at most the frame and controls.
     */
    public StickerImageView(Context context) {
        super(context);
        _isResponse = true;
        _isActive = true;
        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        this.margin = (WorkSpace.screenWidth * 25) / 480;
        this.controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        this.touchIn = 0;
        this.mPrevMoveX = 0.0f;
        this.mPrevMoveY = 0.0f;
        this.mFirstX = 0.0f;
        this.mFirstY = 0.0f;
        this.fontNum = 0;
        this.textBackground = 0;
        this.mscale = 1.0f;
        this.mDetector = null;
    }

    @Override
    public void onBitmapLoadedFailed() {
        // Leaves the type and size untouched. onDraw skips a null image, so nothing but the frame
        // can appear.
        bsticker = null;
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        // Runs when the URL-based constructor's download finishes. It repeats the default
        // initialisation here because that constructor sets none of these fields itself.
        bsticker = bitmap;
        _isResponse = true;
        _isActive = true;
        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        this.margin = (WorkSpace.screenWidth * 25) / 480;
        this.controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        this.touchIn = 0;
        this.mPrevMoveX = 0.0f;
        this.mPrevMoveY = 0.0f;
        this.mFirstX = 0.0f;
        this.mFirstY = 0.0f;
        this.fontNum = 0;
        this.textBackground = 0;
        this.mscale = 1.0f;

        this.mDetector = null;

        this.stickerType = STICKER_IMAGE;
        this.bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
        this.bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));

        float width = (float) this.bsticker.getWidth();
        float height = (float) this.bsticker.getHeight();
        // Fits the bitmap inside the maximum sticker box while keeping its aspect ratio. A 400x200
        // bitmap in a 300x300 box gives min(0.75, 1.5) = 0.75, so 300x150 before margins are
        // added.
        float min = Math.min(((float) WorkSpace.maxStickerWidth) / width, ((float) WorkSpace.maxStickerHeight) / height);

        myWidth = this.margin * 2 + ((int) (width * min));
        myHeight = this.margin * 2 + ((int) (height * min));
        LayoutParams layoutParams = new LayoutParams(myWidth, myHeight);

        layoutParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        // New image stickers start at half scale; later scaling is measured relative to this.
        mscale = 0.5f;
        // A ViewGroup skips onDraw by default, so this is needed for the sticker to render at all.
        setWillNotDraw(false);
        this.mFirstX = (float) getLeft();
        this.mFirstY = (float) getTop();
        setScaleX(mscale);
        setScaleY(mscale);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh Paint on each frame; the overall sticker alpha goes from the 0..1 range into
        // 0..255.
        Paint paint = new Paint();
        paint.setAlpha((int) (this.alpha * 255.0f));
        float width = (float) getWidth();
        float height = (float) getHeight();

        switch (this.stickerType) {
            case STICKER_IMAGE:
                // Draws only when the laid-out size keeps the same proportions as
                // myWidth/myHeight. Otherwise the frame's image is skipped and resetSize brings
                // the two sizes back into line.
                if (width / ((float) myWidth) == height / ((float) myHeight)) {
                    if (bsticker != null) {
                        // The source bitmap is stretched into the area inside the margin on every
                        // side.
                        canvas.drawBitmap(bsticker, new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight()), new RectF((float) margin, (float) margin, width - ((float) margin), height - ((float) margin)), paint);
                    }
                } else {
                    resetSize();
                }

                break;

            case STICKER_TEXT:
                if (bsticker != null) {
                    canvas.drawBitmap(bsticker, new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight()), new RectF((float) margin, (float) margin, width - ((float) margin), height - ((float) margin)), paint);
                }

                // Text height is 60% of the inner height.
                float height2 = ((float) (getHeight() - (margin * 2))) * 0.6f;
                paint.setTypeface(this.typeface);
                paint.setTextSize(height2);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);

                // Text is drawn only when it is non-empty.
                if (!(text == null || text.length() <= 0)) {
                    if (shadowSize != 0.0f) {
                        paint.setColor(shadowColor);
                        paint.setAlpha((int) (255.0f * shadowAlpha));
                        // The shadow is the same text shifted up and left by 8 pixels per unit of
                        // shadowSize, so 0.5 gives a 4-pixel offset. A size of exactly zero skips
                        // it.
                        canvas.drawText(this.text, ((width / 2.0f) * 0.9f) - (8.0f * shadowSize), ((2.0f * height) / 3.0f) - ((float) (this.margin / 2)) - (8.0f * shadowSize), paint);
                    }
                    paint.setColor(textColor);
                    paint.setAlpha((int) (255.0f * textAlpha));
                    // Centre-aligned at 45% of the width, with the baseline at two thirds of the
                    // height less half the margin.
                    canvas.drawText(this.text, (width / 2.0f) * 0.9f, ((2.0f * height) / 3.0f) - ((float) (this.margin / 2)), paint);
                }
                break;
        }


        // Restores full opacity so the frame and buttons are not faded with the sticker.
        paint.setAlpha(255);
        if (this._isActive) {
            paint.setColor(-11776948);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0f);
            canvas.drawRoundRect(new RectF((float) this.margin, (float) this.margin, width - ((float) this.margin), height - ((float) this.margin)), 5.0f, 5.0f, paint);
            // Falls back to decoding straight from resources when the image loader returned
            // nothing, and logs each time.
            if (this.bcontrol == null) {
                this.bcontrol = BitmapFactory.decodeResource(getResources(), R.drawable.image_control_button);
                Log.e(TAG, "onDraw: StickerImageView::LineNo-364 bcontrol was null");
            }
            if (this.bdelete == null) {
                this.bdelete = BitmapFactory.decodeResource(getResources(), R.drawable.image_delete_button);
                Log.e(TAG, "onDraw: StickerImageView::LineNo-368 bdelete was null");
            }
            if (this.bcontrol != null) {
                // The handle is drawn at controlSize divided by the scale, so it appears
                // controlSize pixels wide on screen. With 50 at scale 0.5 it is drawn 100 pixels
                // wide. onTouchEvent hit-tests the same square.
                canvas.drawBitmap(this.bcontrol, new Rect(0, 0, this.bcontrol.getWidth(), this.bcontrol.getHeight()), new RectF(width - (((float) this.controlSize) / mscale), height - (((float) this.controlSize) / mscale), width, height), paint);
            }
            if (this.bdelete != null) {
                canvas.drawBitmap(this.bdelete, new Rect(0, 0, this.bdelete.getWidth(), this.bdelete.getHeight()), new RectF(0.0f, 0.0f, ((float) this.controlSize) / mscale, ((float) this.controlSize) / mscale), paint);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Passes the event to the base View handling instead of this class's onTouchEvent, so the
        // sticker's drag, scale and delete logic is not applied here.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean deleteTapped = false;
        // A non-responsive sticker returns false so touches fall through to views beneath it.
        if (!this._isResponse) {
            return false;
        }
        // Only text stickers create a detector. When it consumes an event, such as a double tap,
        // no gesture handling follows.
        if (this.mDetector != null && this.mDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            // These are the MotionEvent codes for the first finger down, a second finger down, and
            // a second finger down with pointer index 1. Each one restarts the gesture and
            // reclassifies the region.
            case 0:
            case 5:
            case 261:
                // Clears every sticker's selection first; setActive(true) below then selects only
                // this one.
                WorkSpace.deselectAllStickers();
                // Top-left corner is the delete button, bottom-right corner the scale/rotate handle.
                if (motionEvent.getX() < ((float) this.controlSize) / this.mscale && motionEvent.getY() < ((float) this.controlSize) / this.mscale) {
                    this.touchIn = 2;
                } else if (motionEvent.getX() > ((float) getWidth()) - (((float) this.controlSize) / this.mscale) && motionEvent.getY() > ((float) getHeight()) - (((float) this.controlSize) / this.mscale)) {
                    this.touchIn = 1;
                } else {
                    this.touchIn = 0;
                }
                // Anchors both the parent-space position and the local touch point before any
                // move.
                this.mFirstX = getX();
                this.mFirstY = getY();
                this.mPrevMoveX = x;
                this.mPrevMoveY = y;
                // When the sticker was not already selected, its opacity is pushed to the sticker
                // panel's slider if that panel is showing.
                if (!this._isActive) {
                    if (WorkSpace.currentFragment instanceof StickerFragment) {
                        ((StickerFragment) WorkSpace.currentFragment).setOpacityProgress(alpha);
                    }
                }
                // Also brings the sticker in front of its siblings in the content layout.
                setActive(true);
                if (this.touchIn == 0) {
                    moveTo(x, y);
                } else if (this.touchIn == 1) {
                    scaleAndRotateTo(x, y);
                }
                return true;
            // Move event. Delete-region gestures do nothing until the finger lifts.
            case 2:
                if (this.touchIn == 0) {
                    moveTo(x, y);
                    return true;
                }
                if (this.touchIn == 1) {
                    scaleAndRotateTo(x, y);
                }
                return true;
            // Up codes for the first finger, a second finger, and pointer index 1. They apply a
            // last move or scale step.
            case 1:
            case 6:
            case 262:
                if (this.touchIn == 0) {
                    moveTo(x, y);
                    return true;
                } else if (this.touchIn == 1) {
                    scaleAndRotateTo(x, y);
                    return true;
                } else {
                    // Deletion needs the press to start and end inside the delete square. Sliding
                    // out of it before lifting cancels the delete.
                    if (this.touchIn == 2 && motionEvent.getX() < ((float) this.controlSize) / this.mscale && motionEvent.getY() < ((float) this.controlSize) / this.mscale) {
                        deleteTapped = true;
                    }
                    if (deleteTapped) {
                        // Removes the sticker from the shared content layout; nothing else tracks
                        // it here.
                        WorkSpace.contentLayout.removeView(this);
                    }
                    return true;
                }
            default:
                return true;
        }
    }

    void resetSize() {
        // Shrinks the stored size by the smaller ratio to the laid-out size. For example, 300x200
        // laid out against a stored 400x200 gives min(0.75, 1.0) = 0.75, or 300x150. It then
        // requests a new centred layout.
        float min = Math.min(((float) getWidth()) / ((float) myWidth), ((float) getHeight()) / ((float) myHeight));
        myWidth = (int) (((float) myWidth) * min);
        myHeight = (int) (min * ((float) myHeight));
        LayoutParams layoutParams = new LayoutParams(myWidth, myHeight);
        layoutParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    public void resetView() {
        // Returns to unit scale, no rotation, and the laid-out position.
        mscale = 1.0f;
        this.mFirstX = (float) getLeft();
        this.mFirstY = (float) getTop();
        setScaleX(mscale);
        setScaleY(mscale);
        setX(this.mFirstX);
        setY(this.mFirstY);
        setRotation(0.0f);
    }

    void scaleAndRotateTo(float x, float y) {
        // The pivot is the centre of the unscaled content size, in the view's local coordinates.
        float centerX = (float) (myWidth / 2);
        float centerY = (float) (myHeight / 2);
        double prevAngle = Math.atan2((double) (this.mPrevMoveY - centerY), (double) (this.mPrevMoveX - centerX));
        double newAngle = Math.atan2((double) (y - centerY), (double) (x - centerX));
        // Distance from the pivot at the down point and now. The ratio of the two drives scaling.
        float prevDistance = (float) Math.sqrt((double) (((this.mPrevMoveX - centerX) * (this.mPrevMoveX - centerX)) + ((this.mPrevMoveY - centerY) * (this.mPrevMoveY - centerY))));
        float newDistance = (float) Math.sqrt((double) (((x - centerX) * (x - centerX)) + ((y - centerY) * (y - centerY))));
        // A down point exactly on the pivot has no defined distance ratio, so the event is
        // ignored.
        if (prevDistance == 0.0f) {
            return;
        }
        // Scales relative to the current scale. At prevDistance 100, newDistance 120 and scale
        // 0.5, the result is 0.6. It is then clamped to the range 0.01 to 1.1.
        this.mscale = (newDistance * getScaleX()) / prevDistance;
        this.mscale = Math.max(this.mscale, 0.01f);
        this.mscale = Math.min(1.1f, this.mscale);
        setScaleX(this.mscale);
        setScaleY(this.mscale);
        // Adds the angle swept around the pivot in degrees. A finger moving from directly right of
        // the centre to directly below it adds 90 degrees.
        setRotation((float) (((double) getRotation()) + ((((newAngle - prevAngle) * 180.0d) / 3.141592653589793d) + 0.0d)));
        invalidate();
    }

    public void setActive(boolean active) {
        this._isActive = active;
        if (this._isActive && WorkSpace.contentLayout != null) {
            WorkSpace.contentLayout.bringChildToFront(this);
        }

        // Repaints the whole view so the frame and buttons appear or disappear.
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Shadows View.setAlpha. The value is kept in a field and applied in onDraw through the paint,
     * not as the view's own alpha.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setFont(int num) {
        this.fontNum = num;
        // Font 0 is the system bold face. Other numbers index WorkSpace.fontFiles under the assets
        // fonts folder.
        if (num == 0) {
            this.typeface = Typeface.create("System", Typeface.BOLD);
        } else {
            this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + WorkSpace.fontFiles[num]);
        }
        // Re-measures and re-lays out the current text, because its width depends on the typeface.
        setText(this.text);
    }

    public void setIsResponse(boolean response) {
        this._isResponse = response;
        // Turning off response also deselects the sticker, so its frame and controls are hidden.
        if (!this._isResponse) {
            setActive(false);
        }
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowSize(float size) {
        this.shadowSize = size;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setText(String str) {
        text = str;
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100.0f);
        // Text is measured at a 100-pixel size, and that size is treated as the text's height.
        float measureText = paint.measureText(this.text);
        // For example, a 500-pixel-wide measurement in a 300x150 box gives min(0.6, 1.5) = 0.6, so
        // the content is 300x60 before margins are added.
        float min = Math.min(((float) WorkSpace.maxStickerWidth) / measureText, ((float) WorkSpace.maxStickerHeight) / (100.0f));

        myWidth = this.margin * 2 + ((int) (measureText * min));
        myHeight = this.margin * 2 + ((int) (100.0f * min));
        LayoutParams layoutParams = new LayoutParams(myWidth, myHeight);
        layoutParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        // The anchor is read from the current left and top, before the new layout params have been
        // applied.
        this.mFirstX = (float) getLeft();
        this.mFirstY = (float) getTop();
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextBackground(int background) {
        this.textBackground = background;
        // Loads the numbered background image from assets, sized to the screen width, and shows it
        // behind the text on the next draw.
        bsticker = ImageLoader.getInstance().loadImageSync("assets://" + "images/ground/ground_" + background + ".png", new ImageSize(WorkSpace.screenWidth, WorkSpace.screenWidth));
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public StickerImageView(Context context, int setId, int stickerId) {
        super(context);
        _isResponse = true;
        _isActive = true;
        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        this.margin = (WorkSpace.screenWidth * 25) / 480;
        this.controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        this.touchIn = 0;
        this.mPrevMoveX = 0.0f;
        this.mPrevMoveY = 0.0f;
        this.mFirstX = 0.0f;
        this.mFirstY = 0.0f;
        this.fontNum = 0;
        this.textBackground = 0;
        this.mscale = 1.0f;
        this.mDetector = null;

        this.stickerType = STICKER_IMAGE;
        // Builds the asset path from the set and sticker numbers; set 3, sticker 7 gives
        // images/stickers/s3/7.png.
        String stickerUri = "images/stickers/s" + setId + "/" + stickerId + ".png";

        try {
            this.bsticker = ImageLoader.getInstance().loadImageSync("assets://" + stickerUri, new ImageSize(WorkSpace.screenWidth, WorkSpace.screenWidth));
            this.bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
            this.bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));

            float width = (float) this.bsticker.getWidth();
            float height = (float) this.bsticker.getHeight();
            float min = Math.min(((float) WorkSpace.maxStickerWidth) / width, ((float) WorkSpace.maxStickerHeight) / height);

            myWidth = this.margin * 2 + ((int) (width * min));
            myHeight = this.margin * 2 + ((int) (height * min));
            LayoutParams layoutParams = new LayoutParams(myWidth, myHeight);

            layoutParams.addRule(CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
            mscale = 0.5f;
            setWillNotDraw(false);
            this.mFirstX = (float) getLeft();
            this.mFirstY = (float) getTop();
            setScaleX(mscale);
            setScaleY(mscale);
        } catch (Exception e) {
            bsticker = null;
            e.printStackTrace();
        }
    }


    public StickerImageView(Activity context, String sticker) {
        super(context);
        // Setup is asynchronous: this view is the listener, and onBitmapLoadedSuccess finishes
        // initialising and sizing it.
        new UrlToBitmap().loadBitmap(context, sticker, progressDialogForUriToBitmap, "Sticker is loading...", this);

    }
    public StickerImageView(Context context, String str, int background) {
        super(context);
        _isResponse = true;
        _isActive = true;
        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        this.margin = (WorkSpace.screenWidth * 25) / 480;
        this.controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        this.touchIn = 0;
        this.mPrevMoveX = 0.0f;
        this.mPrevMoveY = 0.0f;
        this.mFirstX = 0.0f;
        this.mFirstY = 0.0f;
        this.fontNum = 0;
        this.textBackground = 0;
        this.mscale = 1.0f;
        this.mDetector = null;

        this.stickerType = STICKER_TEXT;
        // Text stickers keep their background in the same bitmap field that image stickers use for
        // their picture.
        this.bsticker = ImageLoader.getInstance().loadImageSync("assets://" + "images/ground/ground_" + background + ".png", new ImageSize(200, 200));
        this.bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
        this.bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));
        setWillNotDraw(false);
        // Sizes the view from the text; it must run after bsticker and the typeface are set.
        setText(str);
        // The double-tap detector is created only for text stickers.
        this.mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Marks this sticker as the one being edited, then opens the text editor in the
                // first activity that WorkSpace holds, in this fixed order.
                WorkSpace.editingSticker = StickerImageView.this;
                if (WorkSpace.mainCollageActivity != null) {
                    WorkSpace.mainCollageActivity.openTextFragment();
                } else if (WorkSpace.blenderBgActivity != null) {
                    WorkSpace.blenderBgActivity.openTextFragment();
                } else if (WorkSpace.overlayActivity != null) {
                    WorkSpace.overlayActivity.showTextFragment();
                } else if (WorkSpace.nameOnCakeActivity != null) {
                    WorkSpace.nameOnCakeActivity.showTextFragment();
                }
                return super.onDoubleTap(motionEvent);
            }

            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                return super.onSingleTapConfirmed(motionEvent);
            }
        });
    }
}
