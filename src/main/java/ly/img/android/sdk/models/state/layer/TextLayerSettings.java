/*
 * Holds the editable state of one text or sticker layer (position, rotation, text size, width,
 * mirroring and a colour filter) and announces each change through notifyPropertyChanged with a
 * value of the nested Event enum. Position, text size and width are stored relative to an image
 * rectangle, and ScaleContext converts between these relative values and absolute coordinates of a
 * given Rect. The drawing layer is created lazily as a TextGlLayer and held weakly. Ink and tint
 * colours exclude each other and each rebuilds the colour matrix. Parceling writes and reads the
 * fields only when the TEXT feature is enabled.
 */
package ly.img.android.sdk.models.state.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.sdk.layer.TextGlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.config.TextStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.constant.RevertStrategy;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.tools.AbstractEditorTool;
import ly.img.android.sdk.tools.StickerOptionsEditorTool;
import ly.img.android.sdk.tools.TextOptionsEditorTool;
import ly.img.android.sdk.utils.MathUtils;
import ly.img.sdk.android.annotations.StateEvents;

public class TextLayerSettings
        extends Settings<TextLayerSettings.Event> implements StickerLayerSettings {
    public static final Parcelable.Creator<TextLayerSettings> CREATOR =
            new Parcelable.Creator<TextLayerSettings>() {
                @Override
                public TextLayerSettings createFromParcel(Parcel in) {
                    return new TextLayerSettings(in);
                }

                @Override
                public TextLayerSettings[] newArray(int size) {
                    return new TextLayerSettings[size];
                }
            };
    /**
     * Rotation in degrees; flipVertical adds 180 and keeps the remainder modulo 360.
     */
    @Settings.RevertibleField
    private float stickerRotation = 0.f;
    /**
     * Horizontal position as a fraction of the rectangle width, so the default 0.5 is the middle;
     * stickerY does the same for the height.
     */
    @Settings.RevertibleField
    private double stickerX = 0.5d;
    @Settings.RevertibleField
    private double stickerY = 0.5d;
    /**
     * Text size as a fraction of the rectangle's shorter side; at a 1000 px short side the default
     * 0.05 gives 50 px.
     */
    @Settings.RevertibleField
    private double stickerTextSize = 0.05f;
    /**
     * Width as a fraction of the shorter rectangle side, kept at -1 until a width is set.
     */
    @Settings.RevertibleField
    private double stickerWidth = -1;
    @Settings.RevertibleField
    private boolean horizontalMirrored = false;

    /**
     * Null until first read, when getColorMatrix replaces it with an identity matrix.
     */
    @Settings.RevertibleField
    private ColorMatrix colorMatrix = null;
    /**
     * setStickerTint and setStickerInk each clear the other colour, so at most one of tintColor
     * and inkColor is non-zero after either call.
     */
    @Settings.RevertibleField
    private int tintColor = 0;
    @Settings.RevertibleField
    private int inkColor = 0;

    /**
     * The sticker config
     */
    @Settings.RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
    private StickerConfigInterface stickerConfig;

    /**
     * Not parceled; the parcel constructor forces it back to false.
     */
    private boolean inEditMode = false;
    /**
     * Set by both setPosition overloads and carried through the parcel.
     */
    private boolean hasInitialPosition = false;
    private WeakReference<LayerI> layerWeakReference = new WeakReference<LayerI>(null);
    /**
     * Bounds used to clamp the relative text size, between 0.2 % and 150 % of the shorter side.
     */
    private static final double MAX_STICKER_SCALING = 1.5d;
    private static final double MIN_STICKER_SCALING = 0.002d;

    public TextLayerSettings(StickerConfigInterface stickerConfig) {
        super(TextLayerSettings.Event.class);
        this.stickerConfig = stickerConfig;
    }


    /**
     * Because of the lazy creation, callers and writeToParcel never receive null, even after
     * setColorMatrix(null).
     */
    @Override
    public ColorMatrix getColorMatrix() {
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }
        return colorMatrix;
    }

    @Override
    public int getInkColor() {
        return inkColor;
    }

    @Override
    public boolean isHorizontalMirrored() {
        return horizontalMirrored;
    }

    public boolean hasInitialPosition() {
        return hasInitialPosition;
    }


    @Override
    public boolean isInEditMode() {
        return inEditMode;
    }

    @Override
    public LayerI getLayer() {
        return layerWeakReference.get();
    }

    @Override
    public Class<? extends AbstractEditorTool> getLayerToolClass() {
        // Text configs are edited with TextOptionsEditorTool; any other config, including null,
        // uses StickerOptionsEditorTool.
        return (getStickerConfig() instanceof TextStickerConfig ?
                TextOptionsEditorTool.class :
                StickerOptionsEditorTool.class
        );
    }

    @Override
    public LayerI getOrCreateLayer(Context context) {
        // A new TextGlLayer is built when the weak reference is empty or has been cleared, and it
        // replaces the reference.
        LayerI layer = getLayer();

        if (layer == null) {
            layer = new TextGlLayer(context, this);
            layerWeakReference = new WeakReference<LayerI>(layer);
        }

        return layer;
    }

    @Override
    public boolean isSingleton() {
        // Unlike picture layers, several text layers can exist at once.
        return false;
    }

    @Override
    public StickerConfigInterface getStickerConfig() {
        return stickerConfig;
    }

    @Override
    public float getStickerRotation() {
        return stickerRotation;
    }

    @Override
    public double getStickerX() {
        return stickerX;
    }

    @Override
    public double getStickerY() {
        return stickerY;
    }

    public double getStickerTextSize() {
        // Clamped on read because the four-argument setPosition stores its value unclamped; a
        // stored 2.0 reads as 1.5.
        return MathUtils.clamp(stickerTextSize, MIN_STICKER_SCALING, MAX_STICKER_SCALING);
    }

    public double getStickerWidth() {
        return stickerWidth;
    }

    public ScaleContext generateScaledContext(Rect boundingBox) {
        return new ScaleContext(boundingBox);
    }

    /**
     * This is all in not pixel value, it has to the every time parallel scaled up to the screen
     */
    public class ScaleContext {
        /**
         * Bounding rectangle in absolute pixels that the relative values are mapped onto.
         */
        private final Rect rect;

        public ScaleContext(Rect rect) {
            this.rect = rect;
        }

        /**
         * Example: rect from (100,50) to (500,350) is 400 by 300; absoluteX 300 gives
         * (300-100)/400 = 0.5, and textSize 30 gives 30/300 = 0.1. A rect with zero width or
         * height changes nothing, which avoids dividing by zero.
         */
        public void setStickerPosition(float absoluteX, float absoluteY, float angle, float textSize) {
            if (rect.width() == 0 || rect.height() == 0) {
                return;
            }

            double relativeX = (absoluteX - rect.left) / rect.width();
            double relativeY = (absoluteY - rect.top) / rect.height();
            double scaledTextSize = textSize / Math.min(rect.width(), rect.height());

            setPosition(relativeX, relativeY, angle, scaledTextSize);
        }

        /**
         * Width is divided by the shorter side, so 60 px on a 400 by 300 rect becomes 0.2, and it
         * is stored through setStickerWidth.
         */
        public void setWidth(float width) {
            if (rect.width() == 0 || rect.height() == 0) {
                return;
            }

            double relativeWidth = width / Math.min(rect.width(), rect.height());
            setStickerWidth(relativeWidth);
        }

        /**
         * Unlike the four-argument variant, this one goes through the clamping setPosition, which
         * also rescales the width.
         */
        public void setStickerPosition(float absoluteX, float absoluteY, float angle, float textSize, float width) {
            if (rect.width() == 0 || rect.height() == 0) {
                return;
            }

            double relativeX = (absoluteX - rect.left) / rect.width();
            double relativeY = (absoluteY - rect.top) / rect.height();
            double scaledTextSize = textSize / Math.min(rect.width(), rect.height());
            double scaledWidth = width / Math.min(rect.width(), rect.height());

            setPosition(relativeX, relativeY, angle, scaledTextSize, scaledWidth);
        }

        public boolean isHorizontalMirrored() {
            return TextLayerSettings.this.isHorizontalMirrored();
        }

        public float getStickerX() {
            // Reverses the relative mapping: 0.5 * 400 + 100 gives 300 for the example rect.
            return (float) stickerX * rect.width() + rect.left;
        }

        public float getStickerY() {
            return (float) stickerY * rect.height() + rect.top;
        }

        public float getStickerAngle() {
            return TextLayerSettings.this.getStickerRotation();
        }

        public float getStickerTextSize() {
            // Uses the clamped size, so the pixel result never exceeds 1.5 times the shorter side.
            return (float) TextLayerSettings.this.getStickerTextSize() * Math.min(this.rect.width(), this.rect.height());
        }

        public float getStickerWidth() {
            return (float) TextLayerSettings.this.getStickerWidth() * Math.min(this.rect.width(), this.rect.height());
        }

    }

    public TextLayerSettings setStickerConfig(StickerConfigInterface asset) {
        this.stickerConfig = asset;
        // Only CONFIG is sent; position and placement events are not.
        notifyPropertyChanged(Event.CONFIG);
        return this;
    }

    public TextLayerSettings setStickerRotation(float stickerRotation) {
        this.stickerRotation = stickerRotation;
        // A rotation changes the placement, so listeners are told both that the position moved and
        // that the placement is invalid.
        notifyPropertyChanged(Event.POSITION);
        notifyPropertyChanged(Event.PLACEMENT_INVALID);
        return this;
    }

    /**
     * The text size is clamped only when it differs from the stored value, and the width is scaled
     * by the ratio clamped/requested so it keeps its proportion to the text. Example: textScaling
     * 3.0 and width 6.0 store a text size of 1.5 and a width of 6.0 * (1.5 / 3.0) = 3.0.
     */
    public TextLayerSettings setPosition(double x, double y, float rotation, double textScaling, double scaledWidth) {
        this.hasInitialPosition = true;
        this.stickerX = x;
        this.stickerY = y;
        this.stickerRotation = rotation;
        if (this.stickerTextSize != textScaling) {
            this.stickerTextSize = MathUtils.clamp(
                    textScaling,
                    MIN_STICKER_SCALING,
                    MAX_STICKER_SCALING
            );
            notifyPropertyChanged(Event.TEXT_SIZE);
        }
        this.stickerWidth = scaledWidth * (this.stickerTextSize / textScaling);
        notifyPropertyChanged(Event.POSITION);
        notifyPropertyChanged(Event.BOUNDING_BOX);
        notifyPropertyChanged(Event.PLACEMENT_INVALID);
        return this;
    }


    /**
     * Stores the text size without clamping (getStickerTextSize clamps on read), leaves the width
     * untouched and sends no BOUNDING_BOX event.
     */
    public TextLayerSettings setPosition(double x, double y, float rotation, double textScaling) {
        this.hasInitialPosition = true;
        this.stickerX = x;
        this.stickerY = y;
        this.stickerRotation = rotation;
        if (this.stickerTextSize != textScaling) {
            this.stickerTextSize = textScaling;
            notifyPropertyChanged(Event.TEXT_SIZE);
        }
        notifyPropertyChanged(Event.POSITION);
        notifyPropertyChanged(Event.PLACEMENT_INVALID);
        return this;
    }

    /**
     * Also reached from ScaleContext.setWidth; the value is stored as given, with no clamping.
     */
    public void setStickerWidth(double stickerWidth) {
        this.stickerWidth = stickerWidth;
        notifyPropertyChanged(Event.BOUNDING_BOX);
        notifyPropertyChanged(Event.PLACEMENT_INVALID);
    }


    @Override
    public int getTintColor() {
        return tintColor;
    }

    @Override
    public TextLayerSettings setColorMatrix(ColorMatrix colorMatrix) {
        // Null is accepted; the next getColorMatrix call turns it into an identity matrix.
        this.colorMatrix = colorMatrix;
        notifyPropertyChanged(Event.COLOR_FILTER);
        return this;
    }

    @Override
    public TextLayerSettings flipHorizontal() {
        this.horizontalMirrored = !isHorizontalMirrored();

        notifyPropertyChanged(Event.FLIP_HORIZONTAL);
        notifyPropertyChanged(Event.PLACEMENT_INVALID);
        return this;
    }

    /**
     * A vertical flip is a half-turn plus a horizontal mirror: rotation 270 becomes 90 and the
     * mirror flag toggles.
     */
    @Override
    public TextLayerSettings flipVertical() {
        this.stickerRotation = (this.stickerRotation + 180) % 360;
        this.horizontalMirrored = !isHorizontalMirrored();

        notifyPropertyChanged(Event.FLIP_VERTICAL);
        notifyPropertyChanged(Event.PLACEMENT_INVALID);
        return this;
    }


    /**
     * Ink first turns the image grey, then scales each channel by the ink component over 255. For
     * ink (255,128,0,255), a grey level g becomes red g, green about 0.5g and blue 0. Ink 0
     * removes the filter.
     */
    @Override
    public void setStickerInk(int color) {
        inkColor = color;
        tintColor = 0;
        // The colour is stored in inkColor and tintColor is cleared, so parcel restore takes the
        // ink branch.
        if (inkColor == 0) {
            setColorMatrix(null);
        } else {
            ColorMatrix inkColorMatrix = new ColorMatrix();

            inkColorMatrix.setSaturation(0);

            ColorMatrix translateToColor = new ColorMatrix(new float[]{
                    Color.red(inkColor) / 255f, 0, 0, 0, 0,
                    0, Color.green(inkColor) / 255f, 0, 0, 0,
                    0, 0, Color.blue(inkColor) / 255f, 0, 0,
                    0, 0, 0, Color.alpha(inkColor) / 255f, 0,
            });

            // postConcat applies the colour scaling after the desaturation, so the colour acts on
            // grey levels.
            inkColorMatrix.postConcat(translateToColor);

            setColorMatrix(inkColorMatrix);
        }
    }

    @Override
    public void setStickerTint(int color) {
        tintColor = color;
        inkColor = 0;
        if (tintColor == 0) {
            setColorMatrix(null);
        } else {
            float red = Color.red(tintColor);
            float green = Color.green(tintColor);
            float blue = Color.blue(tintColor);
            float alpha = Color.alpha(tintColor) / 255f;
            ColorMatrix inkColorMatrix = new ColorMatrix();

            inkColorMatrix.setSaturation(0);

            ColorMatrix translateToColor = new ColorMatrix(new float[]{
                    0f, 0, 0, 0, red,
                    0, 0f, 0, 0, green,
                    0, 0, 0f, 0, blue,
                    0, 0, 0, alpha, 0,
            });

            inkColorMatrix.postConcat(translateToColor);

            setColorMatrix(inkColorMatrix);
        }

    }

    @Override
    public void setIsInEditMode(boolean isInEditMode) {
        // Edit mode is not parceled and does not mark the placement invalid.
        this.inEditMode = isInEditMode;
        notifyPropertyChanged(Event.EDIT_MODE);
    }

    @Override
    public boolean hasNonDefaults() {
        // Always true, so text layers are always treated as holding changes, unlike picture
        // layers.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor exactly, and both sides check the same
        // TEXT feature to agree on whether the block is present. The matrix is written through
        // getColorMatrix, so it is never null.
        super.writeToParcel(dest, flags);

        if (PESDK.hasFeature(Feature.TEXT)) {
            dest.writeFloat(stickerRotation);
            dest.writeDouble(stickerX);
            dest.writeDouble(stickerY);
            dest.writeDouble(stickerWidth);
            dest.writeDouble(stickerTextSize);
            dest.writeByte((byte) (horizontalMirrored ? 1 : 0));
            dest.writeByte((byte) (hasInitialPosition ? 1 : 0));
            dest.writeParcelable(stickerConfig, flags);

            dest.writeInt(tintColor);
            dest.writeInt(inkColor);
            dest.writeFloatArray(getColorMatrix().getArray());
        }
    }

    @Override
    public void revertState(SaveState historyState) {
        // Only delegates; the RevertibleField-annotated fields are handled by the base class.
        super.revertState(historyState);
    }

    protected TextLayerSettings(Parcel in) {
        // Fields are read in the order they were written. The colour matrix is rebuilt from the
        // tint or ink colour when either is non-zero, and is taken from the stored 20 floats only
        // when both are zero.
        super(in);

        if (PESDK.hasFeature(Feature.TEXT)) {
            stickerRotation = in.readFloat();
            stickerX = in.readDouble();
            stickerY = in.readDouble();
            stickerWidth = in.readDouble();
            stickerTextSize = in.readDouble();
            horizontalMirrored = in.readByte() != 0;
            hasInitialPosition = in.readByte() != 0;
            stickerConfig = in.readParcelable(StickerConfigInterface.class.getClassLoader());

            tintColor = in.readInt();
            inkColor = in.readInt();
            // readFloatArray needs an array of the written length, which is the 20 entries of a
            // ColorMatrix array. The array is always consumed, even when it is then ignored, so
            // the parcel position stays correct.
            float[] colorMatrixArray = new float[20];
            in.readFloatArray(colorMatrixArray);
            if (tintColor != 0) {
                setStickerTint(tintColor);
            } else if (inkColor != 0) {
                setStickerInk(inkColor);
            } else {
                colorMatrix = new ColorMatrix(colorMatrixArray);
            }
        }

        // Every restored layer starts outside edit mode.
        inEditMode = false;
    }

    @StateEvents
    public enum Event {
        STATE_REVERTED,
        CONFIG,
        POSITION,
        TEXT_SIZE,
        EDIT_MODE,
        COLOR_FILTER,
        FLIP_VERTICAL,
        FLIP_HORIZONTAL,
        PLACEMENT_INVALID,
        BOUNDING_BOX,
    }

}
