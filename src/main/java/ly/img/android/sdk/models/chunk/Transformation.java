package ly.img.android.sdk.models.chunk;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.math.BigDecimal;

/**
 * This class extends {@link Matrix} by some key functions for the use in PhotoEditor
 */
public class Transformation extends Matrix {

    public static final Evaluator EVALUATOR = new Evaluator();
    /**
     * Two reference vectors from the origin, 1000 units along x and along y; the large length
     * keeps rounding small when angles are measured after mapping.
     */
    private static final float[] REF_POS = new float[]{0f, 0f, 1000f, 0f, 0f, 0f, 0f, 1000f};
    private Matrix transformAllocation = null;
    private Transformation inverse = null;
    /**
     * Shared scratch buffer: getValues returns this same array, so callers that change it or keep
     * it see later calls overwrite it.
     */
    private float[] values = new float[9];
    private final float[] rotationRef = new float[8];
    private float[] centerPointAllocation = new float[]{0f, 0f};

    public Transformation() {
        super();
    }

    public Transformation(Matrix m) {
        super(m);
    }

    public Transformation(float[] values) {
        super();
        setValues(values);
    }

    /**
     * Calculates the difference between two {@link Transformation}s. With this returned Transformation
     * you can transform object A to match B. The scale fields and the last perspective entry become divisions, the others
     * subtractions.
     *
     * @param a the Transformation to take as source
     * @param b the Transformation to take as target
     * @return the calculated difference Transformation
     */
    public static Transformation calculateDiff(Transformation a, Transformation b) {
        // Both arrays come from getValues, so aValues and bValues must belong to different
        // instances; with a == b they are one array and every entry becomes 1 or 0.
        float[] aValues = a.getValues();
        float[] bValues = b.getValues();
        // Scale entries are divided, so a zero scale in a gives an infinite or NaN result.
        bValues[0] /= aValues[0];
        bValues[1] -= aValues[1];
        bValues[2] -= aValues[2];
        bValues[3] -= aValues[3];
        bValues[4] /= aValues[4];
        bValues[5] -= aValues[5];
        bValues[6] -= aValues[6];
        bValues[7] -= aValues[7];
        bValues[8] /= aValues[8];

        return new Transformation(bValues);
    }


    /**
     * Synchronized because rotationRef is shared scratch space.
     */
    private synchronized float getRotation(boolean invertRotationFlip) {
        System.arraycopy(REF_POS, 0, rotationRef, 0, 8);

        mapPoints(rotationRef);

        float realA = rotationRef[2] - rotationRef[0];
        float imgA = rotationRef[3] - rotationRef[1];

        float realB = rotationRef[6] - rotationRef[4];
        float imgB = rotationRef[7] - rotationRef[5];


        // Each angle is the direction of one mapped reference axis. The y axis is corrected by -90
        // so both agree when the matrix is not flipped.
        float angle = (float) Math.toDegrees(Math.atan2(imgA, realA));
        float angle2 = ((float) Math.toDegrees(Math.atan2(imgB, realB))) - 90f;

        if (angle < 0) {
            angle += 360;
        }
        if (angle2 < 0) {
            angle2 += 360;
        }
        // A mirror turns one axis the opposite way, so the two angles drift apart; a gap above 45
        // degrees is treated as flipped. Near 0/360 the gap is measured the short way round.
        float gap = Math.abs(angle - angle2);
        boolean isFlipped = Math.min(gap, 360 - gap) > 45;

        if (!isFlipped) {
            return angle;
        }

        if (invertRotationFlip) {
            // For a flipped x angle of 30 the result is 330 without invertRotationFlip and 510 %
            // 360 = 150 with it, a 180 degree difference.
            angle = 540 - angle;
        } else {
            angle = 360 - angle;
        }

        return angle % 360;
    }

    /**
     * Return a Transformation containing the inverted Transformation. The same Transformation
     * object is reused for each call.
     *
     * @return a inverted transformation
     */
    public Transformation getInverted() {
        // One inverse instance is reused and recomputed on every call, so an earlier result
        // changes when this is called again. If invert fails, the Matrix contract leaves the
        // target unchanged.
        Transformation invert = inverse;
        if (invert == null) {
            invert = new Transformation();
            inverse = invert;
        }
        invert(invert);
        return invert;
    }

    /**
     * Return the current rotation but correct the rotation of a flipped matrix.
     *
     * @return the current rotation
     */
    public synchronized float getRotation() {
        return getRotation(false);
    }

    /**
     * Return the current rotation. That could be to high or to low if the matrix are flipped.
     *
     * @return the current rotation
     */
    public synchronized float getRotationPostFlip() {
        return getRotation(true);
    }

    /**
     * Returns the current scale
     * @return current scale
     */
    public float getScale() {
        // Mapped length of a unit radius, so it is always positive and a flip does not show in the
        // scale.
        return mapRadius(1);
    }

    /**
     * @return current translation
     */
    public float[] getTranslation() {
        float[] a = new float[]{0, 0};
        mapPoints(a);
        return a;
    }

    public float[] getValues() {
        super.getValues(values);
        return values;
    }

    /**
     * Returns here if the current matrix is flipped
     *
     * @return true if if one of the scales are lower zero. Otherwise false.
     */
    public boolean isFlipped() {
        getValues(values);

        // Exactly one of the diagonal scale entries is negative; both negative counts as a 180
        // degree rotation, not a flip. Only values 0 and 4 are read, so rotated matrices may be
        // misjudged.
        return values[0] < 0 && values[4] >= 0 || values[0] >= 0 && values[4] < 0;
    }

    /**
     * @return true if the horizontal scale are lower than zero
     */
    public boolean isHorizontalFlipped() {
        getValues(values);
        return values[0] < 0;
    }

    /**
     * @return true if the vertical scale are lower than zero
     */
    public boolean isVerticalFlipped() {
        getValues(values);
        return values[4] < 0;
    }

    /**
     * Transforms a RectF to create the smallest possible rectangle which would fit inside the transformed
     * rectangle that it would be perfect/max size scaled into the mutated rectangle (no outer Borders and
     * no cropping). The result can be easily used and match with {@link RectF#inset(float, float)} method
     * for get the visible crop.
     *
     * @param rect the rect that can be change
     * @param fit  set true for a smaller rectangle, false for a larger one
     * @see RectF#inset(float, float)
     */
    public void mapRectInside(RectF rect, boolean fit) {
        float scale = this.getScale();
        float rotation = this.getRotation();
        MultiRect rsz = MultiRect.obtain(rect);

        // A fresh Matrix is made here, unlike the other methods, which reuse transformAllocation;
        // the local name hides that field.
        Matrix transformAllocation = new Matrix();
        transformAllocation.setRotate(rotation);
        transformAllocation.mapRect(rsz);

        MultiRect earlierRectTrans = MultiRect.obtain(rect);
        mapRect(earlierRectTrans);

        // Ratio of the original size to its rotated bounding box. For a square turned 45 degrees
        // the box is about 1.414 times wider, so fit gives about 0.707 times scale.
        float totalScale = scale * (fit
                ? Math.min(rect.width() / rsz.width(), rect.height() / rsz.height())
                : Math.max(rect.width() / rsz.width(), rect.height() / rsz.height()));
        float newHalfWidth = (rect.width() / 2f) * totalScale;
        float newHalfHeight = (rect.height() / 2f) * totalScale;

        float centerX = earlierRectTrans.centerX(),
                centerY = earlierRectTrans.centerY();

        rect.left = centerX - newHalfWidth;
        rect.top = centerY - newHalfHeight;

        rect.right = centerX + newHalfWidth;
        rect.bottom = centerY + newHalfHeight;

        rsz.recycle();
        earlierRectTrans.recycle();
    }

    /**
     * Scales the rotated rect to fit (or fill) the parent rect and centers it on the mapped center
     * of the parent rect.
     *
     * @param rect   the rect that can be changed
     * @param parent the rect to fit into
     * @param fit    set true for a smaller rectangle, false for a larger one
     */
    public synchronized void mapRectInside(RectF rect, Rect parent, boolean fit) {
        float scale = this.getScale();
        float rotation = this.getRotation();
        float halfWidth = rect.width() / 2f;
        float halfHeight = rect.height() / 2f;

        // Reused scratch matrix; synchronized keeps two threads from sharing it.
        if (transformAllocation == null) {
            transformAllocation = new Matrix();
        } else {
            transformAllocation.reset();
        }
        transformAllocation.setRotate(rotation);
        // rect is overwritten with its rotated bounds here, so the half sizes have to be read
        // before this line.
        transformAllocation.mapRect(rect);

        float totalScale = scale * (fit
                ? Math.min(parent.width() / rect.width(), parent.height() / rect.height())
                : Math.max(parent.width() / rect.width(), parent.height() / rect.height()));
        float newHalfWidth = halfWidth * totalScale;
        float newHalfHeight = halfHeight * totalScale;

        centerPointAllocation[0] = parent.centerX();
        centerPointAllocation[1] = parent.centerY();
        // The center is the parent center after this transformation; the size comes only from
        // scale and rotation.
        mapPoints(centerPointAllocation);

        float centerX = centerPointAllocation[0],
                centerY = centerPointAllocation[1];

        rect.left = centerX - newHalfWidth;
        rect.top = centerY - newHalfHeight;

        rect.right = centerX + newHalfWidth;
        rect.bottom = centerY + newHalfHeight;
    }


    /**
     * Maps the incoming RectF to this TransformationRect only by the scale and without affecting the rotation
     * or mirroring.
     *
     * @param rect   The rect that can be changed
     * @param halved set it to true to swap width and height of the rect
     */
    public void mapRectWithoutRotation(RectF rect, boolean halved) {
        float[] dst = new float[]{rect.centerX(), rect.centerY()};

        // With halved set, width and height are swapped before scaling, as for a rect turned by 90
        // degrees.
        float newHalfWidth = mapRadius(halved ? rect.height() : rect.width()) / 2f;
        float newHalfHeight = mapRadius(halved ? rect.width() : rect.height()) / 2f;

        mapPoints(dst);

        rect.set(
                dst[0] - newHalfWidth,
                dst[1] - newHalfHeight,
                dst[0] + newHalfWidth,
                dst[1] + newHalfHeight
        );
    }

    /**
     * Transforms a RectF to create the largest possible rectangle which would fit the transformed
     * rectangle that it would be perfect scaled into the mutated rectangle (no outer Borders). The result
     * of this functions should be used to ensure that the image is perfect fitted for get the visible
     * crop or for get the free space in the image
     *
     * @param rect        the rect that can be changed
     * @param aspectRatio the ratio you want that has the result. (you can solve it for 1 if you want
     *                    to get a rect that is inner the parent rect
     * @see Transformation#mapRectInside(RectF, boolean)
     */
    public void reverseMapRect(RectF rect, BigDecimal aspectRatio) {
        reverseMapRect(rect, aspectRatio.doubleValue());
    }

    /**
     * @see Transformation#reverseMapRect(RectF, BigDecimal)
     */
    public void reverseMapRect(RectF rect, double aspect) {
        float mappedScale = 1f / this.getScale();
        float rotation = this.getRotation();

        double aspectH = rect.height();
        double aspectW = rect.width();

        // Widens or heightens the rect to the wanted aspect. For a 100x100 rect with aspect 2 the
        // result is 200x100.
        float newHalfWidth = (float) ((aspect >= 1 ? aspectH * aspect : aspectW) / 2f);
        float newHalfHeight = (float) ((aspect < 1 ? aspectW / aspect : aspectH) / 2f);

        float centerX = rect.centerX(),
                centerY = rect.centerY();

        rect.top = centerY - newHalfHeight;
        rect.left = centerX - newHalfWidth;

        rect.right = centerX + newHalfWidth;
        rect.bottom = centerY + newHalfHeight;

        if (transformAllocation == null) {
            transformAllocation = new Matrix();
        } else {
            transformAllocation.reset();
        }
        // Turning by -rotation gives the bounds, so the scale below shrinks the rect until it fits
        // inside the rotated area.
        transformAllocation.setRotate(-rotation);
        MultiRect rsz = MultiRect.obtain(rect);
        transformAllocation.mapRect(rsz);

        float totalScale = mappedScale
                * Math.min(
                rect.width() / rsz.width(),
                rect.height() / rsz.height());

        newHalfWidth = (rect.width() / 2f) * totalScale;
        newHalfHeight = (rect.height() / 2f) * totalScale;

        // rsz is reused to carry the aspect rect back through the inverse, which yields only the
        // new center.
        rsz.set(rect);

        getInverted().mapRect(rsz);
        centerX = rsz.centerX();
        centerY = rsz.centerY();

        rect.left = centerX - newHalfWidth;
        rect.top = centerY - newHalfHeight;

        rect.right = centerX + newHalfWidth;
        rect.bottom = centerY + newHalfHeight;


        rsz.recycle();
    }

    /**
     * Sets this transformation values to a interpolation between transformation a and b for the
     * value mu.
     *
     * @param a  the start transformation
     * @param b  the target transformation
     * @param mu the interpolation point. Between 0f and 1f
     */
    public void set(Transformation a, Transformation b, float mu) {
        float[] ma = a.getValues();
        float[] mb = b.getValues();
        // Plain element-wise lerp of the nine values; rotations in between are not rigid, so
        // shapes can shear during animation. mb is b's shared buffer, so b's array is overwritten.
        for (int i = 0, mbLength = mb.length; i < mbLength; i++) {
            mb[i] = mb[i] * mu + ma[i] * (1f - mu);
        }

        setValues(mb);
    }

    public void setTo(float scale, float rotate, boolean flip, float[] src, float[] dst) {
        if (transformAllocation == null) {
            transformAllocation = new Matrix();
        } else {
            transformAllocation.reset();
        }
        // With a point count of 1 the matrix is only a translation from src to dst; scale and
        // rotation are then applied around dst.
        transformAllocation.setPolyToPoly(src, 0, dst, 0, 1);
        float[] center = dst;
        transformAllocation.postScale(flip ? -scale : scale, scale, center[0], center[1]);
        // A flip mirrors the x axis, so the rotation direction is inverted to look the same on
        // screen.
        transformAllocation.postRotate(flip ? 360 - rotate : rotate, center[0], center[1]);
        set(transformAllocation);
    }

    /**
     * This evaluator interpolates between two transformations to smoothly animate them.
     */
    public static class Evaluator implements TypeEvaluator<Transformation> {
        /**
         * Single shared instance that every evaluate call overwrites and returns, so animations
         * running at once share it.
         */
        private Transformation transformation = new Transformation();

        private Evaluator() {
        }

        @Override
        public Transformation evaluate(float fraction, Transformation startValue, Transformation endValue) {
            transformation.set(startValue, endValue, fraction);
            return transformation;
        }
    }
}
