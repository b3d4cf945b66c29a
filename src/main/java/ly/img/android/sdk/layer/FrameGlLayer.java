/*
 * Draws a picture frame around the visible image region in the GL preview and in the exported
 * result, and in FRAME edit mode turns pan, pinch and rotate gestures into changes of the crop
 * rect and rotation while darkening everything outside the frame. reloadFrame either clears the
 * frame at once or queues frameReloadTask on a worker thread, which builds the frame bitmap and
 * sets the volatile frameHasUpdated flag; the next onDrawLayer on the GL thread uploads that
 * bitmap into the texture. settings and transformSettings are assigned only in onAttachedToUI, and
 * reloadFrame reads them. For export, renderResultSlice draws the frame directly onto the result
 * canvas with FrameDrawer.
 */
package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.brush.BitmapLayer;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.frame.FrameDrawer;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.utils.TransformedMotionEvent;

public class FrameGlLayer extends GlLayer implements ProcessableLayerI {
    private RectF imageRectF = new RectF();
    /**
     * The drag color is less opaque than the idle color, so the image outside the frame stays
     * visible while the crop is moved.
     */
    public static int OUTER_RANGE_DRAG_COLOR = 0xCC000000;
    public static int OUTER_RANGE_IDLE_COLOR = 0xFF000000;
    private GlRect frameRect;
    /**
     * Written on the worker thread after a new frame bitmap exists and cleared on the GL thread
     * once the bitmap is uploaded.
     */
    private volatile boolean frameHasUpdated;
    private GlImageTexture frameTexture;
    private BitmapLayer frameBitmap;
    boolean isMoving = false;
    /**
     * Crop center, rotation and crop rect saved at a gesture checkpoint; move events rebuild the
     * crop from these values.
     */
    private MultiRect startCropRect = MultiRect.permanent();
    private float startRotation;
    private float startX;
    private float startY;
    private FrameSettings settings;
    private TransformSettings transformSettings;
    private GlProgramShapeDraw shapeDrawProgram;
    private FrameConfigInterface currentFrameConfig = null;
    private Paint paint = new Paint();
    private MultiRect dummyCropRect = MultiRect.permanent();
    /**
     * Working copy of the UI-side transformation, so the frame is built from one fixed state while
     * the view changes.
     */
    private Transformation frameCreateTransformation = new Transformation();


    public FrameGlLayer(Context context) {
        super(context);
        setWillNotDraw(false);
        setWillDrawUi(true);
        setEnabled(false);
    }

    /**
     * Builds the frame bitmap at the size of the visible image region, reusing the buffer when its
     * size still matches.
     */
    private synchronized BitmapLayer createFrame(BitmapLayer buffer, FrameConfigInterface currentFrameConfig) {
        frameCreateTransformation.set(transformationUiSafe);

        // The region is measured, rounded out, centered on the stage at the same size, rounded out
        // again and moved to the origin. Example: an 800×600 region on a 1080×1920 stage becomes
        // (140,660)-(940,1260), then (0,0)-(800,600).
        MultiRect destinationRect = showState.getVisibleImageRegion(frameCreateTransformation, MultiRect.obtain());
        Rect destinationSnap = destinationRect.getRoundOut();
        destinationRect.recycle();

        destinationRect = MultiRect.obtain();
        MultiRect.generateCenteredRect(destinationRect, destinationSnap.width(), destinationSnap.height(), stage.width(), stage.height());
        RectRecycler.recycle(destinationSnap);

        destinationSnap = destinationRect.getRoundOut();
        destinationRect.recycle();


        destinationSnap.offsetTo(0, 0);

        if (buffer == null || (!buffer.matchSize(destinationSnap.width(), destinationSnap.height()))) {
            buffer = new BitmapLayer(destinationSnap.width(), destinationSnap.height(), Bitmap.Config.ARGB_8888);
        }
        // Without a real frame the buffer is only cleared, so no old frame stays visible.
        if (currentFrameConfig == null || currentFrameConfig.isNonFrame()) {
            RectRecycler.recycle(destinationSnap);
            return buffer.clear();
        }

        // Frame drawing into the bitmap happens between startBuffer and stopBuffer.
        buffer.startBuffer();
        FrameDrawer.draw(currentFrameConfig, buffer, destinationSnap, settings.getFrameScale());
        buffer.stopBuffer();

        RectRecycler.recycle(destinationSnap);

        return buffer;
    }

    private void drawCropOutRange(Canvas canvas, RectF frameRect) {
        paint.setColor(isMoving ? OUTER_RANGE_DRAG_COLOR : OUTER_RANGE_IDLE_COLOR);
        paint.setStyle(Paint.Style.FILL);

        int cw = canvas.getWidth();
        int ch = canvas.getHeight();

        // Four rectangles cover everything outside the frame: full-width strips above and below,
        // and side strips between the frame's top and bottom.
        canvas.drawRect(0, 0, cw, frameRect.top, paint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, cw, frameRect.bottom, paint);
        canvas.drawRect(0, frameRect.bottom, cw, ch, paint);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            Class c = obj.getClass();
            return FrameGlLayer.class == c;
        }
        return false;
    }

    protected MultiRect getCropRect() {
        // Returns the shared dummyCropRect, so the result is overwritten by the next call and must
        // not be kept.
        return transformSettings.getCropRect(dummyCropRect);
    }

    protected MultiRect getFrameDestinationGlSafe() {
        // The GL and UI variants use the transformation snapshot of their own thread; each returns
        // a pooled rect, which onDrawLayer recycles after use.
        return showState.getVisibleImageRegion(transformationGlSafe, MultiRect.obtain());
    }

    protected MultiRect getFrameDestinationUiSafe() {
        return showState.getVisibleImageRegion(transformationUiSafe, MultiRect.obtain());
    }

    @Override
    public void glSetup() {
        frameRect = new GlRect();
        frameTexture = new GlImageTexture();
        // The texture starts with a placeholder bitmap until the first frame upload; linear
        // filtering with edge clamping avoids wrapped pixels at the borders.
        frameTexture.setBehave(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        frameTexture.setBitmap(BitmapFactoryUtils.NOTING_BITMAP);

        shapeDrawProgram = new GlProgramShapeDraw();

        reloadFrame();
    }


    @Override
    public boolean isRelativeToCrop() {
        return true;
    }

    @Override
    public boolean needFullImageRegion() {
        return false;
    }


    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        settings = stateHandler.getStateModel(FrameSettings.class);
        transformSettings = stateHandler.getStateModel(TransformSettings.class);
    }


    protected void onConfigChangeEvent() {
        // The old bitmap is cleared only when the configuration differs from the one currently
        // drawn.
        if (frameBitmap != null && currentFrameConfig != settings.getFrameConfig()) {
            frameBitmap.clear();
        }
        reloadFrame();
    }

    protected void onCropSettingsChanged() {
        render();
    }

    @Override
    protected void onDrawLayer(GlTexture glBmp) {

        // The flag is reset before the upload, so a frame built during the upload sets it again
        // and is picked up next time.
        if (frameHasUpdated && frameBitmap != null) {
            frameHasUpdated = false;
            frameTexture.setBitmap(frameBitmap.getBitmap());
        }

        // The frame is hidden while the TRANSFORM tool is open.
        if (showState.getEditMode() != EditMode.TRANSFORM) {
            MultiRect dRect = getFrameDestinationGlSafe();
            frameRect.setShape(dRect, null, stage.width(), stage.height());
            frameRect.enable(shapeDrawProgram);
            shapeDrawProgram.setUniformImage(frameTexture);
            frameRect.draw();
            frameRect.disable();
            dRect.recycle();
        }
    }

    @Override
    public void onDrawUI(Canvas canvas) {
        super.onDrawUI(canvas);
        if (isEnabled()) {
            drawCropOutRange(canvas, getFrameDestinationUiSafe());
        }
    }

    public void onMenuStateChanged() {
        // Turning frame mode on or off refits the image to the crop rect before the enabled state
        // changes.
        boolean enable = showState.getEditMode() == EditMode.FRAME;

        if (enable != isEnabled()) {
            showState.fitImageToStage(getCropRect(), true);
        }

        setEnabled(enable);
    }


    @Override
    public void onMotionEvent(TransformedMotionEvent event) {
        super.onMotionEvent(event);
        if (!isEnabled()) {
            return;
        }


        MultiRect cropRect = getCropRect();

        // Release ends the drag and refits the image to the new crop.
        if (event.isRelease()) {
            isMoving = false;
            showState.fitImageToStage(cropRect, false);
        } else if (event.isCheckpoint()) {

            startX = cropRect.centerX();
            startY = cropRect.centerY();
            startRotation = transformSettings.getRotation();
            startCropRect.set(cropRect);
            isMoving = true;
        } else if (isMoving) {
            TransformedMotionEvent.TransformDiff diff = event.getTransformDifference();

            cropRect.set(startCropRect);
            cropRect.scaleCentered(1f / diff.scale);
            cropRect.setCenter(startX - diff.xDiff, startY - diff.yDiff);
            setCropRect(cropRect);

            transformSettings.setRotation(startRotation + diff.angleDiff);

            diff.recycle();

            showState.fitImageToStage(getCropRect(), false);
        }
    }

    protected void onSettingsChangeEvent() {
        reloadFrame();
    }

    ThreadUtils.ReplaceThreadRunnable frameReloadTask = new ThreadUtils.ReplaceThreadRunnable("FrameLoad") {
        // Runs on the worker thread: it records the config it builds, reuses the old bitmap as
        // buffer, flags the result for upload and requests a render.
        @Override
        public synchronized void run() {
            FrameConfigInterface config = settings.getFrameConfig();
            currentFrameConfig = config;
            frameBitmap = createFrame(frameBitmap, config);
            frameHasUpdated = true;
            render();
        }
    };


    /**
     * A real frame is built on the worker thread; without one the bitmap is cleared on the calling
     * thread, and the flag makes the GL thread upload the empty bitmap.
     */
    protected synchronized void reloadFrame() {

        FrameConfigInterface sourceFrameDrawer = settings.getFrameConfig();

        if (sourceFrameDrawer != null && !sourceFrameDrawer.isNonFrame()) {
            ThreadUtils.getWorker().addTask(frameReloadTask);
        } else {
            currentFrameConfig = sourceFrameDrawer;
            if (frameBitmap != null) {
                frameBitmap.clear();
                frameHasUpdated = true;
            }
            render();
        }
    }


    @Override
    public void renderResultSlice(Canvas canvas, Rect destRegion, Rect crop, Transformation transformation) {
        // Nothing is drawn on export when there is no frame or the current config is a non-frame.
        if (currentFrameConfig != null && !currentFrameConfig.isNonFrame()) {
            MultiRect tempRect = MultiRect.obtain(crop);
            FrameDrawer.draw(currentFrameConfig, canvas, destRegion, tempRect, settings.getFrameScale());
            tempRect.recycle();
        }
    }

    @Override
    public void setImageRect(Rect rect) {
    }

    protected void setCropRect(MultiRect cropRect) {
        transformSettings.setCropRect(cropRect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    protected void setImageRect(EditorShowState showState) {
        // A new image rect changes the visible region, so the frame bitmap is rebuilt at the new
        // size.
        imageRectF.set(showState.getImageRect());
        reloadFrame();
        render();
    }

    @Override
    public Rect getResultRect(Rect imageRegion, float scale) {
        // The frame is drawn inside the image region, so the result keeps the same size.
        return imageRegion;
    }
}
