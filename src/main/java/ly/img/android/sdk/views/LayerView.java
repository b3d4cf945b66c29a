package ly.img.android.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.img.android.sdk.layer.TransformUILayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.operator.export.SyncedOperators;
import ly.img.android.sdk.utils.TransformedMotionEvent;
import ly.img.android.sdk.views.abstracts.ImgLyUIFrameContainer;

/**
 * Implementation of the {@link LayerListSettings.LayerSettings} UI Holder
 * It can displays {@link LayerListSettings.LayerSettings} in correct Z-Order.<br>
 * The {@link LayerView} supports 3 kind of contents:
 * <ul>
 * <li>Static/Dynamic visual Layer Object</li>
 * <li>Generate Bitmaps from the Layer Object</li>
 * <li>Overlays that will be draw over the Layer Content</li>
 * </ul>
 */
@SuppressWarnings("JavadocReference")
public class LayerView extends ImgLyUIFrameContainer implements SyncedOperators.Callback {
    private int operatorIdCounter = 0;
    /**
     @see LayerListSettings.LayerSettings
     */
    private LayerListSettings layerListSettings;
    /**
     @see EditorShowState
     */
    private EditorShowState editorShowState;

    private TransformSettings cropLayerSettings;
    private BrushLayerSettings brushLayerSettings;

    /**
     * Set when a render was requested while another one was still running
     */
    private volatile boolean hasDirtyDraw = false;
    private volatile boolean operatorTriggered = false;

    /**
     * LayerParams with FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
     */
    private FrameLayout.LayoutParams layerLayoutParams;

    /**
     * limit of all display content
     */
    private Rect imageRect = new Rect();
    /**
     * The current transformation that were using to show the imageRect at the right place with the right scale
     */
    private Transformation transformation = new Transformation();

    /**
     * ArrayList of all added layers.
     * Child views should be stored that are not Layer out of generated in an {@link #addLayer(LayerI)} method
     *
     @see #addView(View)
     @see #addView(View, int)
     @see #addView(View, LayoutParams)
     @see #addView(View, int, LayoutParams)
     */
    private ArrayList<LayerI> layers = new ArrayList<>(5);
    /**
     * Index array that were fallow the draw order of the layer.
     * Has a size bigger by "1" then the layer settings list.
     *
     * @see #calculateDrawOrder()
     */
    private int[] drawOrder = {};

    /**
     * List to store all dirty operator for updater
     */
    private ArrayList<Integer> dirtyOperators = new ArrayList<>();

    /**
     * Runnable for run a trigger of all operator updater
     */
    private final Runnable triggerOperators = new Runnable() {
        @Override
        public void run() {
            triggerOperators();
        }
    };
    private Rect stage = new Rect();
    private Paint fpsPaint;
    private boolean zoomMode = false;
    private SyncedOperators syncedOperators = new SyncedOperators();
    private SparseArray<LayerI> idLayerMap = new SparseArray<>();

    /**
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @see #LayerView(Context, AttributeSet)
     */
    public LayerView(Context context) {
        this(context, null);
    }

    /**
     * Each {@link LayerListSettings.LayerSettings} has a zIndex that tell in witch layer pile and what place should a layer be
     * This function updates the DrawOrder Array that contain the child index of each Layer in the right order.<br>
     * Layers without a view in this container are mapped to the first child.
     *
     * @see #getChildDrawingOrder(int, int)
     */
    private void calculateDrawOrder() {
        List<LayerListSettings.LayerSettings> layerSettingsList = layerListSettings.getLayerSettingsList();
        // One slot more than the settings list; the last slot stays 0 and maps to the first child.
        drawOrder = new int[layerSettingsList.size() + 1];
        for (int i = 0; i < layerSettingsList.size(); i++) {
            LayerI layer = null;
            if (layerSettingsList.size() > i) {
                LayerListSettings.LayerSettings layerSetting = layerSettingsList.get(i);
                layer = layerSetting.getLayer();
            }
            int index = 0;
            if (layer != null) {
                // A layer that is not a child, or whose view is not attached, falls back to child
                // index 0. For example, three settings with views at children 2, 1, 3 give
                // drawOrder {2, 1, 3, 0}.
                index = indexOfChild(layer instanceof View ? (View) layer : layer.getView(getContext()));
                if (index <= -1) {
                    index = 0;
                }
            }
            drawOrder[i] = index;
        }
    }

    /**
     * Calls the objects {@link LayerI#setLayerContainerCallback}
     * sets its transformation, imageRect and layout parameter.<br>
     * After that All the operation {@link FrameLayout#addView(View, LayoutParams)} will be called
     *
     * @param layer that should be added
     * @see #removeLayer(LayerI)
     */
    @SuppressWarnings("WeakerAccess") // This is overridable!
    protected void addLayer(LayerI layer) {
        if (layer != null) {
            layer.setLayerContainerCallback(this);

            layer.setTransformation(transformation);
            layer.setImageRect(imageRect);

            View layerView = layer.getView(getContext());
            if (layerView != null) {
                try {
                    // A view belongs to one parent at a time, so it is detached from its old
                    // parent before being added here.
                    if (layerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) layerView.getParent()).removeView(layerView);
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Every layer view fills the container with the shared MATCH_PARENT params;
                    // this needs onAttachedToUI to have created them.
                    super.addView(layerView, this.layerLayoutParams);
                } catch (IllegalStateException e) {

                }
            }
        }
    }

    /**
     * Not a Layer will not be added with {@link #addLayer(LayerI)} as a {@link LayerView} needed
     * In a {@link FrameLayout} can Be overlays add like a {@link ViewStub}
     *
     * @see FrameLayout#addView(View)
     */
    @Override
    @Deprecated
    public final void addView(View child) {
        // The list is refreshed before the child is added, so the new child is not in it until the
        // next refresh.
        refreshLayerList();
        super.addView(child);
    }

    /**
     * Not a Layer will not be added with {@link #addLayer(LayerI)} as a {@link LayerView} needed
     * In a {@link FrameLayout} can Be overlays add like a {@link ViewStub}
     *
     * @see #addView(View, int, ViewGroup.LayoutParams)
     * @see FrameLayout#addView(View, int)
     */
    @Override
    @Deprecated
    public final void addView(View child, int position) {
        refreshLayerList();
        super.addView(child, position);
    }

    /**
     * Not a Layer will not be added with {@link #addLayer(LayerI)} as a {@link LayerView} needed
     * In a {@link FrameLayout} can Be overlays add like a {@link ViewStub}
     *
     * @see #addView(View, int, ViewGroup.LayoutParams)
     * @see FrameLayout#addView(View, int, int)
     */
    @Override
    @Deprecated
    public final void addView(View child, int width, int height) {
        refreshLayerList();
        super.addView(child, width, height);
    }

    /**
     * Not a Layer will not be added with {@link #addLayer(LayerI)} as a {@link LayerView} needed
     * In a {@link FrameLayout} can Be overlays add like a {@link ViewStub}
     *
     * @param params The layout parameters for the child.
     * @see FrameLayout#addView(View, ViewGroup.LayoutParams)
     */
    @Override
    @Deprecated
    public final void addView(View child, ViewGroup.LayoutParams params) {
        refreshLayerList();
        super.addView(child, params);
    }

    /**
     * Not a Layer will not be added with {@link #addLayer(LayerI)} as a {@link LayerView} needed
     * In a {@link FrameLayout} can Be overlays add like a {@link ViewStub}
     *
     * @see #addView(View, int, int)
     * @see #addView(View, ViewGroup.LayoutParams)
     * @see FrameLayout#addView(View, int, ViewGroup.LayoutParams)
     */
    @Override
    @Deprecated
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        refreshLayerList();
        try {
            super.addView(child, index, params);
        } catch (Exception ignored) {

        }
    }

    /**
     * Bring a child to a top position of the layer stack
     *
     * @param child the child that should be moved
     */
    @Override
    @Deprecated
    public final void bringChildToFront(View child) {
        super.bringChildToFront(child);
    }

    public Bitmap createPreviewScreenshot() {
        return layerListSettings.createPreviewScreenshot();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        Iterable<UIOverlayDrawer> uiOverlayDrawers = showState.getUiOverlayDrawers();
        for (UIOverlayDrawer needDrawer : uiOverlayDrawers) {
            needDrawer.onDrawUI(canvas);
        }
    }

    /**
     * Get the layer of the {@link LayerView}
     * If the task is to access a {@link View} that inside the stack of the {@link LayerView} youste
     * {@link FrameLayout#getChildAt(int)}
     *
     * @see #refreshLayerList()
     */
    public ArrayList<LayerI> getLayers() {
        return layers;
    }

    /**
     * @param childCount    get the overall count of Children, {@link #getChildCount()}
     * @param drawingPosition the current position in draw {@link #onDraw(Canvas)} process of the {@link LayerView}
     * @return the index of the child that should be draw on the position of "drawingPosition"
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Positions past the computed order draw child 0.
        if (drawOrder.length > drawingPosition) {
            return drawOrder[drawingPosition];
        }
        return 0;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * access all Anchor from the stateHandler {@link LayerListSettings}, {@link EditorShowState} ,
     * {@link BrushLayerSettings} and {@link TransformSettings}
     * This anchor are only valid until the {@link StateHandler} detach.
     *
     * @param stateHandler the current used {@link StateHandler} of the {@link ImgLyActivity} that is display
     */
    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // These references are taken here, so methods that use them need this view to be attached
        // to the UI first.
        editorShowState = stateHandler.getStateModel(EditorShowState.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        cropLayerSettings = stateHandler.getSettingsModel(TransformSettings.class);
        brushLayerSettings = stateHandler.getStateModel(BrushLayerSettings.class);

        this.layerLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.layerLayoutParams.setMargins(0, 0, 0, 0);

        // Takes the editor's transformation instead of the local default one.
        transformation = editorShowState.getTransformation();

        setBackgroundColor(layerListSettings.getBackgroundColorInt());
    }

    /**
     * @param stateHandler the current used {@link StateHandler} of the {@link ImgLyActivity} that is display
     */
    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onOperatorSyncedResult(ArrayList<SyncedOperators.SyncResult> results) {
        operatorTriggered = false;
        // Each result id was registered in triggerOperators; the layer for that id gets the
        // result.
        for (SyncedOperators.SyncResult result : results) {
            LayerI layerI = idLayerMap.get(result.getIdentifier());
            if (layerI != null) {
                layerI.onOperatorResult(result.getResult());
            }
        }

        // A render requested while this one ran is started now, so changes are not lost.
        if (hasDirtyDraw) {
            triggerOperatorsIfNeeded();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        stage.set(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are mapped through the inverted transformation into image coordinates, and the
        // event is recycled after use.
        TransformedMotionEvent tme = TransformedMotionEvent.obtain(event, transformation.getInverted());
        boolean returnValue = onTouchEvent(tme);
        tme.recycle();
        return returnValue;
    }

    public void onTransformationChanged() {
        transformation = editorShowState.getTransformation();
        // Child 1 is assumed to be a LayerI; another view type there fails with a
        // ClassCastException.
        LayerI cropLayer = (LayerI) getChildAt(1);
        if (cropLayer != null) {
            cropLayer.setTransformation(transformation);
        }

        for (LayerI layerI : getLayers()) {
            layerI.setTransformation(transformation);
        }
    }

    /**
     * Makes a search in an Iterator if there any object of the Class LayerI, and adds all on the {@link #layers} List.
     * Is can be used to avoid native through all children.
     *
     * @see #getLayers()
     * @see #getChildDrawingOrder(int, int)
     */
    public void refreshLayerList() {
        layers.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof LayerI) {
                layers.add((LayerI) child);
            }
        }
    }

    /**
     * Refresh the whole Layers and Layer Order/Position
     * New Layers will be added -> Unused Layers will be removed -> Z index wil be calculated
     * One your Layers need to get there last changes you must add them but not call this method,
     * Call {@link #invalidate()} to redraw your changes
     *
     * @see #calculateDrawOrder()
     * @see #addLayer(LayerI)
     * @see #getLayers()
     */
    @SuppressWarnings("WeakerAccess") // This is overridable!
    protected void refreshList() {
        List<LayerListSettings.LayerSettings> layerSettingsList = layerListSettings.getLayerSettingsList();

        ArrayList<LayerI> currentLayers = getLayers();

        HashMap<LayerI, LayerListSettings.LayerSettings> currentLayersMap = new HashMap<>();
        // Adds layers that are in settings but not yet children, then removes children no longer
        // in settings.
        for (LayerListSettings.LayerSettings layerSetting : layerSettingsList) {
            LayerI layer = layerSetting.getOrCreateLayer(getContext());
            currentLayersMap.put(layer, layerSetting);
            if (!currentLayers.contains(layer)) {
                addLayer(layer);
            }
        }
        for (LayerI layer : currentLayers) {
            if (!currentLayersMap.containsKey(layer)) {
                removeLayer(layer);
            }
        }

        // Draw order is computed after adding and removing so child indices are current, then the
        // cache is rebuilt.
        calculateDrawOrder();
        refreshLayerList();
        invalidate();
    }

    /**
     * Removes a whole layer fro the {@link FrameLayout} children
     * This stops all rendering layer processing
     *
     * @param layer that should be removed
     * @see #addLayer(LayerI)
     */
    protected void removeLayer(LayerI layer) {
        if (layer != null) {
            super.removeView(layer.getView(getContext()));
            // The operator id mapping is dropped so a layer added again later gets a new operator.
            int index = idLayerMap.indexOfValue(layer);
            if (index >= 0) {
                idLayerMap.removeAt(index);
            }
        }
    }

    /**
     * Set the new imageRect of the {@link LayerView} and updates all layer
     *
     * @see #getLayers()
     */
    protected void setImageRect(EditorShowState editorShowState) {
        imageRect = editorShowState.getImageRect();
        for (LayerI layerI : getLayers()) {
            layerI.setImageRect(imageRect);
        }
    }

    /**
     * Lets all {@link LayerI} update their dirty state.
     * If one or more layers update their state dirty, a synced rendering will be triggered
     */
    public void triggerOperators() {
        dirtyOperators.clear();
        for (LayerI layerI : getLayers()) {
            // Returns true when the layer asks for a new render, and clears that request.
            if (layerI.releaseOperatorDirtyFlag()) {
                int index = idLayerMap.indexOfValue(layerI);
                int id;
                if (index == -1) {
                    // A layer seen for the first time gets a new id and a registered operator; ids
                    // keep increasing and are not reused.
                    id = operatorIdCounter++;
                    syncedOperators.add(id, layerI.generateOperator(getStateHandler()));
                    idLayerMap.put(id, layerI);
                } else {
                    id = idLayerMap.keyAt(index);
                }
                dirtyOperators.add(id);
            }
        }

        if (dirtyOperators.size() > 0) {
            Integer[] dirtyIdArray = new Integer[dirtyOperators.size()];
            dirtyIdArray = dirtyOperators.toArray(dirtyIdArray);
            syncedOperators.renderInSync(this, false, dirtyIdArray);
        } else {
            // Nothing is dirty, so the flag is cleared and the next request can post again.
            operatorTriggered = false;
        }
    }

    /**
     * Tries to trigger an render, after all {@link LayerI} defined that they needs to rerender.
     * If one layer still updating the state its sets as pending operation.
     * It is not triggered two times at one request but repeat to be triggered as long as it has pending request
     */
    public void triggerOperatorsIfNeeded() {
        // A request that comes while a render is running is remembered and run again from
        // onOperatorSyncedResult.
        hasDirtyDraw = operatorTriggered;

        if (!operatorTriggered) {
            operatorTriggered = true;

            post(triggerOperators);
        }
    }

    /**
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #LayerView(Context, AttributeSet, int)
     */
    public LayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initialise the LayerView. The LayerView
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *                 reference to a style resource that supplies default values for
     *                 the view. Can be 0 to not look for defaults.
     */
    public LayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setChildrenDrawingOrderEnabled(true);

        // Child 0 is a placeholder ViewStub, so layers start at index 1 and unknown draw slots
        // fall back to the stub.
        super.addView(new ViewStub(getContext()), 0);

        fpsPaint = new Paint();
        fpsPaint.setColor(0xffff0000);
        fpsPaint.setTextSize(uiDensity * 12);
    }


    /**
     * Adds all Layers from a layerSettings as a child to the {@link LayerView}
     *
     * @param layerSettings defer Layer that should be added
     * @see #addView(View, int, ViewGroup.LayoutParams)
     * @see #addLayer(LayerI)
     */
    @SuppressWarnings("unused")
    protected void addLayer(LayerListSettings.LayerSettings layerSettings) {
        // Only settings that are in the list, with a z index of 0 or more, are added.
        if (layerListSettings.getZIndexOf(layerSettings) >= 0) {
            LayerI layerFromLayerSettings = layerSettings.getOrCreateLayer(getContext());
            addLayer(layerFromLayerSettings);
        }
    }


    /**
     * Handles the input of the LayerObject and run them with the select onTouchEvent ;)
     *
     * @param event the touch event
     * @return always true
     */
    @SuppressWarnings("WeakerAccess") // This is overridable!
    public boolean onTouchEvent(TransformedMotionEvent event) {
        if (event.hasDoubleTapped()) {
            editorShowState.notifyLayerDoubleTapped();
        }

        if (brushLayerSettings.isInEditMode()) {
            // Once two pointers are seen, the gesture stays a zoom until release, even if one
            // finger lifts.
            zoomMode |= event.getPointerCount() == 2;
            if (zoomMode || event.getPointerCount() != 1) {
                TransformUILayer cropLayer = cropLayerSettings.getLayer();
                if (cropLayer != null) {
                    cropLayer.onMotionEvent(event);
                }
            } else {
                if (event.isCheckpoint()) {
                    showState.notifyLayerTouchStart();
                } else if (event.isRelease()) {
                    showState.notifyLayerTouchEnd();
                }

                brushLayerSettings.getLayer().onMotionEvent(event);
            }
            // The zoom flag is cleared on release so the next gesture starts as a brush stroke.
            zoomMode = zoomMode && !event.isRelease();

            return true;
        }

        if (!isEnabled()) {
            return true;
        }

        if (event.isCheckpoint()) {
            showState.notifyLayerTouchStart();
        } else if (event.isRelease()) {
            showState.notifyLayerTouchEnd();
        }


        LayerListSettings.LayerSettings selectedLayerSettings = layerListSettings.getSelected();
        // Drags go to the selected layer, or to every layer when none is selected.
        if (!event.hasClicked()) {
            LayerI selectedLayer = null;
            if (selectedLayerSettings != null) {
                selectedLayer = selectedLayerSettings.getOrCreateLayer(getContext());
            }
            if (selectedLayer != null) {
                selectedLayer.onMotionEvent(event);
            } else {
                for (LayerI layerI : getLayers()) {
                    layerI.onMotionEvent(event);
                }
            }
        } else {
            List<LayerListSettings.LayerSettings> layerSettings = layerListSettings.getLayerSettingsList();
            // Clicks are hit-tested from the top of the list down, so the topmost responding layer
            // is selected; a miss clears the selection.
            for (int i = layerSettings.size() - 1; i >= 0; i--) {
                LayerListSettings.LayerSettings layerSetting = layerSettings.get(i);
                LayerI layer = layerSetting.getOrCreateLayer(getContext());
                if (layer.doRespondOnClick(event)) {
                    layerListSettings.setSelected(layerSetting);
                    return true;
                }
            }
            layerListSettings.setSelected(null);
        }

        return true;
    }
}
