/*
 * Maps every named event of nineteen editor and camera state models to a fixed integer code, and
 * gives subclasses lazy, cached access to those model instances. The codes run from 0 to 132 with
 * no gaps or duplicates, and each model's codes form one unbroken block. A caller first passes in
 * a StateHandler and a boolean array through setHandler. After that, each protected getter asks
 * the handler for its model type once and keeps the result. Calling any getter before setHandler
 * fails, because the handler field is still null.
 */
package ly.img.android.events;

import ly.img.android.sdk.models.EventSetInterface;
import ly.img.android.sdk.models.state.CameraSettings;
import ly.img.android.sdk.models.state.CameraState;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.FrameSettings;
import ly.img.android.sdk.models.state.HistoryState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.layer.ImageStickerLayerSettings;
import ly.img.android.sdk.models.state.layer.TextLayerSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.WeakCallSet;

/**
 * Abstract, so a subclass supplies the behaviour that uses these codes and models; it is at once a
 * WeakCallSet of plain Objects and an EventSetInterface.
 */
public abstract class $EventSet extends WeakCallSet<Object> implements EventSetInterface {
    /**
     * Constants are sorted by name, not by value, so read the blocks by number: EditorShowState
     * 0–13, CameraSettings 14–17, TransformSettings 18–26, HistoryState 27–32,
     * ColorAdjustmentSettings 33–42, CameraState 43–53, FrameSettings 54–57, EditorLoadSettings
     * 58–62, EditorMenuState 63–73, ProgressState 74–79, TextLayerSettings 80–89,
     * ImageStickerLayerSettings 90–97, BrushLayerSettings 98–102, FilterSettings 103–106,
     * EditorSaveSettings 107–110, PESDKConfig 111–112, OverlaySettings 113–119, LayerListSettings
     * 120–126, FocusSettings 127–132.
     */
    protected static final int BrushLayerSettings_COLOR = 100;
    protected static final int BrushLayerSettings_EDIT_MODE = 102;
    protected static final int BrushLayerSettings_HARDNESS = 101;
    protected static final int BrushLayerSettings_SIZE = 99;
    /**
     * Each of the nineteen models has its own STATE_REVERTED code, so a revert of one model can be
     * told apart from a revert of any other.
     */
    protected static final int BrushLayerSettings_STATE_REVERTED = 98;
    protected static final int CameraSettings_BACKGROUND_COLOR = 15;
    protected static final int CameraSettings_CAMERA_ROLL_INTENT = 16;
    protected static final int CameraSettings_OUTPUT_PATH = 14;
    protected static final int CameraSettings_STATE_REVERTED = 17;
    /**
     * CameraState holds the largest block, with eleven codes from 43 to 53. They pair some actions
     * with their results, such as PICTURE_TAKE 49 and PICTURE_TAKEN 50.
     */
    protected static final int CameraState_CAMERA_FACE_SWITCH = 48;
    protected static final int CameraState_FILTER_PANEL_CLOSE = 45;
    protected static final int CameraState_FILTER_PANEL_OPEN = 44;
    protected static final int CameraState_FLASH_MODE = 46;
    protected static final int CameraState_HDR_MODE = 47;
    protected static final int CameraState_IS_READY = 43;
    protected static final int CameraState_PHOTO_ROLL_CANCELED = 52;
    protected static final int CameraState_PHOTO_ROLL_OPEN = 51;
    protected static final int CameraState_PICTURE_TAKE = 49;
    protected static final int CameraState_PICTURE_TAKEN = 50;
    protected static final int CameraState_STATE_REVERTED = 53;
    protected static final int ColorAdjustmentSettings_BRIGHTNESS = 35;
    protected static final int ColorAdjustmentSettings_CLARITY = 37;
    protected static final int ColorAdjustmentSettings_CONTRAST = 34;
    protected static final int ColorAdjustmentSettings_EXPOSURE = 40;
    protected static final int ColorAdjustmentSettings_GAMMA = 39;
    protected static final int ColorAdjustmentSettings_HIGHLIGHT = 41;
    /**
     * Several models also carry a PREVIEW_DIRTY code: ColorAdjustmentSettings 42, EditorShowState
     * 9, FilterSettings 106, FocusSettings 132, FrameSettings 57, OverlaySettings 117 and
     * TransformSettings 26.
     */
    protected static final int ColorAdjustmentSettings_PREVIEW_DIRTY = 42;
    protected static final int ColorAdjustmentSettings_SATURATION = 36;
    protected static final int ColorAdjustmentSettings_SHADOW = 38;
    protected static final int ColorAdjustmentSettings_STATE_REVERTED = 33;
    protected static final int EditorLoadSettings_IMAGE_IS_BROKEN = 62;
    protected static final int EditorLoadSettings_PREVIEW_IMAGE_READY = 61;
    protected static final int EditorLoadSettings_SOURCE_IMAGE = 59;
    protected static final int EditorLoadSettings_SOURCE_IMAGE_INFO = 60;
    protected static final int EditorLoadSettings_STATE_REVERTED = 58;
    protected static final int EditorMenuState_ACCEPT_AND_LEAVE = 63;
    protected static final int EditorMenuState_ACCEPT_CLICKED = 69;
    protected static final int EditorMenuState_CANCEL_AND_LEAVE = 64;
    protected static final int EditorMenuState_CANCEL_CLICKED = 70;
    protected static final int EditorMenuState_CLOSE_CLICKED = 71;
    protected static final int EditorMenuState_ENTER_TOOL = 66;
    protected static final int EditorMenuState_LEAVE_AND_REVERT_TOOL = 68;
    protected static final int EditorMenuState_LEAVE_TOOL = 67;
    protected static final int EditorMenuState_SAVE_CLICKED = 72;
    protected static final int EditorMenuState_STATE_REVERTED = 73;
    protected static final int EditorMenuState_TOOL_STACK_CHANGED = 65;
    protected static final int EditorSaveSettings_CHANGE_SIZE = 109;
    protected static final int EditorSaveSettings_JPEG_QUALITY = 108;
    protected static final int EditorSaveSettings_OUTPUT_PATH = 107;
    protected static final int EditorSaveSettings_STATE_REVERTED = 110;
    /**
     * EditorShowState starts the numbering at 0, and FocusSettings_PREVIEW_DIRTY ends it at 132.
     * Anything indexed directly by these codes therefore needs 133 slots.
     */
    protected static final int EditorShowState_CHANGE_SIZE = 0;
    protected static final int EditorShowState_EDIT_MODE = 2;
    protected static final int EditorShowState_IMAGE_RECT = 1;
    protected static final int EditorShowState_IS_READY = 3;
    protected static final int EditorShowState_LAYER_DOUBLE_TAPPED = 8;
    protected static final int EditorShowState_LAYER_TOUCH_END = 12;
    protected static final int EditorShowState_LAYER_TOUCH_START = 11;
    protected static final int EditorShowState_PREVIEW_DIRTY = 9;
    protected static final int EditorShowState_PREVIEW_IS_READY = 5;
    protected static final int EditorShowState_PREVIEW_RENDERED = 10;
    protected static final int EditorShowState_STAGE_OVERLAP = 4;
    protected static final int EditorShowState_STATE_REVERTED = 13;
    protected static final int EditorShowState_TRANSFORMATION = 6;
    protected static final int EditorShowState_UI_OVERLAY_INVALID = 7;
    protected static final int FilterSettings_FILTER = 104;
    protected static final int FilterSettings_INTENSITY = 105;
    protected static final int FilterSettings_PREVIEW_DIRTY = 106;
    protected static final int FilterSettings_STATE_REVERTED = 103;
    protected static final int FocusSettings_GRADIENT_RADIUS = 130;
    protected static final int FocusSettings_INTENSITY = 131;
    protected static final int FocusSettings_MODE = 128;
    protected static final int FocusSettings_POSITION = 129;
    protected static final int FocusSettings_PREVIEW_DIRTY = 132;
    protected static final int FocusSettings_STATE_REVERTED = 127;
    protected static final int FrameSettings_FRAME_CONFIG = 55;
    protected static final int FrameSettings_FRAME_SCALE = 56;
    protected static final int FrameSettings_PREVIEW_DIRTY = 57;
    protected static final int FrameSettings_STATE_REVERTED = 54;
    protected static final int HistoryState_CURRENT_STATE_UPDATED = 30;
    protected static final int HistoryState_HISTORY_CREATED = 31;
    protected static final int HistoryState_HISTORY_LEVEL_LIST_CREATED = 29;
    protected static final int HistoryState_REDO = 28;
    protected static final int HistoryState_STATE_REVERTED = 32;
    protected static final int HistoryState_UNDO = 27;
    protected static final int ImageStickerLayerSettings_COLOR_FILTER = 94;
    protected static final int ImageStickerLayerSettings_CONFIG = 91;
    protected static final int ImageStickerLayerSettings_EDIT_MODE = 93;
    protected static final int ImageStickerLayerSettings_FLIP_HORIZONTAL = 96;
    protected static final int ImageStickerLayerSettings_FLIP_VERTICAL = 95;
    protected static final int ImageStickerLayerSettings_PLACEMENT_INVALID = 97;
    protected static final int ImageStickerLayerSettings_POSITION = 92;
    protected static final int ImageStickerLayerSettings_STATE_REVERTED = 90;
    protected static final int LayerListSettings_ADD_LAYER = 121;
    protected static final int LayerListSettings_BACKGROUND_COLOR = 125;
    protected static final int LayerListSettings_BRING_TO_FRONT = 126;
    protected static final int LayerListSettings_LAYER_LIST = 122;
    protected static final int LayerListSettings_REMOVE_LAYER = 123;
    protected static final int LayerListSettings_SELECTED_LAYER = 124;
    protected static final int LayerListSettings_STATE_REVERTED = 120;
    protected static final int OverlaySettings_BACKDROP = 114;
    protected static final int OverlaySettings_BLEND_MODE = 115;
    protected static final int OverlaySettings_INTENSITY = 116;
    protected static final int OverlaySettings_PLACEMENT_INVALID = 119;
    protected static final int OverlaySettings_POSITION = 118;
    protected static final int OverlaySettings_PREVIEW_DIRTY = 117;
    protected static final int OverlaySettings_STATE_REVERTED = 113;
    /**
     * PESDKConfig is the smallest block, with only a dirty code and a revert code.
     */
    protected static final int PESDKConfig_CONFIG_DIRTY = 111;
    protected static final int PESDKConfig_STATE_REVERTED = 112;
    protected static final int ProgressState_EXPORT_FINISH = 77;
    protected static final int ProgressState_EXPORT_PROGRESS = 78;
    protected static final int ProgressState_EXPORT_START = 76;
    protected static final int ProgressState_PREVIEW_BUSY = 74;
    protected static final int ProgressState_PREVIEW_IDLE = 75;
    protected static final int ProgressState_STATE_REVERTED = 79;
    protected static final int TextLayerSettings_BOUNDING_BOX = 89;
    protected static final int TextLayerSettings_COLOR_FILTER = 85;
    protected static final int TextLayerSettings_CONFIG = 81;
    protected static final int TextLayerSettings_EDIT_MODE = 84;
    protected static final int TextLayerSettings_FLIP_HORIZONTAL = 87;
    protected static final int TextLayerSettings_FLIP_VERTICAL = 86;
    protected static final int TextLayerSettings_PLACEMENT_INVALID = 88;
    protected static final int TextLayerSettings_POSITION = 82;
    protected static final int TextLayerSettings_STATE_REVERTED = 80;
    protected static final int TextLayerSettings_TEXT_SIZE = 83;
    /**
     * When adding a code, pick the next unused number (133) or renumber a whole block. Reusing a
     * value would make two events share one code.
     */
    protected static final int TransformSettings_ASPECT = 19;
    protected static final int TransformSettings_CROP_RECT = 20;
    protected static final int TransformSettings_CROP_RECT_TRANSLATE = 25;
    protected static final int TransformSettings_HORIZONTAL_FLIP = 24;
    protected static final int TransformSettings_ORIENTATION = 22;
    protected static final int TransformSettings_ORIENTATION_OFFSET = 23;
    protected static final int TransformSettings_PREVIEW_DIRTY = 26;
    protected static final int TransformSettings_ROTATION = 21;
    protected static final int TransformSettings_STATE_REVERTED = 18;
    /**
     * Source of every model instance; null until setHandler runs, so every getter depends on that
     * call coming first.
     */
    private StateHandler handler;
    /**
     * Supplied by the caller of setHandler and stored as given. It is protected, so subclasses
     * read it directly; nothing in this class reads or sizes it.
     */
    protected boolean[] initStates;
    /**
     * One cache slot per model, each named exactly like its type. A null value means the model has
     * not yet been fetched, or the handler returned null for it.
     */
    private ProgressState ProgressState = null;
    private CameraSettings CameraSettings = null;
    private TextLayerSettings TextLayerSettings = null;
    private FrameSettings FrameSettings = null;
    private EditorSaveSettings EditorSaveSettings = null;
    private TransformSettings TransformSettings = null;
    private EditorMenuState EditorMenuState = null;
    private FocusSettings FocusSettings = null;
    private ImageStickerLayerSettings ImageStickerLayerSettings = null;
    private BrushLayerSettings BrushLayerSettings = null;
    private EditorShowState EditorShowState = null;
    private CameraState CameraState = null;
    private OverlaySettings OverlaySettings = null;
    private HistoryState HistoryState = null;
    private EditorLoadSettings EditorLoadSettings = null;
    private ColorAdjustmentSettings ColorAdjustmentSettings = null;
    private LayerListSettings LayerListSettings = null;
    private PESDKConfig PESDKConfig = null;
    private FilterSettings FilterSettings = null;

    /**
     * Every getter follows the same pattern. On the first call the field is null, so the handler
     * is queried and its answer is stored. Later calls return the stored object without asking the
     * handler again. If the handler returns null, nothing is cached and the next call asks again.
     */
    protected BrushLayerSettings getBrushLayerSettings() {
        if (BrushLayerSettings == null ) {
            // The field shares its name with the type, but a class literal only accepts a type
            // name. BrushLayerSettings.class therefore names the type, not this field.
            BrushLayerSettings = handler.getStateModel(BrushLayerSettings.class);
        };
        return BrushLayerSettings;
    }
    /**
     * Same lazy fetch-and-cache as the other getters, here for CameraSettings.
     */
    protected CameraSettings getCameraSettings() {
        if (CameraSettings == null ) {
            CameraSettings = handler.getStateModel(CameraSettings.class);
        };
        return CameraSettings;
    }
    protected CameraState getCameraState() {
        if (CameraState == null ) {
            CameraState = handler.getStateModel(CameraState.class);
        };
        return CameraState;
    }
    protected ColorAdjustmentSettings getColorAdjustmentSettings() {
        if (ColorAdjustmentSettings == null ) {
            ColorAdjustmentSettings = handler.getStateModel(ColorAdjustmentSettings.class);
        };
        return ColorAdjustmentSettings;
    }
    protected EditorLoadSettings getEditorLoadSettings() {
        if (EditorLoadSettings == null ) {
            EditorLoadSettings = handler.getStateModel(EditorLoadSettings.class);
        };
        return EditorLoadSettings;
    }
    /**
     * Returns the EditorMenuState from the handler; it is fetched on first use and reused after
     * that.
     */
    protected EditorMenuState getEditorMenuState() {
        if (EditorMenuState == null ) {
            EditorMenuState = handler.getStateModel(EditorMenuState.class);
        };
        return EditorMenuState;
    }
    protected EditorSaveSettings getEditorSaveSettings() {
        if (EditorSaveSettings == null ) {
            EditorSaveSettings = handler.getStateModel(EditorSaveSettings.class);
        };
        return EditorSaveSettings;
    }
    /**
     * EditorShowState owns codes 0–13; its model comes from the handler the same way as the
     * others.
     */
    protected EditorShowState getEditorShowState() {
        if (EditorShowState == null ) {
            EditorShowState = handler.getStateModel(EditorShowState.class);
        };
        return EditorShowState;
    }
    protected FilterSettings getFilterSettings() {
        if (FilterSettings == null ) {
            FilterSettings = handler.getStateModel(FilterSettings.class);
        };
        return FilterSettings;
    }
    protected FocusSettings getFocusSettings() {
        if (FocusSettings == null ) {
            FocusSettings = handler.getStateModel(FocusSettings.class);
        };
        return FocusSettings;
    }
    protected FrameSettings getFrameSettings() {
        if (FrameSettings == null ) {
            FrameSettings = handler.getStateModel(FrameSettings.class);
        };
        return FrameSettings;
    }
    /**
     * HistoryState is cached like the rest. A later undo or redo works on this same object, not a
     * fresh lookup.
     */
    protected HistoryState getHistoryState() {
        if (HistoryState == null ) {
            HistoryState = handler.getStateModel(HistoryState.class);
        };
        return HistoryState;
    }
    protected ImageStickerLayerSettings getImageStickerLayerSettings() {
        if (ImageStickerLayerSettings == null ) {
            ImageStickerLayerSettings = handler.getStateModel(ImageStickerLayerSettings.class);
        };
        return ImageStickerLayerSettings;
    }
    protected LayerListSettings getLayerListSettings() {
        if (LayerListSettings == null ) {
            LayerListSettings = handler.getStateModel(LayerListSettings.class);
        };
        return LayerListSettings;
    }
    protected OverlaySettings getOverlaySettings() {
        if (OverlaySettings == null ) {
            OverlaySettings = handler.getStateModel(OverlaySettings.class);
        };
        return OverlaySettings;
    }
    /**
     * PESDKConfig is looked up by its class literal, like every other model here.
     */
    protected PESDKConfig getPESDKConfig() {
        if (PESDKConfig == null ) {
            PESDKConfig = handler.getStateModel(PESDKConfig.class);
        };
        return PESDKConfig;
    }
    /**
     * The ProgressState field is declared first among the caches but is fetched lazily like all
     * others, so declaration order has no effect.
     */
    protected ProgressState getProgressState() {
        if (ProgressState == null ) {
            ProgressState = handler.getStateModel(ProgressState.class);
        };
        return ProgressState;
    }
    protected TextLayerSettings getTextLayerSettings() {
        if (TextLayerSettings == null ) {
            TextLayerSettings = handler.getStateModel(TextLayerSettings.class);
        };
        return TextLayerSettings;
    }
    /**
     * Last of the nineteen getters; TransformSettings owns codes 18–26.
     */
    protected TransformSettings getTransformSettings() {
        if (TransformSettings == null ) {
            TransformSettings = handler.getStateModel(TransformSettings.class);
        };
        return TransformSettings;
    }

    /**
     * Stores the handler and the array without touching the cached models. Call it before any
     * getter. If it is called again with a different handler, models already fetched keep coming
     * from the old handler until their fields are cleared.
     */
    @Override
    public void setHandler(StateHandler handler, boolean[] initStates) {
        // Every later getter call that finds an empty cache slot goes through this handler.
        this.handler = handler;
        // The array is kept by reference as handed in, so the caller and subclasses see the same
        // contents.
        this.initStates = initStates;
    }

}
