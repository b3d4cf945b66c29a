/*
 * Renders a text sticker as an OpenGL layer over the image, draws its edit handles on a Canvas,
 * and turns touch gestures into changes of position, angle, text size or box width. Text is laid
 * out by a TextInBoundsDrawer at a fixed reference size of 1000 and scaled into sticker units by
 * stickerTextSize/1000. A worker task rasterizes that layout into a GlCanvasTexture, which
 * onDrawLayer draws each frame. The main thread keeps polling for that texture and re-requests it
 * when the sticker's pixel size changes. setImageRect must run before any drawing or touch
 * handling, because it creates imageContext and lays out the text. The cacheIsLoading and
 * wantRefresh flags coordinate refreshes between the main thread and the worker.
 */
package ly.img.android.sdk.layer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES20;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramStickerDraw;
import ly.img.android.opengl.textures.GlCanvasTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RectEdge;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.text.TextInBoundsDrawer;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

/**
 * Text sticker layer that listens for TextLayerSettings events and also renders its slice of the
 * exported result through a Canvas.
 */
@SuppressLint("ViewConstructor")
public class TextGlLayer extends GlLayer implements ProcessableLayerI, EventListenerInterface<TextLayerSettings.Event> {

    /**
     * Upper bound for either side of the cached text texture; when one side is clamped, the other
     * is recomputed from the aspect so proportions stay the same.
     */
    private static final int MAXIMUM_TEXTURE_SIZE = 2048;
    /**
     * 16384 pixels. This is the lower bound for a requested cache pixel count and also for the
     * tolerance below which a new cache size is not worth rendering.
     */
    private static final int CACHE_THRESHOLD = 128 * 128;
    /**
     * RGBA color handed to the sticker program each frame as the outside-line color; each channel
     * is 0x11/255, about 0.067.
     */
    public static final float OUTSIDE_COLOR_RGBA[] = new float[]{
            0x11 / 255f, 0x11 / 255f, 0x11 / 255f, 1.0f
    };
    /**
     * Radius in dp, multiplied by uiDensity, within which a touch counts as hitting a handle in
     * getTouchedEdge.
     */
    private static final float TOUCH_OFFSET = 20;
    /**
     * Handle styling values are in dp; draw code multiplies them by uiDensity and divides by the
     * matrix scale, so they keep their size on screen at any zoom.
     */
    public static int LINE_COLOR = 0x99FFFFFF;
    public static int EDGE_COLOR = 0xFFFFFFFF;
    public static float EDGE_THICKNESS = 2f;
    public static float BORDER_THICKNESS = EDGE_THICKNESS;
    public static float EDGE_WIDTH = 14f;
    public static float EDGE_HEIGHT = 14f;
    /**
     * Border lines stop 16 dp from each corner, 2 dp beyond the 14 dp arms of the corner handles,
     * so lines and handles do not overlap.
     */
    public static float LINE_WIDTH_OFFSET = EDGE_WIDTH + 2;
    public static float LINE_HEIGHT_OFFSET = EDGE_HEIGHT + 2;
    /**
     * Rebuilt by every setHiddenAreaColor call.
     */
    public static Paint clearPaint;

    static {
        setHiddenAreaColor(0xFF222222);
    }

    /**
     * Shared result of getStickerMatrix(ScaleContext); each call overwrites it, so copy the value
     * if it must outlive the next call.
     */
    private final Transformation stickerMatrix = new Transformation();
    /**
     * Sticker matrix followed by the GL or UI view transformation. It is reused by both
     * onDrawLayer and onDrawUI.
     */
    private final Transformation drawStickerMatrix = new Transformation();
    /**
     * Scratch matrix that rotates drag deltas back into the sticker's own axes during a width
     * drag.
     */
    Transformation rotatedMotionTransformation = new Transformation();
    private TextLayerSettings settings;
    /**
     * Created in setImageRect; init, drawing and touch handling all read it and fail before it
     * exists.
     */
    private TextLayerSettings.ScaleContext imageContext;
    private int screenHeight;
    private int screenWidth;
    private DisplayMetrics dm;
    private Paint paint = new Paint();
    private TextInBoundsDrawer textInBoundsDrawer;
    private float indicatorAlpha = 1;
    /**
     * Factor on the requested pixel count in generateBitmap; at 1 the cache uses the full
     * requested size.
     */
    private float memoryScaleDown = 1f;
    /**
     * The start* fields hold the sticker state captured when a gesture checkpoint arrives; later
     * events apply their cumulative deltas to these values.
     */
    private float startX = 0;
    private float startY = 0;
    private float startScale = 1;
    private float startAngle = 0;
    private float startWidth = 0;
    /**
     * Pixel count of the last requested cache, or -1 for none. refresh sets it to -1 so the next
     * loadBitmapCache cannot skip the render.
     */
    private long cachePixelSize = -1;
    /**
     * Pixel count the worker renders for, copied from the request in loadBitmapCache.
     */
    private long loadCachePixelSize = -1;
    private long maxCachePixelSize = Long.MAX_VALUE;
    /**
     * Width 0 means the image size is not yet known; loadBitmapCache and setImageDimensions wait
     * until it is.
     */
    private Rect imageRect = new Rect();
    /**
     * Volatile because the worker clears these flags and the main thread reads them. A refresh
     * requested while cacheIsLoading is set is recorded in wantRefresh and replayed by
     * setImageDimensionTask.
     */
    private volatile boolean wantRefresh = false;
    private volatile boolean cacheIsLoading = false;
    private boolean boundingBoxDragging = false;
    private boolean startMotionWithFixedCenterPoint = false;
    private RectEdge touchedEdge;
    /**
     * Set once by setImageDimensions; onDrawLayer and onStateChangeEvent do nothing until then.
     */
    private boolean isInitialized = false;
    /**
     * Set by the worker after the first bitmap reaches the texture; until then loadCacheTask keeps
     * re-posting itself.
     */
    private boolean initialTextureRendered = false;
    private GlCanvasTexture glTexture;
    private GlProgramStickerDraw glProgramSticker;
    private GlLayerRect glLayerRect;
    private Paint uiPaint;
    /**
     * Single worker job per layer, reused for every cache render.
     */
    private LoadPictureCacheTask loadPictureCacheTask = new LoadPictureCacheTask();
    private Path path = new Path();
    /**
     * Posted to the main thread after each worker pass. It finishes first-time placement and then
     * replays a refresh that was deferred while the cache was loading.
     */
    private ThreadUtils.MainThreadRunnable setImageDimensionTask = new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
            setImageDimensions();
            if (wantRefresh) {
                wantRefresh = false;
                refresh();
            }
        }
    };
    /**
     * Requests a cache for the current sticker size. While no texture has been rendered yet, it
     * re-posts itself and renders, so it polls every main-thread turn until the first bitmap is
     * ready.
     */
    private ThreadUtils.MainThreadRunnable loadCacheTask = new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
            loadBitmapCache();
            if (!initialTextureRendered) {
                ThreadUtils.postToMainThread(loadCacheTask);
                render();
            }
        }
    };
    /**
     * Scratch matrix used only by onDrawLayer, so the GL thread does not write the shared
     * stickerMatrix.
     */
    private Transformation glMatrix = new Transformation();

    /**
     * Only stores the settings; layout and sizing wait for setImageRect. setWillDrawUi(true) makes
     * the base class call onDrawUI.
     */
    public TextGlLayer(Context context, TextLayerSettings settings) {
        super(context);
        this.settings = settings;
        setWillDrawUi(true);
    }

    /**
     * Euclidean distance between two x,y pairs; for example (0,0) and (3,4) gives 5.
     */
    private static float distance(float[] point1, float[] point2) {
        float a = point1[0] - point2[0];
        float b = point1[1] - point2[1];
        return (float) Math.sqrt(a * a + b * b);
    }

    /**
     * Builds a SRC_IN fill paint whose gradient runs diagonally from (0,32) to (32,0) and repeats.
     * Inside each period, the part between 0.4375 and 0.5625 is transparent, a band 12.5% wide,
     * and the rest is the given color, which gives diagonal stripes.
     */
    public static void setHiddenAreaColor(int color) {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        clearPaint.setStyle(Paint.Style.FILL);

        float ptsPerSquare = 32.0f;
        clearPaint.setShader(new LinearGradient(
                0, ptsPerSquare,
                ptsPerSquare, 0,
                new int[]{
                        color, color, 0x00000000, 0x00000000, color, color,
                },
                new float[]{
                        0, 0.4375f, 0.4375f, 0.5625f, 0.5625f, 1,
                },
                Shader.TileMode.REPEAT
        ));
    }

    /**
     * Draws the four box sides, each shortened at both ends so it stops before the corner handles.
     * The offsets are divided by the matrix scale because the points are in sticker space and
     * scaled afterwards. With uiDensity 2 and scale 4, for example, 16*2/4 gives 8 units, which is
     * 32 px on screen.
     */
    private void drawBorderLines(Canvas canvas, RectF exceedBox, Transformation drawStickerMatrix) {
        uiPaint.setColor(LINE_COLOR);
        uiPaint.setStyle(Paint.Style.STROKE);
        uiPaint.setStrokeWidth(BORDER_THICKNESS * uiDensity);
        float scale = drawStickerMatrix.getScale();
        float lineWidthOffset = LINE_WIDTH_OFFSET * uiDensity / scale;
        float lineHeightOffset = LINE_HEIGHT_OFFSET * uiDensity / scale;
        float[] values = {
                exceedBox.left + lineWidthOffset, exceedBox.top,
                exceedBox.right - lineWidthOffset, exceedBox.top,

                exceedBox.left, exceedBox.top + lineHeightOffset,
                exceedBox.left, exceedBox.bottom - lineHeightOffset,

                exceedBox.right, exceedBox.top + lineHeightOffset,
                exceedBox.right, exceedBox.bottom - lineHeightOffset,

                exceedBox.left + lineWidthOffset, exceedBox.bottom,
                exceedBox.right - lineWidthOffset, exceedBox.bottom,
        };
        // All endpoints are mapped through the sticker matrix so the lines rotate and mirror with
        // the sticker.
        drawStickerMatrix.mapPoints(values);
        int alpha = Color.alpha(LINE_COLOR);
        // Line alpha fades with the indicator; 0x99 is 153, so at indicatorAlpha 0.5 the result is
        // 77.
        uiPaint.setAlpha(Math.round(alpha * indicatorAlpha));
        canvas.drawLines(values, uiPaint);
    }

    /**
     * Builds the handle shape around the origin and moves it to the box's edge point. Corner
     * handles are L shapes whose arms point into the box; side handles are vertical bars
     * 2*EDGE_HEIGHT long. Lengths are divided by the scale so they keep their dp size on screen,
     * and any other edge throws.
     */
    private void drawEdge(Canvas canvas, MultiRect exceedBox, Transformation drawStickerMatrix, RectEdge edge) {
        uiPaint.setColor(EDGE_COLOR);
        uiPaint.setStyle(Paint.Style.STROKE);
        uiPaint.setStrokeWidth(EDGE_THICKNESS * uiDensity);
        float scale = drawStickerMatrix.getScale();
        path.reset();
        switch (edge) {
            case TOP_LEFT:
                path.moveTo(0, EDGE_HEIGHT * uiDensity / scale);
                path.lineTo(0, 0);
                path.lineTo(EDGE_WIDTH * uiDensity / scale, 0);
                break;
            case TOP_RIGHT:
                path.moveTo(0, EDGE_HEIGHT * uiDensity / scale);
                path.lineTo(0, 0);
                path.lineTo(-EDGE_WIDTH * uiDensity / scale, 0);
                break;
            case BOTTOM_RIGHT:
                path.moveTo(0, -EDGE_HEIGHT * uiDensity / scale);
                path.lineTo(0, 0);
                path.lineTo(-EDGE_WIDTH * uiDensity / scale, 0);
                break;
            case BOTTOM_LEFT:
                path.moveTo(0, -EDGE_HEIGHT * uiDensity / scale);
                path.lineTo(0, 0);
                path.lineTo(EDGE_WIDTH * uiDensity / scale, 0);
                break;
            case LEFT:
            case RIGHT:
                // Side handles use twice the corner stroke width.
                uiPaint.setStrokeWidth(EDGE_THICKNESS * uiDensity * 2);
                path.moveTo(0, -EDGE_HEIGHT * uiDensity / scale);
                path.lineTo(0, EDGE_HEIGHT * uiDensity / scale);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }

        // The offset is applied before the transform, so edge position and path share sticker
        // space.
        float[] edgePos = exceedBox.getEdgePos(edge);
        path.offset(edgePos[0], edgePos[1]);
        path.transform(drawStickerMatrix);
        // Handle alpha is 255 scaled by indicatorAlpha.
        uiPaint.setAlpha(Math.round(255 * indicatorAlpha));
        canvas.drawPath(path, uiPaint);
    }

    private TextStickerConfig getConfig() {
        return (TextStickerConfig) settings.getStickerConfig();
    }

    /**
     * Converts a reference measurement at text size 1000 into sticker units; for example, line
     * height 1200 at text size 50 gives 60.
     */
    private float getDrawerLineHeight() {
        return textInBoundsDrawer.getLineHeight() * imageContext.getStickerTextSize() / 1000;
    }

    private float getDrawerWidth () {
        return textInBoundsDrawer.getWidth() * imageContext.getStickerTextSize() / 1000;
    }

    private MultiRect getStickerDestinationRect() {
        return getStickerDestinationRect(imageContext);
    }

    /**
     * One fifth of the line height, in reference units; callers scale it along with the bounds.
     */
    private float getTextPadding() {
        return textInBoundsDrawer.getLineHeight() / 5;
    }

    /**
     * Needs imageContext from setImageRect. The paint uses size 1000 so the layout is measured in
     * fixed reference units whatever the sticker's size. A stored positive sticker width is
     * converted into drawer width; otherwise the box is fitted to the text and that width is
     * stored. The final refresh starts the first cache load.
     */
    private void init() {
        dm = getResources().getDisplayMetrics();
        TextStickerConfig configuration = (TextStickerConfig) settings.getStickerConfig();
        textInBoundsDrawer = new TextInBoundsDrawer();
        TextPaint textPaint = textInBoundsDrawer.getPaint();
        textPaint.setTypeface(configuration.getTypeface());
        textPaint.setTextSize(1000);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(configuration.getAlign());
        textPaint.setSubpixelText(true);
        textPaint.setHinting(Paint.HINTING_ON);
        textInBoundsDrawer.setText(configuration.getText(), false, textPaint);

        uiPaint = new Paint();
        uiPaint.setAlpha(255);
        uiPaint.setFilterBitmap(true);
        uiPaint.setAntiAlias(true);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        setImageDimensions();
        if (settings.getStickerWidth() > 0) {
            updateDrawerWidth();
        } else {
            setFitSize();
        }

        refresh();
    }

    /**
     * The drawer returns the fitted width in reference units, which is scaled to sticker units;
     * for example, 4000 at text size 50 gives 200.
     */
    private void setFitSize() {
        imageContext.setWidth(textInBoundsDrawer.resetBoundsToFitSize() * imageContext.getStickerTextSize() / 1000);
    }

    /**
     * Converts sticker width into reference width, rounding up so the drawer is not narrower than
     * asked; for example, width 200 at size 30 gives 6666.67, which becomes 6667.
     */
    private void updateDrawerWidth() {
        textInBoundsDrawer.setWidth((int) Math.ceil(imageContext.getStickerWidth() * 1000 / imageContext.getStickerTextSize()));
    }

    /**
     * A click hits the layer when it falls inside the padded text box.
     */
    @Override
    public boolean doRespondOnClick(TransformedMotionEvent transformedEvent) {
        return isInBitmap(transformedEvent);
    }

    /**
     * Export path: draws the text into stickerDest, scaled so that the drawer's full bounds width
     * fills the destination width. With bounds 4000 wide and a destination 200 wide, the ratio is
     * 20 and the canvas scale is 0.05. exceedSrc is used only to skip slices under 1 px on a side.
     */
    public void drawStickerSlice(Canvas canvas, RectF exceedSrc, RectF stickerDest) {
        if (exceedSrc.width() < 1 || exceedSrc.height() < 1) {
            return;
        }
        // Reads layout from an updated worker-safe snapshot rather than from the main-thread
        // drawer.
        TextInBoundsDrawer.WorkerSafe workerSafe = textInBoundsDrawer.getWorkerSafe().update();
        StickerConfigInterface config = settings.getStickerConfig();
        RectF bounds = workerSafe.getRealRectWithBounds();

        int[] widthAndHeight = new int[]{(int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height())};

        float cacheDownScaleRation = widthAndHeight[0] / stickerDest.width();

        canvas.save();

        canvas.translate(stickerDest.left, stickerDest.top);

        Matrix matrix = new Matrix();
        float inverseRatio = 1f / cacheDownScaleRation;
        matrix.setScale(inverseRatio, inverseRatio);
        canvas.concat(matrix);

        drawTextToCanvas(canvas, (TextStickerConfig) config, workerSafe);
        canvas.restore();
    }

    /**
     * Synchronized on the layer, so the worker's cache render and an export slice never run it at
     * the same time. It shifts the canvas so the bounds' top-left is at the origin, fills the
     * bounds with the background color and then draws the text. The bounds rect is recycled right
     * after the fill and must not be reused.
     */
    protected synchronized void drawTextToCanvas(Canvas canvas, TextStickerConfig configuration, TextInBoundsDrawer.WorkerSafe workerSafe) {
        Paint backgroundPaint = new Paint();
        TextPaint textPaint = workerSafe.getPaint();

        {
            textPaint.setColor(configuration.getColor());
            backgroundPaint.setColor(configuration.getBackgroundColor());
        }
        MultiRect bounds = workerSafe.getRealRectWithBounds();
        canvas.save();
        canvas.translate(-bounds.getLeft(), -bounds.getTop());

        canvas.drawRect(bounds, backgroundPaint);
        bounds.recycle();
        workerSafe.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    /**
     * Same geometry as getStickerDestinationRect, but it reads bounds and padding from the
     * worker-safe snapshot so the GL thread does not touch the main-thread drawer. The caller must
     * recycle the result.
     */
    public MultiRect getStickerDestinationRectGlSafe(TextLayerSettings.ScaleContext context) {
        TextInBoundsDrawer.WorkerSafe respondTextDrawer = textInBoundsDrawer.getWorkerSafe();
        MultiRect destinationRect = MultiRect.obtain();
        respondTextDrawer.getRealBounds(destinationRect);

        // factor for scaling from the reference text size of 1000 to the sticker text size
        float scaleFactor = context.getStickerTextSize() / 1000;

        // the destinationRect needs to be centered for ease of use,
        // since Transformation always use the center of the graphic
        destinationRect.offset(-destinationRect.getRight() / 2,
                -destinationRect.getBottom() / 2);
        // Padding is added in reference units, so the scale below shrinks it together with the
        // text.
        destinationRect.addMargin(respondTextDrawer.getTextPadding());

        // the destinationRect must be scaled from the reference size to the sticker size
        destinationRect.scaleSize(scaleFactor);

        return destinationRect;
    }

    @Override
    public Rect getResultRect(Rect imageCropRect, float imageCropScale) {
        return imageCropRect;
    }

    /**
     * Returns the shared stickerMatrix field, which the next call overwrites.
     */
    public Transformation getStickerMatrix(TextLayerSettings.ScaleContext imageContext) {
        return getStickerMatrix(imageContext, stickerMatrix);
    }

    /**
     * Maps motionPosition in place, changing the caller's array, from screen space into
     * sticker-local space through the inverse of sticker and UI transforms. The 10 dp margin and
     * the touch radius are converted into local units. For example, 20 dp at uiDensity 2 is 40 px,
     * and at view scale 0.5 that becomes 80 units. The nearest handle inside the radius wins; the
     * result is null when none is close enough.
     */
    public RectEdge getTouchedEdge(float[] motionPosition) {
        MultiRect destination = getStickerDestinationRect();
        destination.addMargin(transformationUiSafe.getInverted().mapRadius(10 * dm.density));

        Transformation transformation = new Transformation();
        transformation.set(getStickerMatrix());
        transformation.postConcat(transformationUiSafe);
        transformation.getInverted().mapPoints(motionPosition);

        float minDistance = transformation.getInverted().mapRadius(TOUCH_OFFSET * uiDensity);
        RectEdge ret = null;
        for (RectEdge sedge : RectEdge.EDGES_AND_HORIZONTAL_SIDES) {
            float distance = distance(motionPosition, destination.getEdgePos(sedge));
            if (distance < minDistance) {
                minDistance = distance;
                ret = sedge;
            }
        }
        destination.recycle();
        return ret;
    }

    /**
     * GL thread setup. The 1x1 texture is a placeholder that generateBitmap resizes, and posting
     * loadCacheTask starts the main-thread polling for the first bitmap.
     */
    @Override
    public void glSetup() {
        glLayerRect = new GlLayerRect();
        glTexture = new GlCanvasTexture(1, 1);
        glTexture.setBehave(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        glProgramSticker = new GlProgramStickerDraw();
        glProgramSticker.setUseDynamicInput(true);
        ThreadUtils.postToMainThread(loadCacheTask);
    }

    /**
     * Requires the parent view to be enabled as well; with no parent the layer reports disabled.
     */
    @Override
    public boolean isEnabled() {
        View parentView = (View) getParent();
        return parentView != null && parentView.isEnabled() && super.isEnabled();
    }

    /**
     * Hit test with a 10 dp margin that is not converted through the view transform, unlike the
     * margin in getTouchedEdge.
     */
    protected boolean isInBitmap(TransformedMotionEvent transformedEvent) {
        MultiRect destination = getStickerDestinationRect();
        destination.addMargin(10 * dm.density);

        Matrix inverseStickerMatrix = new Matrix();
        // The inverse sticker matrix brings the touch point into local space for the hit test.
        getStickerMatrix().invert(inverseStickerMatrix);

        float[] motionPoint = transformedEvent.getPosition(0);
        inverseStickerMatrix.mapPoints(motionPoint);

        boolean isInside = destination.contains(motionPoint[0], motionPoint[1]);

        destination.recycle();
        return isInside;
    }

    /**
     * Asks for a cache whose pixel count equals the destination box's area in image units. While
     * the image rect is unknown, it clears cacheIsLoading so later refreshes are not deferred
     * forever.
     */
    protected void loadBitmapCache() {
        // only load once the image rect is known
        if (imageRect.width() > 0) {
            MultiRect destinationRect = getStickerDestinationRect();

            long pixelSize = Math.round(destinationRect.width() * destinationRect.height());
            loadBitmapCache(pixelSize);

            destinationRect.recycle();
        } else {
            cacheIsLoading = false;
        }
    }

    /**
     * Plays a pop-in animation that takes alpha and scale from 0 to 1, then subscribes to settings
     * events; onDetachedFromUI removes the subscription.
     */
    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "alpha", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(this, "scaleY", 0, 1)
        );
        set.start();
        settings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        if (settings != null) {
            settings.removeCallback(this);
        }
    }

    /**
     * GL thread, and nothing is drawn before initialization. It shapes a quad to the destination
     * rect under the sticker and GL view transforms, and passes the visible image region so the
     * program can treat parts outside it differently. It then posts loadCacheTask so the cache
     * follows the size just drawn.
     */
    @Override
    protected void onDrawLayer(GlTexture background) {
        if (!isInitialized) {
            return;
        }

        Transformation renderMatrix = getStickerMatrix(imageContext, glMatrix);
        drawStickerMatrix.set(renderMatrix);
        drawStickerMatrix.postConcat(transformationGlSafe);
        MultiRect destinationRect = getStickerDestinationRectGlSafe(imageContext);

        glLayerRect.setShape(
                destinationRect,
                drawStickerMatrix,
                stage.width(),
                stage.height()
        );

        MultiRect imageExceeds = showState.getVisibleImageRegion(transformationGlSafe, MultiRect.obtain());
        glLayerRect.setBackgroundTexture(destinationRect, drawStickerMatrix, imageExceeds);

        // The visible region is normalized by stage size. For a 1000x500 stage with an 800x400
        // region centered at 500,250, cx and cy are 0.5, dx and dy are 0.8, and the ratio is 2.
        float cx = imageExceeds.centerX() / stage.width();
        float cy = imageExceeds.centerY() / stage.height();
        float dx = imageExceeds.width() / stage.width();
        float dy = imageExceeds.height() / stage.height();
        float ratio = (float) stage.width() / (float) stage.height();
        destinationRect.recycle();
        imageExceeds.recycle();

        glLayerRect.enable(glProgramSticker);
        {
            glProgramSticker.setUniformImage(glTexture);
            glProgramSticker.setAndroidColorMatrix(settings.getColorMatrix());
            glProgramSticker.setUniformOutsideLineColor(OUTSIDE_COLOR_RGBA);
            glProgramSticker.setUniformOutsideLineAspect(ratio);
            glProgramSticker.setUniformOutsideRangeRect(cx, cy, dx, dy);
            glLayerRect.draw();
        }
        glLayerRect.disable();

        ThreadUtils.postToMainThread(loadCacheTask);
    }

    /**
     * Draws handles only in edit mode while the indicator is visible. The box is padded by 10 dp
     * and held to at least 3.1 handle heights, which is 43.4 dp converted into image units, so
     * opposite handles do not run into each other on small text.
     */
    @Override
    public void onDrawUI(Canvas canvas) {
        super.onDrawUI(canvas);
        if (!settings.isInEditMode() || indicatorAlpha <= 0) {
            return;
        }

        MultiRect destinationRect = getStickerDestinationRect();
        destinationRect.addMargin(transformationUiSafe.getInverted().mapRadius(10 * dm.density));

        float matrixScale = transformationUiSafe.getScale();

        destinationRect.setMinSize(EDGE_HEIGHT * uiDensity * 3.1f / matrixScale);

        drawStickerMatrix.set(getStickerMatrix(imageContext));
        drawStickerMatrix.postConcat(transformationUiSafe);
        drawEdge(canvas, destinationRect, drawStickerMatrix, RectEdge.TOP_LEFT);
        drawEdge(canvas, destinationRect, drawStickerMatrix, RectEdge.TOP_RIGHT);
        drawEdge(canvas, destinationRect, drawStickerMatrix, RectEdge.BOTTOM_RIGHT);
        drawEdge(canvas, destinationRect, drawStickerMatrix, RectEdge.BOTTOM_LEFT);
        drawEdge(canvas, destinationRect, drawStickerMatrix, RectEdge.LEFT);
        drawEdge(canvas, destinationRect, drawStickerMatrix, RectEdge.RIGHT);
        drawBorderLines(canvas, destinationRect, drawStickerMatrix);
        destinationRect.recycle();
    }

    /**
     * A checkpoint captures the start state and picks a handle, but only while indicatorAlpha is
     * above 0.2. A side handle changes box width. A corner handle moves, rotates and scales around
     * a fixed sticker center. A touch elsewhere moves, rotates and scales freely. Later events
     * apply the event's cumulative difference to the captured start values.
     */
    @Override
    public void onMotionEvent(TransformedMotionEvent transformedEvent) {
        if (!settings.isInEditMode() || textInBoundsDrawer == null) {
            return;
        }

        if (transformedEvent.isCheckpoint()) {
            touchedEdge = indicatorAlpha > 0.2 ? getTouchedEdge(transformedEvent.getScreenEvent().getPosition(0)) : null;

            boundingBoxDragging = touchedEdge == RectEdge.LEFT || touchedEdge == RectEdge.RIGHT;

            if (boundingBoxDragging) {
                startX = imageContext.getStickerX();
                startY = imageContext.getStickerY();
                startAngle = imageContext.getStickerAngle();
                startWidth = getDrawerWidth();
                startMotionWithFixedCenterPoint = false;
            } else {
                startX = imageContext.getStickerX();
                startY = imageContext.getStickerY();
                startAngle = imageContext.getStickerAngle();
                startWidth = imageContext.getStickerWidth();
                startScale = imageContext.getStickerTextSize();
                startMotionWithFixedCenterPoint = touchedEdge != null;
            }
            if (startMotionWithFixedCenterPoint) {
                transformedEvent.setFixedCenterPoint(startX, startY);
            }
        } else {
            if (startMotionWithFixedCenterPoint) {
                transformedEvent.setFixedCenterPoint(startX, startY);
            }

            // The drag delta is rotated by -startAngle, and mirrored if the sticker is, so x
            // follows the text line. Width is held to at least half a line height, and the center
            // moves by half the width change so the opposite side stays put. For example, with
            // startWidth 200, dragging the left handle 40 units outward gives width 240 and shifts
            // the center by -20, so the right side stays at 100.
            if (boundingBoxDragging) {
                TransformedMotionEvent.TransformDiff motionDiff = transformedEvent.getTransformDifference();
                float[] matrixValues = new float[]{startX, startY};
                Transformation transformation = getStickerMatrix();
                transformation.getInverted().mapPoints(matrixValues);

                float[] pointDiff = new float[]{motionDiff.xDiff, motionDiff.yDiff};
                motionDiff.recycle();
                rotatedMotionTransformation.reset();
                rotatedMotionTransformation.setRotate(-startAngle);
                if (imageContext.isHorizontalMirrored()) {
                    rotatedMotionTransformation.postScale(-1, 1);
                }
                rotatedMotionTransformation.mapPoints(pointDiff);

                float targetWidth;
                if (touchedEdge == RectEdge.LEFT) {
                    targetWidth = Math.max(getDrawerLineHeight() / 2f,
                            Math.round(startWidth - pointDiff[0]));
                    matrixValues[0] += (startWidth - targetWidth) / 2f;
                } else {
                    targetWidth = Math.max(getDrawerLineHeight() / 2f,
                            Math.round(startWidth + pointDiff[0]));
                    matrixValues[0] -= (startWidth - targetWidth) / 2f;
                }

                // Maps the adjusted local center back into image coordinates.
                transformation.mapPoints(matrixValues);
                imageContext.setStickerPosition(
                        matrixValues[0],
                        matrixValues[1],
                        imageContext.getStickerAngle(),
                        imageContext.getStickerTextSize(),
                        targetWidth
                );
                // Pushes the new sticker width into the drawer in reference units.
                updateDrawerWidth();
            } else {
                TransformedMotionEvent.TransformDiff motionDiff = transformedEvent.getTransformDifference();
                float targetX = startX + motionDiff.xDiff;
                float targetY = startY + motionDiff.yDiff;
                float targetAngle = startAngle + motionDiff.angleDiff;
                float targetSize = startScale * motionDiff.scale;
                motionDiff.recycle();

                // Keeps the center inside the stage. The overshoot is added to the start value, so
                // reversing the finger moves the sticker at once. For example, with left 0, startX
                // 10 and xDiff -30, the target is clamped to 0 and startX becomes 30, so a later
                // xDiff of -25 gives 5.
                if (stage.left > targetX) {
                    startX += stage.left - targetX;
                    targetX = stage.left;
                }
                if (stage.right < targetX) {
                    startX += stage.right - targetX;
                    targetX = stage.right;
                }
                if (stage.top > targetY) {
                    startY += stage.top - targetY;
                    targetY = stage.top;
                }
                if (stage.bottom < targetY) {
                    startY += stage.bottom - targetY;
                    targetY = stage.bottom;
                }

                // Keeps the drawer's reference width and scales it to the new text size, so the
                // box grows with the text.
                float targetWidth = textInBoundsDrawer.getWidth() * targetSize / 1000;
                imageContext.setStickerPosition(targetX, targetY, targetAngle, targetSize, targetWidth);
            }
        }
        // A release ends any width drag.
        if (transformedEvent.isRelease()) {
            boundingBoxDragging = false;
        }
        render();
    }

    /**
     * Deferred while a cache load is running. It sets cachePixelSize to -1 to force a new bitmap.
     * A changed typeface or text leads to a new layout and a box fitted to the new text. Otherwise
     * a negative stored width refits the box and any other width is pushed to the drawer. The
     * cache load and render follow.
     */
    protected void refresh() {
        if (cacheIsLoading) {
            wantRefresh = true;
            return;
        }
        cacheIsLoading = true;
        cachePixelSize = -1;
        TextPaint textPaint = textInBoundsDrawer.getPaint();
        textPaint.setTextAlign(getConfig().getAlign());
        if (!textPaint.getTypeface().equals(getConfig().getTypeface())
                || !textInBoundsDrawer.getText().equals(getConfig().getText())) {

            textInBoundsDrawer.invalidate(true);

            textPaint.setTypeface(getConfig().getTypeface());
            textPaint.setTextAlign(getConfig().getAlign());
            textInBoundsDrawer.setText(getConfig().getText(), true);
            setFitSize();
        } else {
            if (settings.getStickerWidth() < 0) {
                setFitSize();
            } else {
                updateDrawerWidth();
            }
        }
        loadBitmapCache();
        render();
    }

    @Override
    public void render() {
        super.render();
    }

    /**
     * Export path. A scale context is built for this output region, and the sticker box is mapped
     * into output space. Nothing is drawn when the box misses the visible source. Drawing happens
     * inside a saveLayer that carries the color matrix, so the filter applies to text and
     * background together. The filter is built once and reused until a COLOR_FILTER event clears
     * it.
     */
    @Override
    public void renderResultSlice(Canvas canvas, Rect exceedSrc, Rect visibleExceedSrc, Transformation canvasAnimationTransformation) {
        TextLayerSettings.ScaleContext scaleContext = settings.generateScaledContext(exceedSrc);
        Transformation stickerMatrix = new Transformation();
        getStickerMatrix(scaleContext, stickerMatrix);
        stickerMatrix.postConcat(canvasAnimationTransformation);

        MultiRect exceedSrcRect = MultiRect.obtain(visibleExceedSrc);

        MultiRect stickerDest = getStickerDestinationRect(scaleContext);
        MultiRect stickerViewPort = MultiRect.obtain(stickerDest);
        stickerMatrix.mapRect(stickerViewPort);

        if (RectF.intersects(exceedSrcRect, stickerViewPort)) {
            exceedSrcRect.intersect(stickerViewPort);
            Transformation inverted = stickerMatrix.getInverted();
            // The visible part is brought back into sticker-local space.
            inverted.mapRect(exceedSrcRect);

            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            if (paint.getColorFilter() == null) {
                paint.setColorFilter(new ColorMatrixColorFilter(settings.getColorMatrix()));
            }

            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);

            canvas.concat(stickerMatrix);
            drawStickerSlice(canvas, exceedSrcRect, stickerDest);

            canvas.restore();
        }

        exceedSrcRect.recycle();
        stickerDest.recycle();
        stickerViewPort.recycle();
    }

    /**
     * Runs its setup only once, after the image size is known. Without a stored position, the
     * sticker is centered in the visible image region, counter-rotated against the view rotation,
     * and given a text size of 10% of the region's shorter side; a 2000x1000 region gives 100. It
     * renders on every call.
     */
    protected void setImageDimensions() {
        if (imageRect.width() != 0 && !isInitialized) {
            isInitialized = true;

            if (!settings.hasInitialPosition()) {

                MultiRect drawingSpace = MultiRect.obtain();
                showState.getVisibleImageRegion(transformationUiSafe, drawingSpace);

                Transformation inverted = transformationUiSafe.getInverted();
                inverted.mapRectInside(drawingSpace, true);

                imageContext.setStickerPosition(
                        drawingSpace.centerX(),
                        drawingSpace.centerY(),
                        -transformationUiSafe.getRotation(),
                        Math.min(drawingSpace.width(), drawingSpace.height()) * .1f
                );

                drawingSpace.recycle();
                TransformSettings transformSettings = getStateHandler().getStateModel(TransformSettings.class);
                if (transformSettings.isHorizontalFlipped()) {
                    settings.flipVertical();
                }
            }
        }

        render();
    }

    /**
     * Each call builds a new scale context for the rect and runs init again, redoing the layout
     * and starting a refresh.
     */
    @Override
    public void setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
        imageContext = settings.generateScaledContext(this.imageRect);
        init();
    }

    @Override
    public boolean needFullImageRegion() {
        return true;
    }

    /**
     * Builds the text box from the main-thread drawer: centered, padded and scaled to sticker
     * units. The caller recycles it. For bounds 0,0 to 4000,1200 at text size 50, centering gives
     * ±2000 by ±600, the 240 padding gives ±2240 by ±840, and scaling gives ±112 by ±42.
     */
    public MultiRect getStickerDestinationRect(TextLayerSettings.ScaleContext context) {
        MultiRect destinationRect = MultiRect.obtain();
        textInBoundsDrawer.getRealBounds(destinationRect);

        // factor for scaling from the reference text size of 1000 to the sticker text size
        float scaleFactor = context.getStickerTextSize() / 1000;

        // the destinationRect needs to be centered for ease of use,
        // since Transformation always use the center of the graphic
        destinationRect.offset(-destinationRect.getRight() / 2,
                -destinationRect.getBottom() / 2);
        destinationRect.addMargin(getTextPadding());

        // the destinationRect must be scaled from the reference size to the sticker size
        destinationRect.scaleSize(scaleFactor);

        return destinationRect;
    }

    /**
     * Resets out, then translates to the sticker center, mirrors about that center if needed and
     * rotates about it. The matrix has no scale; text size enters through the destination rect
     * instead. Local point 0,0 lands on the sticker center.
     */
    public Transformation getStickerMatrix(TextLayerSettings.ScaleContext scaleContext, Transformation out) {
        out.reset();
        out.postTranslate(scaleContext.getStickerX(), scaleContext.getStickerY());
        if (scaleContext.isHorizontalMirrored()){
            out.postScale(-1, 1, scaleContext.getStickerX(), scaleContext.getStickerY());
        }
        out.postRotate(scaleContext.getStickerAngle(), scaleContext.getStickerX(), scaleContext.getStickerY());
        return out;
    }

    /**
     * Ignored before initialization. COLOR_FILTER drops the cached export filter so the next
     * export rebuilds it, and CONFIG re-lays out the text through refresh.
     */
    @Override
    public void onStateChangeEvent(TextLayerSettings.Event key) {
        if (!isInitialized) {
            return;
        }
        switch (key) {
            case COLOR_FILTER:
                paint.setColorFilter(null);
                render();
                break;
            case CONFIG:
                refresh();
                break;
            case BOUNDING_BOX:
                refresh();
            case STATE_REVERTED:
                refresh();
            case POSITION:
            case PLACEMENT_INVALID:
            case EDIT_MODE:
                render();
                break;
        }
    }

    /**
     * Clamps the request to at least 16384 pixels, at most the screen area and at most
     * maxCachePixelSize. Once a texture exists, a request that differs from the last one by less
     * than halfACTROSS is skipped. halfACTROSS is the area a one-pixel border would add, 2w+2h+4,
     * raised to at least 16384. A 512x256 texture gives 1540, which is raised to 16384.
     */
    protected void loadBitmapCache(long pixelDensityIs) {
        if (pixelDensityIs < CACHE_THRESHOLD) {
            pixelDensityIs = CACHE_THRESHOLD;
        }
        if (pixelDensityIs > screenHeight * screenWidth) {
            pixelDensityIs = screenHeight * screenWidth;
        }
        if (pixelDensityIs > maxCachePixelSize) {
            pixelDensityIs = maxCachePixelSize;
        }

        int halfACTROSS = glTexture == null ? 0 : (glTexture.getTextureWidth() + 2) * (glTexture.getTextureHeight() + 2)
                - glTexture.getTextureWidth() * glTexture.getTextureHeight();
        if (halfACTROSS < CACHE_THRESHOLD) {
            halfACTROSS = CACHE_THRESHOLD;
        }
        if (initialTextureRendered && cachePixelSize >= 0 && Math.abs(pixelDensityIs  - cachePixelSize) < halfACTROSS) {
            cacheIsLoading = false;
            return;
        }

        // Records the size, snapshots drawer state for the worker and queues the render.
        loadCachePixelSize = pixelDensityIs;
        cachePixelSize = loadCachePixelSize;

        textInBoundsDrawer.pushStateToWorker();
        ThreadUtils.getWorker().addTask(loadPictureCacheTask);
    }

    /**
     * Matrix for the on-screen image context; the result is the shared stickerMatrix field.
     */
    public Transformation getStickerMatrix() {
        return getStickerMatrix(imageContext);
    }

    /**
     * Worker job that rasterizes the text layout into the GL texture, named per layer instance by
     * identity hash.
     */
    private class LoadPictureCacheTask extends ThreadUtils.ReplaceThreadRunnable {
        TextStickerConfig textConfig;
        ImageStickerConfig imageConfig;
        private Lock lock = new ReentrantLock();

        LoadPictureCacheTask() {
            super("TextRenderer" + System.identityHashCode(TextGlLayer.this));
        }

        /**
         * Chooses width and height so their product is about the pixel count at the box's aspect,
         * where width = sqrt(count*aspect). For example, 40000 pixels at aspect 4 gives 400x100. A
         * side over 2048 is clamped with the other side recomputed. The texture is resized,
         * cleared and drawn with its bounds stretched to fill it. If no canvas is available, it
         * returns before setting initialTextureRendered, so polling goes on.
         */
        private void generateBitmap() {
            double pixelCount = Math.round(loadCachePixelSize * memoryScaleDown);
            TextInBoundsDrawer.WorkerSafe threadTextDrawer = textInBoundsDrawer.getWorkerSafe().update();

            MultiRect threadLocalDestinationRect = threadTextDrawer.getRealRectWithBounds();

            double aspect = threadLocalDestinationRect.calculateAspect();

            int width = Math.max((int) Math.sqrt(pixelCount * aspect), 1);
            int height = Math.max((int) Math.sqrt(pixelCount / aspect), 1);
            if (width > MAXIMUM_TEXTURE_SIZE) {
                width = MAXIMUM_TEXTURE_SIZE;
                height = (int) Math.round(width / aspect);
            }
            if (height > MAXIMUM_TEXTURE_SIZE) {
                height = MAXIMUM_TEXTURE_SIZE;
                width = (int) Math.round(height * aspect);
            }
            if (width < 1 || height < 1) {
                return;
            }
            glTexture.setSize(width, height);

            final Canvas canvas = glTexture.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            Matrix matrix = new Matrix();
            matrix.setScale(width / threadLocalDestinationRect.width(),
                    height / threadLocalDestinationRect.height());
            canvas.setMatrix(matrix);

            drawTextToCanvas(canvas, textConfig, threadTextDrawer);

            glTexture.unlock();
            threadLocalDestinationRect.recycle();

            initialTextureRendered = true;
        }

        /**
         * Clears the loading flag and posts setImageDimensionTask, which finishes setup and
         * replays a deferred refresh.
         */
        void onPostExecute() {
            cacheIsLoading = false;
            ThreadUtils.postToMainThread(setImageDimensionTask);
            render();
        }

        /**
         * onPostExecute also runs on an exception, so cacheIsLoading is cleared and later
         * refreshes are not held back.
         */
        @Override
        public synchronized void run() {
            lock.lock();
            try {
                textConfig = (TextStickerConfig) settings.getStickerConfig();
                imageConfig = null;
                generateBitmap();
                onPostExecute();
            } catch (Exception e) {
                onPostExecute();
            }
            lock.unlock();
        }
    }
}
