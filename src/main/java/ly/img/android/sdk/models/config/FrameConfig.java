/*
 * Describes one frame option and the geometry between the image area (inner rect) and the whole
 * framed area (outer rect). A frame is one of three kinds: a non-frame with no source and no patch
 * config, a patch frame backed by a CustomPatchFrameConfig, or a bitmap frame built from a
 * resource with an optional mask and aspect config. Non-frames and patch frames are
 * aspect-fitting, so every calculate method passes the rect through unchanged. For bitmap frames,
 * the frame size is read lazily from frameSource into frameLimits, and imageLimit falls back to
 * that rect. The calculate methods scale imageLimit to fit a target and centre it there.
 */
package ly.img.android.sdk.models.config;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.R;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.ImageSize;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RelativeRectAccurate;
import ly.img.android.sdk.models.chunk.RelativeRectFast;
import ly.img.android.sdk.models.config.interfaces.AspectConfigInterface;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.models.frame.CustomPatchFrameConfig;
import ly.img.android.sdk.operator.export.ChunkIntermediary;
import ly.img.android.sdk.utils.Is;

public class FrameConfig extends AbstractConfig implements FrameConfigInterface {


    public static final Parcelable.Creator<FrameConfig> CREATOR = new Parcelable.Creator<FrameConfig>() {
        @Override
        public FrameConfig createFromParcel(Parcel in) {
            return new FrameConfig(in);
        }

        @Override
        public FrameConfig[] newArray(int size) {
            return new FrameConfig[size];
        }
    };
    /**
     * Tolerance for hasEqualAspect(double): with a frame aspect of 1.5, an aspect of 1.505 differs
     * by 0.005 and counts as equal. It is static and not final, so a change affects every
     * instance.
     */
    public static double MAX_ASPECT_DIFFERENCE = 0.01;
    private final ImageSource frameSource;
    private final ImageSource frameMaskSource;
    private final AspectConfigInterface aspectConfig;
    private final float relativeScale;
    /**
     * Set to true only by the constructor that takes frameMaskResource.
     */
    private final boolean hasMaskResource;
    /**
     * The non-frame factory uses -1, and the public patch-frame constructors use
     * Integer.MIN_VALUE. hashCode returns this value alone.
     */
    private final int groupId;
    /**
     * Filled lazily by getImageLimit or restored from a parcel; no other code assigns it.
     */
    private Rect imageLimit;
    private CustomPatchFrameConfig frameConfig = null;
    private Rect frameLimits = null;

    private FrameConfig(String id, int name, int thumbnail, int groupId) {
        super(name, thumbnail);
        this.id = id;
        this.frameSource = null;
        this.frameMaskSource = null;
        this.imageLimit = null;
        this.aspectConfig = null;
        this.relativeScale = 1;
        this.hasMaskResource = false;
        this.groupId = groupId;
    }

    /**
     * With no id, source or patch config, isNonFrame is true, so all geometry passes rects
     * through.
     */
    public static FrameConfig createNonFrameConfig(int name, int thumbnail) {
        return new FrameConfig(null, name, thumbnail, -1);
    }


    /**
     * A relativeScale of -1 makes hasFixedRelativeScale return false.
     */
    public FrameConfig(String id, int name, int thumbnail, CustomPatchFrameConfig frameConfig) {
        this(id, name, thumbnail, frameConfig, -1F, Integer.MIN_VALUE);
    }

    public FrameConfig(
            String id,
            int name,
            int thumbnail,
            CustomPatchFrameConfig frameConfig,
            float relativeScale
    ) {
        this(id, name, thumbnail, frameConfig, relativeScale, Integer.MIN_VALUE);
    }

    private FrameConfig(
            String id,
            int name,
            int thumbnail,
            CustomPatchFrameConfig frameConfig,
            float relativeScale,
            int groupId
    ) {
        super(name, thumbnail);
        this.id = id;
        this.frameSource = null;
        this.frameMaskSource = null;
        this.imageLimit = null;
        this.aspectConfig = null;
        this.frameConfig = frameConfig;
        this.relativeScale = relativeScale;
        this.hasMaskResource = false;
        this.groupId = groupId;
    }

    public FrameConfig(
            String id,
            int name,
            int thumbnail,
            int frameResource,
            int frameMaskResource,
            AspectConfigInterface aspectConfig,
            int groupId
    ) {
        super(name, thumbnail);
        this.id = id;
        frameSource = ImageSource.create(frameResource);
        frameMaskSource = ImageSource.create(frameMaskResource);
        imageLimit = null;
        this.aspectConfig = aspectConfig;
        relativeScale = 1;
        hasMaskResource = true;
        this.groupId = groupId;
        frameSource.logErrorIfScaledResource();
    }


    public FrameConfig(
            String id,
            int name,
            int thumbnail,
            int frameResource,
            AspectConfigInterface aspectConfig,
            int groupId
    ) {
        super(name, thumbnail);
        this.id = id;
        frameSource = ImageSource.create(frameResource);
        frameMaskSource = null;
        imageLimit = null;
        this.aspectConfig = aspectConfig;
        relativeScale = 1;
        hasMaskResource = false;
        this.groupId = groupId;
        frameSource.logErrorIfScaledResource();
    }

    /**
     * The read order must mirror writeToParcel exactly. The cached imageLimit and frameLimits
     * rects are restored too, so lazily computed bounds survive a round trip.
     */
    protected FrameConfig(Parcel in) {
        super(in);
        hasMaskResource = in.readByte() != 0;
        frameSource = in.readParcelable(ImageSource.class.getClassLoader());
        frameMaskSource = in.readParcelable(ImageSource.class.getClassLoader());
        aspectConfig = in.readParcelable(AspectConfigInterface.class.getClassLoader());
        imageLimit = in.readParcelable(Rect.class.getClassLoader());
        groupId = in.readInt();
        frameConfig = in.readParcelable(CustomPatchFrameConfig.class.getClassLoader());
        relativeScale = in.readFloat();
        frameLimits = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public Rect calculateInnerRect(Rect outerRect) {
        // Aspect-fitting frames have no inset, so the inner rect is a recycled copy of the outer
        // rect.
        if (isAspectFittingFrame()) {
            return RectRecycler.obtain(outerRect);
        }

        Rect origRect = getImageLimit();
        float scale = calculateScale(outerRect);

        Rect innerRect = ChunkIntermediary.scaleRectSize(origRect, scale);

        // Half the size difference, negated. An outer width of 201 and a scaled width of 100 give
        // -(101)/2, which integer division truncates to -50.
        int dw = -(outerRect.width() - innerRect.width()) / 2;
        int dh = -(outerRect.height() - innerRect.height()) / 2;

        innerRect.offset(dw, dh);
        return innerRect;
    }

    /**
     * Uses BigDecimal instead of float. When the area aspect is at most the image-limit aspect,
     * width sets the scale; otherwise height does. For an area of 300x150 (aspect 2) and an image
     * limit of 100x100 (aspect 1), height wins and the scale is 150/100 = 1.5.
     */
    public BigDecimal calculateScale(RelativeRectFast areaSource) {
        Rect origRect = getImageLimit();
        // Built from origRect for both arguments, so its source aspect is the image limit's own
        // aspect.
        RelativeRectFast origRelativeRect = new RelativeRectFast(origRect, origRect);


        BigDecimal aspectRect2 = new BigDecimal(areaSource.getSourceAspect());
        BigDecimal aspectRect1 = new BigDecimal(origRelativeRect.getSourceAspect());


        BigDecimal scale;
        if (Is.value(aspectRect2).lessOrEqual(aspectRect1)) {
            scale = new BigDecimal(areaSource.width()).divide(new BigDecimal(origRelativeRect.width()));
        } else {
            scale = new BigDecimal(areaSource.height()).divide(new BigDecimal(origRelativeRect.height()));
        }

        return scale;
    }

    @Override
    public RelativeRectAccurate calculateInnerRect(RelativeRectFast areaSource) {
        if (isAspectFittingFrame()) {
            return new RelativeRectAccurate(areaSource);
        }
        Rect origRect = getImageLimit();
        BigDecimal scale = calculateScale(areaSource);

        RelativeRectAccurate innerRect = new RelativeRectAccurate(origRect, origRect);
        innerRect.scale(scale);


        BigDecimal dw = new BigDecimal(areaSource.width()).subtract(innerRect.width()).multiply(RelativeRectAccurate.HALF, RelativeRectAccurate.MATH_CONTEXT).negate();
        BigDecimal dh = new BigDecimal(areaSource.height()).subtract(innerRect.height()).multiply(RelativeRectAccurate.HALF, RelativeRectAccurate.MATH_CONTEXT).negate();

        innerRect.offset(dw, dh);
        return innerRect;
    }

    @Override
    public Rect calculateOuterRect(Rect innerRect) {
        if (isAspectFittingFrame()) {
            return new Rect(innerRect);
        }
        // Scales the outer limit by the same factor that fits the image limit into innerRect. The
        // scaled image position then lands centred inside innerRect.
        Rect outerLimit = getOuterLimit();
        Rect imagePosition = getImageLimit();

        float scale = calculateScale(innerRect);

        RectF calculatedOuterRect = ChunkIntermediary.scaleRectFSize(new RectF(outerLimit), scale);
        RectF finalImagePosition = ChunkIntermediary.scaleRectFSize(new RectF(imagePosition), scale);


        // Shifts the scaled image's left edge onto innerRect.left, then adds half the leftover
        // width. With innerRect at left 10 and width 300, and a scaled image at left 20 and width
        // 200, the x offset is 10-20+50 = 40.
        calculatedOuterRect.offset(innerRect.left - finalImagePosition.left + (innerRect.width() - finalImagePosition.width()) / 2f, innerRect.top - finalImagePosition.top + (innerRect.height() - finalImagePosition.height()) / 2f);
        Rect resultRect = RectRecycler.obtain();
        // Rounds each float edge to the nearest int into a rect taken from RectRecycler.
        calculatedOuterRect.round(resultRect);

        return resultRect;
    }

    @Override
    public RelativeRectAccurate calculateOuterRect(RelativeRectFast innerRect) {
        if (isAspectFittingFrame()) {
            return new RelativeRectAccurate(innerRect);
        }
        Rect outerLimit = getOuterLimit();
        Rect imagePosition = getImageLimit();

        RelativeRectAccurate origRect = new RelativeRectAccurate(imagePosition, imagePosition);
        // Expressed relative to the image limit, so only an offset is applied and no scale step
        // follows.
        RelativeRectAccurate calculatedOuterRect = new RelativeRectAccurate(imagePosition, outerLimit);


        // The inner left minus the image-limit left, plus half the width difference; dh applies
        // the same rule vertically.
        BigDecimal dw = new BigDecimal(innerRect.left()).subtract(origRect.left()).add(new BigDecimal(innerRect.width()).subtract(origRect.width()).multiply(RelativeRectAccurate.HALF, RelativeRectAccurate.MATH_CONTEXT));
        BigDecimal dh = new BigDecimal(innerRect.top()).subtract(origRect.top()).add(new BigDecimal(innerRect.height()).subtract(origRect.height()).multiply(RelativeRectAccurate.HALF, RelativeRectAccurate.MATH_CONTEXT));

        calculatedOuterRect.offset(dw, dh);

        return calculatedOuterRect;
    }

    @Override
    public float calculateScale(Rect areaSource) {
        Rect origRect = getImageLimit();

        float scale;
        if (((float) areaSource.width() / areaSource.height()) < ((float) origRect.width() / origRect.height())) {
            scale = ((float) areaSource.width()) / origRect.width();
        } else {
            scale = ((float) areaSource.height()) / origRect.height();
        }
        return scale;
    }

    @Override
    public float[] calculateOuterOffsetAndScale() {
        if (isAspectFittingFrame()) {
            return new float[]{0, 0, 1};
        }
        Rect outerLimit = getOuterLimit();
        Rect imagePosition = getImageLimit();

        float scale;
        if (((float) outerLimit.width() / outerLimit.height()) < ((float) imagePosition.width() / imagePosition.height())) {
            scale = ((float) imagePosition.width()) / outerLimit.width();
        } else {
            scale = ((float) imagePosition.height()) / outerLimit.height();
        }

        return new float[]{imagePosition.left * scale, imagePosition.top * scale, scale};
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FrameConfig.class != obj.getClass()) {
            return false;
        }

        FrameConfig testFrame = (FrameConfig) obj;
        return groupId == testFrame.groupId &&
                ((frameSource != null && frameSource.equals(testFrame.frameSource)) || (frameSource == null && testFrame.frameSource == null)) &&
                ((frameMaskSource != null && frameMaskSource.equals(testFrame.frameMaskSource)) || (frameMaskSource == null && testFrame.frameMaskSource == null)) &&

                (relativeScale == testFrame.relativeScale) &&
                ((frameConfig != null && frameConfig.equals(testFrame.frameConfig)) || (frameConfig == null && testFrame.frameConfig == null));
    }

    @Override
    public boolean hasEqualAspect(double otherAspect) {
        return (Math.abs(otherAspect - getAspect().doubleValue()) < MAX_ASPECT_DIFFERENCE);
    }


    @Override
    public boolean hasEqualAspect(AspectConfigInterface otherAspect) {
        return this == otherAspect || (otherAspect != null && Is.value(otherAspect.getAspect()).equal(getAspect()));
    }


    @Override
    public float getFixedRelativeScale() {
        return relativeScale;
    }

    @Override
    public boolean hasFixedRelativeScale() {
        // Only the patch-frame constructors can pass a non-positive value; the resource and
        // non-frame constructors store 1.
        return relativeScale > 0;
    }

    public Rect getFrameLimit() {
        // Computed once and cached. A null frameSource uses ImageSize.ZERO, giving a rect at the
        // origin built from that size.
        if (frameLimits == null) {
            ImageSize frameSize = frameSource != null ? frameSource.getSize() : ImageSize.ZERO;
            frameLimits = RectRecycler.obtain(0, 0, frameSize.width, frameSize.height);
        }
        return frameLimits;
    }

    @Override
    public BigDecimal getAspect() {
        if (isAspectFittingFrame()) {
            return null;
        }
        // Aspect-fitting frames report null. Otherwise a fixed aspect from aspectConfig wins; with
        // no aspectConfig or a free-crop one, the image-limit aspect is used.
        return aspectConfig != null && !aspectConfig.isFreeCrop() ? aspectConfig.getAspect() : getFrameAspect();
    }

    @Override
    public BigDecimal getFrameAspect() {
        Rect limit = getImageLimit();
        // DECIMAL32 keeps 7 significant digits: 300x200 gives 1.5, and 100x300 gives 0.3333333.
        return new BigDecimal(limit.width()).divide(new BigDecimal(limit.height()), MathContext.DECIMAL32);
    }

    @Override
    public Rect getImageLimit() {
        if (imageLimit == null) {
            // Stores the very Rect instance held in frameLimits, so both fields then refer to one
            // object.
            imageLimit = getFrameLimit();
        }
        return imageLimit;
    }

    public Rect getOuterLimit() {
        Rect frameRect = getFrameLimit();
        Rect imageRect = getImageLimit();

        // The bounding union of the frame and image rects, returned as a newly obtained recycled
        // rect on each call.
        return RectRecycler.obtain(
                Math.min(frameRect.left, imageRect.left),
                Math.min(frameRect.top, imageRect.top),
                Math.max(frameRect.right, imageRect.right),
                Math.max(frameRect.bottom, imageRect.bottom)
        );
    }

    @Override
    public CustomPatchFrameConfig getFrameConfig() {
        return frameConfig;
    }

    @Override
    public ImageSource getFrameSource() {
        return frameSource;
    }


    @Override
    public ImageSource getFrameMaskSource() {
        return frameMaskSource;
    }

    @Override
    public int getLayout() {
        return R.layout.imgly_list_item_frame;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public boolean hasMask() {
        return hasMaskResource;
    }

    @Override
    public boolean hasStaticThumbnail() {
        return super.hasStaticThumbnail();
    }

    @Override
    public boolean isNonFrame() {
        return frameSource == null && frameConfig == null;
    }

    @Override
    public int hashCode() {
        return groupId;
    }

    @Override
    public boolean isFreeCrop() {
        return aspectConfig == null || aspectConfig.isFreeCrop();
    }

    @Override
    public boolean isAspectFittingFrame() {
        // Patch frames and non-frames skip all scale and offset math in the calculate methods.
        return frameConfig != null || isNonFrame();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getCropWidth() {
        return 0;
    }

    @Override
    public int getCropHeight() {
        return 0;
    }

    @Override
    public boolean hasSpecificSize() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(hasMaskResource ? (byte) 1 : (byte) 0);
        dest.writeParcelable(frameSource, flags);
        dest.writeParcelable(frameMaskSource, flags);
        dest.writeParcelable(aspectConfig, flags);
        dest.writeParcelable(imageLimit, flags);
        dest.writeInt(groupId);
        dest.writeParcelable(frameConfig, flags);
        dest.writeFloat(relativeScale);
        dest.writeParcelable(frameLimits, flags);
    }
}
