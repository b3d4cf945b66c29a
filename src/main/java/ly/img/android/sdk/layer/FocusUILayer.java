/*
 * Draws the focus (blur) indicator over the image and turns touch gestures into changes of the
 * focus center, angle, inner radius or outer radius. setImageRect builds a scaled context from
 * FocusSettings for the image region, and both onDrawUI and onMotionEvent read and write the focus
 * through that context without a null check, so setImageRect has to run before drawing or touch
 * handling while a focus mode is active. At each gesture checkpoint the current focus values are
 * stored as start values, and later deltas are applied relative to them. Touch down shows the
 * indicator at full strength; touch up starts a fade animation that drives indicatorAlpha from 1
 * to 0 and triggers redraws.
 */
package ly.img.android.sdk.layer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.layer.base.UILayer;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.layer.FocusLayerSettings;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

public class FocusUILayer extends UILayer {
    /**
     * Both times are in milliseconds: the indicator stays fully visible for the show time, then
     * fades out over the fade time.
     */
    private static final int INDICATOR_FADE_TIME = 500;
    private static final int INDICATOR_SHOW_TIME = 1000;


    private final RectF focusInnerRect = new RectF();
    private final RectF focusOuterRect = new RectF();
    private Rect imageRegion = new Rect();
    private FocusSettings.ScaleContext imageContext;

    /**
     * Snapshot of the focus values taken at the last gesture checkpoint; gesture deltas are added
     * to these rather than to the live values, so the deltas do not accumulate.
     */
    private float startFocusInnerRadius = 0;
    private float startRealFocusOuterRadius = 0;
    private float startFocusOuterRadius = 0;
    private float startFocusAngle = 0;
    private float startFocusX = 0;
    private float startFocusY = 0;
    /**
     * Range 0 to 1; scales the stroke alpha up to 128 in onDrawUI, and 0 skips drawing the
     * indicator.
     */
    private float indicatorAlpha = 0;
    /**
     * Chosen at a single-pointer checkpoint: true means the drag resizes the outer radius instead
     * of moving, rotating or scaling the focus.
     */
    private boolean transformOuterRadius = false;
    private Bitmap centerThumpBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_center_thump);
    private Bitmap gradientThumpBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_gradient_thumb);
    /**
     * Reused scratch objects so drawing and touch handling do not allocate on every frame.
     */
    private Matrix uiMatrixDummy = new Matrix();
    private RectF uiDummyRect = new RectF();
    private MultiRect cropRegionDummy = MultiRect.permanent();
    private final float density = getResources().getDisplayMetrics().density;


    private final Paint uiPaint = new Paint();


    private final ValueAnimator indicatorAnimation;

    private FocusSettings focusSettings;

    /**
     * Map 2d square points to rotated position on this points
     *
     * @param imageMatrix   the matrix used to apply the rotation
     * @param centerX       the x center position of all points
     * @param centerY       the y center position of all points
     * @param angleRotation the angle of rotation between all points
     * @param points        pair x y coordinates
     * @return returns the same reference as points
     */
    public static float[] translatePoints(Matrix imageMatrix, final float centerX, final float centerY, final float angleRotation, float[] points) {
        // Reset first so rotations from earlier calls on the shared matrix do not add up; the
        // angle is in degrees around the given center, and mapPoints overwrites the array in
        // place.
        imageMatrix.reset();
        imageMatrix.preRotate(angleRotation, centerX, centerY);
        imageMatrix.mapPoints(points);

        return points;
    }

    public FocusUILayer(Context context, FocusLayerSettings settings) {
        super(context);
        uiPaint.setStyle(Paint.Style.STROKE);
        // Only the RGB part of this color lasts, because onDrawUI replaces the alpha before every
        // draw.
        uiPaint.setColor(0x60FFFFFF);
        uiPaint.setAntiAlias(true);
        uiPaint.setFilterBitmap(true);

        // Runs from 1 to 0 after the start delay; each frame copies the value into indicatorAlpha
        // and requests a UI redraw.
        indicatorAnimation = ValueAnimator.ofFloat(1f, 0f);
        indicatorAnimation.setDuration(INDICATOR_FADE_TIME);
        indicatorAnimation.setStartDelay(INDICATOR_SHOW_TIME);

        focusSettings = getStateHandler().getStateModel(FocusSettings.class);

        indicatorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorAlpha = (Float) animation.getAnimatedValue();
                postInvalidateUi();
            }
        });

        setBackgroundColor(0x00000000);

        centerThumpBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_center_thump);
        gradientThumpBitmap = BitmapFactoryUtils.decodeResource(PESDK.getAppResource(), R.drawable.imgly_icon_focus_gradient_thumb);

        // Without this, Android skips the view's onDraw for this layer.
        setWillNotDraw(false);
        setWillDrawUi(true);
    }


    @Override
    public boolean doRespondOnClick(TransformedMotionEvent event) {
        // Clicks are never consumed here, so they pass on to other handlers.
        return false;
    }


    @Override
    public boolean equals(Object obj) {
        // Any two instances of exactly this class compare equal, regardless of their state.
        if (obj != null) {
            Class c = obj.getClass();
            return FocusUILayer.class == c;
        }
        return false;
    }

    /**
     * Hit test for the outer-radius ring: the touch counts when its distance from the start center
     * is within 20 × uiDensity of the start outer radius. Example with uiDensity 2: radius 100,
     * touch at distance 130, difference 30 ≤ 40, so true.
     */
    public boolean isPosInRangeOfOuterRadiusSelector(float[] position) {
        float distanceTouch = TransformedMotionEvent.distance(position, new float[]{startFocusX, startFocusY});
        float touchDiffToEdge = Math.abs(distanceTouch - startRealFocusOuterRadius);

        return (uiDensity * 20) >= touchDiffToEdge;
    }

    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    @Override
    public void onDrawUI(Canvas canvas) {
        // Nothing is drawn when the layer is disabled or the mode is NO_FOCUS.
        if (isEnabled() && !focusSettings.getFocusMode().equals(FocusEditorTool.MODE.NO_FOCUS)) {
            FocusSettings.ScaleContext imageContext = this.imageContext;

            if (indicatorAlpha > 0) {
                uiPaint.setStrokeWidth(2 * density);
                // Example: indicatorAlpha 0.5 gives a stroke alpha of 64.
                uiPaint.setAlpha(Math.round(128 * indicatorAlpha));


                if (focusSettings.getFocusMode().equals(FocusEditorTool.MODE.RADIAL)) {
                    // Radial mode maps the center and both radii from image space to screen space
                    // and draws two circles.
                    float[] focusPoint = new float[]{imageContext.getFocusX(), imageContext.getFocusY()};
                    transformation.mapPoints(focusPoint);
                    float endInner = transformation.mapRadius(imageContext.getFocusInnerRadius());
                    float endOuter = transformation.mapRadius(imageContext.getFocusOuterRadius());
                    focusInnerRect.set(focusPoint[0] - endInner, focusPoint[1] - endInner, focusPoint[0] + endInner, focusPoint[1] + endInner);
                    focusOuterRect.set(focusPoint[0] - endOuter, focusPoint[1] - endOuter, focusPoint[0] + endOuter, focusPoint[1] + endOuter);


                    canvas.drawOval(focusInnerRect, uiPaint);

                    canvas.drawOval(focusOuterRect, uiPaint);

                } else {
                    float[] focusPoint = new float[]{imageContext.getFocusX(), imageContext.getFocusY()};
                    float angle = imageContext.getFocusAngle();
                    float innerRadius = imageContext.getFocusInnerRadius();
                    // Five times the larger view side makes the linear focus lines run past the
                    // view edges at any angle; for a 1080×1920 view that is 9600.
                    float endMax = Math.max(getWidth(), getHeight()) * 5;
                    float endOuter = imageContext.getFocusOuterRadius();

                    // Two long horizontal lines at ±innerRadius around the center are rotated by
                    // the focus angle in image space and then mapped to the screen.
                    float[] matrix = FocusUILayer.translatePoints(uiMatrixDummy, focusPoint[0], focusPoint[1], angle, new float[]{
                            focusPoint[0] - endMax, focusPoint[1] - innerRadius,
                            focusPoint[0] + endMax, focusPoint[1] - innerRadius,

                            focusPoint[0] - endMax, focusPoint[1] + innerRadius,
                            focusPoint[0] + endMax, focusPoint[1] + innerRadius,
                    });
                    transformation.mapPoints(matrix);
                    canvas.drawLine(matrix[0], matrix[1],
                            matrix[2], matrix[3], uiPaint);

                    canvas.drawLine(matrix[4], matrix[5],
                            matrix[6], matrix[7], uiPaint);

                    // The center is mapped only now, so the earlier line points were built from
                    // image-space values.
                    transformation.mapPoints(focusPoint);
                    endOuter = transformation.mapRadius(endOuter);

                    // The array is reused for two unrotated screen points at ±outer radius above
                    // and below the center; the canvas rotation below puts them at the focus
                    // angle.
                    matrix = new float[]{
                            focusPoint[0], focusPoint[1] - endOuter,
                            focusPoint[0], focusPoint[1] + endOuter,
                    };
                    canvas.save();

                    {

                        // The screen angle adds the view rotation; a flipped view mirrors the
                        // direction, so the angle becomes 360 minus it.
                        angle += transformation.getRotation();
                        if (transformation.isFlipped()) {
                            angle = 360 - angle;
                        }
                        uiMatrixDummy.reset();
                        uiMatrixDummy.setRotate(angle, focusPoint[0], focusPoint[1]);
                        canvas.concat(uiMatrixDummy);

                        float innerRadiusOnScreen = transformation.mapRadius(innerRadius);
                        // The center thumb's half-size is limited to the on-screen inner radius.
                        // Example: a 48 px wide bitmap gives 24, but an inner radius of 10 shrinks
                        // it to 10.
                        float centerWidth = Math.min(centerThumpBitmap.getWidth() / 2f, innerRadiusOnScreen);
                        float centerHeight = Math.min(centerThumpBitmap.getHeight() / 2f, innerRadiusOnScreen);

                        uiDummyRect.set(
                                focusPoint[0] - centerWidth,
                                focusPoint[1] - centerHeight,
                                focusPoint[0] + centerWidth,
                                focusPoint[1] + centerHeight);
                        canvas.drawBitmap(centerThumpBitmap, null, uiDummyRect, uiPaint);

                        // The gradient thumb sits directly above the top outer point, with its
                        // bottom edge on that point.
                        uiDummyRect.set(
                                (matrix[0]) - gradientThumpBitmap.getWidth() / 2f,
                                matrix[1] - gradientThumpBitmap.getHeight(),
                                (matrix[0]) + gradientThumpBitmap.getWidth() / 2f,
                                matrix[1]);

                        canvas.drawBitmap(gradientThumpBitmap, null, uiDummyRect, uiPaint);
                    }

                    // The first rotation is undone before the second save, so the next rotation
                    // starts from the unrotated canvas.
                    canvas.restore();
                    canvas.save();

                    {
                        // Turning the same rectangle by a further 180 degrees around the center
                        // draws the second thumb at the opposite outer edge.
                        angle += 180;
                        uiMatrixDummy.reset();
                        uiMatrixDummy.setRotate(angle, focusPoint[0], focusPoint[1]);
                        canvas.concat(uiMatrixDummy);


                        canvas.drawBitmap(gradientThumpBitmap, null, uiDummyRect, uiPaint);

                    }
                    canvas.restore();
                }
            }
        }
    }


    protected void onEditorModeChange() {
        // The layer is active only in FOCUS edit mode.
        setEnabled(showState.getEditMode() == EditMode.FOCUS);
        postInvalidateUi();
    }

    protected void onFocusIntensityChanged() {
        renderUi();
    }

    protected void onFocusModeChanged() {
        if (focusSettings.getFocusMode() != FocusEditorTool.MODE.NO_FOCUS) {
            // Changing to a real focus mode briefly flashes the indicator and then lets it fade.
            showIndicator(false);
        }

        renderUi();
    }

    @Override
    public void onMotionEvent(TransformedMotionEvent event) {
        if (!isEnabled()) {
            return;
        }


        // The crop region is written into the reused permanent rect and bounds the focus center
        // below.
        RectF cropRegion = showState.getCropRegion(cropRegionDummy);

        if (focusSettings.getFocusMode() != FocusEditorTool.MODE.NO_FOCUS) {
            FocusSettings.ScaleContext imageContext = this.imageContext;


            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    showIndicator(true);
                    break;
                // Release starts the fade; there is no break, but this is the last case.
                case MotionEvent.ACTION_UP:
                    showIndicator(false);
            }

            // A checkpoint takes a new snapshot so later deltas start from the current focus; the
            // ring hit test runs only for single-pointer gestures.
            if (event.isCheckpoint()) {
                startFocusInnerRadius = imageContext.getFocusInnerRadius();
                startRealFocusOuterRadius = imageContext.getRealFocusOuterRadius();
                startFocusOuterRadius = imageContext.getRealFocusOuterRadius();
                startFocusAngle = imageContext.getFocusAngle();
                startFocusX = imageContext.getFocusX();
                startFocusY = imageContext.getFocusY();

                if (event.getPointerCount() == 1) {
                    transformOuterRadius = isPosInRangeOfOuterRadiusSelector(event.getPosition(0));
                }
            } else if (transformOuterRadius) {
                // The outer radius follows the distance from the touch to the start center, not to
                // the live center.
                float distanceTouch = TransformedMotionEvent.distance(event.getPosition(0), new float[]{this.startFocusX, this.startFocusY});
                imageContext.setFocusOuterRadius(distanceTouch);
            } else {
                // Otherwise the gesture moves, rotates and pinches the focus: drag moves the
                // center, rotation turns the angle and the pinch distance change adds to the inner
                // radius.
                TransformedMotionEvent.TransformDiff diff = event.getTransformDifference();
                float newX = startFocusX + diff.xDiff;
                float newY = startFocusY + diff.yDiff;
                float newR = startFocusAngle + diff.angleDiff;
                float newDis = startFocusInnerRadius + diff.distanceDiff;
                // The diff object goes back to its pool once its values have been read.
                diff.recycle();

                // Keep the focus center inside the crop region and shift the drag start accordingly
                float newCX = newX;
                float left = cropRegion.left;
                float right = cropRegion.right;
                if (left > newCX) {
                    newCX = left;
                    // Example: left 0 and newX −30 clamp to 0 and raise startFocusX by 30, so a
                    // drag back to the right moves the center at once instead of first undoing the
                    // overshoot.
                    startFocusX += newCX - newX;

                }
                if (right < newCX) {
                    startFocusX += right - newCX;
                    newCX = right;
                }

                float newCY = newY;
                float top = cropRegion.top;
                float bottom = cropRegion.bottom;
                if (top > newCY) {
                    newCY = top;
                    startFocusY += newCY - newY;

                }
                if (bottom < newCY) {
                    startFocusY += bottom - newCY;
                    newCY = bottom;
                }

                imageContext.setFocusPosition(
                        newCX, newCY, newR, newDis
                );
            }

            renderUi();
        }
    }


    @Override
    public void setImageRect(Rect region) {
        // A new scaled context is built from the region each time, replacing the one used by
        // drawing and touch handling.
        this.imageRegion = region;
        this.imageContext = focusSettings.generateScaledContext(region);

        renderUi();
    }

    public void showIndicator(boolean show) {

        if (show) {
            // Showing cancels any pending fade and holds the indicator at full strength.
            indicatorAnimation.cancel();
            indicatorAlpha = 1f;
        } else {
            indicatorAlpha = 1f;
            // Hiding cancels first so the fade restarts with its full delay: visible for 1000 ms,
            // then fading over 500 ms.
            indicatorAnimation.cancel();
            indicatorAnimation.start();

        }
        postInvalidateUi();
    }

}
