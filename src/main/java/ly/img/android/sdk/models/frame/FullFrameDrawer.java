/*
 * Draws a frame taken from a single image source. It decodes the part of the frame image that
 * falls within the crop, optionally combines it with a separate mask image, and draws the result
 * into the crop rect on the target canvas.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.FrameConfigInterface;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.TransparentJpeg;

public class FullFrameDrawer implements FrameBuilder {

    private FrameConfigInterface config;

    public FullFrameDrawer(FrameConfigInterface config) {
        this.config = config;
    }

    public static Bitmap decodeFrameSlice(FrameConfigInterface config, Rect frameRect,
                                          RectF cropRect) {
        // For a non-frame config, or when decoding yields null, a placeholder bitmap from
        // BitmapFactoryUtils is returned instead of null, so draw always has a bitmap to draw.
        Bitmap frameSlice = null;
        ImageSource frameSource = config.getFrameSource();
        ImageSource frameMaskSource = config.getFrameMaskSource();
        if (!config.isNonFrame()) {
            frameSlice = frameSource.getBitmap(frameRect, cropRect);

            // The mask is applied only when the frame slice was decoded; if the mask slice comes
            // back null, the unmasked slice is kept.
            if (config.hasMask() && frameSlice != null) {
                Bitmap maskSlice = frameMaskSource.getBitmap(frameRect,
                        cropRect);
                if (maskSlice != null) {
                    frameSlice = TransparentJpeg.combineColorWithMask(frameSlice,
                            maskSlice);
                }
            }
        }

        if (frameSlice == null) {
            return BitmapFactoryUtils.NOTING_BITMAP;
        } else {
            return frameSlice;
        }
    }

    @Override
    public void draw(@NonNull Canvas targetCanvas, @NonNull Rect frameSize, float relativeScale) {
        draw(targetCanvas, frameSize, new RectF(frameSize), relativeScale);
    }

    @Override
    public void draw(@NonNull Canvas targetCanvas, @NonNull Rect frameSize, RectF cropRect, float relativeScale) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        targetCanvas.save();
        // The two translations cancel out, so the slice is drawn in the canvas's own coordinates
        // into cropRect. The outer save and restore leave the canvas state unchanged for the
        // caller.
        targetCanvas.translate(frameSize.left, frameSize.top);
        // Nothing is decoded or drawn when the crop lies wholly outside the frame.
        if (RectF.intersects(new RectF(frameSize), cropRect)) {
            targetCanvas.save();
            targetCanvas.translate(-frameSize.left, -frameSize.top);
            Bitmap frameSlice = decodeFrameSlice(config, frameSize,
                    cropRect);
            targetCanvas.drawBitmap(frameSlice, null, cropRect, paint);
            targetCanvas.restore();
        }
        targetCanvas.restore();
    }
}
