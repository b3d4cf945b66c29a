package ly.img.android.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.sdk.layer.base.GlGround;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.layer.PictureLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.preview.GlAdjustOperation;
import ly.img.android.sdk.operator.preview.GlClarityOperation;
import ly.img.android.sdk.operator.preview.GlFilterOperation;
import ly.img.android.sdk.operator.preview.GlFocusOperation;
import ly.img.android.sdk.operator.preview.GlLayerOperation;
import ly.img.android.sdk.operator.preview.GlLoadOperation;
import ly.img.android.sdk.operator.preview.GlOperator;

/**
 * This is the GPU preview of rendered images.
 */
public class PictureGlLayer extends GlGround implements GlOperator.Callback {
    public GlOperator glOperator; // Link to the GL Operator
    private volatile boolean imageLoaded = false; // True if the image was loaded into the GPU

    /**
     * layerSettings is accepted but not kept.
     */
    public PictureGlLayer(Context context, PictureLayerSettings layerSettings) {
        super(context);
    }

    public boolean equals(Object object) {
        // Any two PictureGlLayer instances compare equal, regardless of their state.
        return object != null && (PictureGlLayer.class == object.getClass());
    }

    @Override
    public void glSetup() {
        // Create the GLOperator pipeline
        glOperator = new GlOperator(getStateHandler(), stage.width(), stage.height());
        // Operations run in this order, from loading the image through filter, clarity, adjust and
        // focus to the layer operation last.
        glOperator.setGlOperation(
                GlLoadOperation.class,
                GlFilterOperation.class,
                GlClarityOperation.class,
                GlAdjustOperation.class,
                GlFocusOperation.class,
                GlLayerOperation.class);
        glOperator.setCallback(this);
    }

    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
    }


    /**
     * this method called after GL update the transformation of the current paint,
     * this should give you the chance to draw on the current paint coordinates addition
     * on GL canvas.
     */
    @Override
    public void onDrawLayer() {
        // Rendering runs on every layer draw; the preview is only reported as rendered once
        // imageLoaded is set.
        glOperator.render(null, true); // Render the OPS and draw the result

        // Set the first gl frame rendered
        if (imageLoaded) {
            showState.glPreviewRendered();
        }
    }

    /**
     * Called if a new result or part was rendered
     */
    @Override
    public void onResultDirty() {
        render(); // Update the visible texture
    }

    protected void onVisibleAreaChanged() {
        render(); // Update the visible texture
    }

    protected void previewForceRendering() {
        render(); // Update the visible texture
    }

    /**
     * Renders the pipeline without drawing to screen and copies only the visible image region into
     * a new Bitmap.
     */
    public Bitmap renderOffscreen() {
        GlFrameBufferTexture result = (GlFrameBufferTexture)
                glOperator.render(null, false); // Render the OPS
        // The region and the rounded rect are pooled objects, so both are handed back once their
        // values are read; the ints are copied out first because the rect must not be used after
        // recycling.
        MultiRect region = MultiRect.obtain();
        Rect visibleRegion = showState.getVisibleImageRegion(transformation, region).getRounded();
        region.recycle();
        int left = visibleRegion.left;
        int top = visibleRegion.top;
        int w = visibleRegion.width();
        int h = visibleRegion.height();
        RectRecycler.recycle(visibleRegion);
        return result.copyToBitmap(left, top, w, h); // Copy the result into a bitmap ans return it
    }

    @Override
    public boolean isRelativeToCrop() {
        // The picture layer is positioned independently of the crop.
        return false;
    }

    /**
     * This is called a if a new settings is set to the image transformation state
     * @param newImageRect the current calculated image rect
     */
    public void setImageRect(Rect newImageRect) {
        render(); // Update the visible texture
    }
}
