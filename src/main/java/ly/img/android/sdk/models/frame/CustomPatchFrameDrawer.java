/*
 * Draws a frame built from edge image groups onto a canvas. Each draw call picks a
 * CustomPatchLayout matching the config's layout mode and sizes it to the frame in local
 * coordinates. It then draws the four edges, each as a middle tile plus optional start and end
 * tiles placed in the rects the layout computed. The layout is kept in a field and rebuilt on
 * every call, so the edge helpers only work after draw has set it up.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import ly.img.android.sdk.models.chunk.RectRecycler;

public class CustomPatchFrameDrawer implements FrameBuilder {
    private CustomPatchFrameConfig config;
    private CustomPatchLayout layout;

    public CustomPatchFrameDrawer(CustomPatchFrameConfig config) {
        this.config = config;
    }

    @Override
    public void draw(@NonNull Canvas targetCanvas, @NonNull Rect frameSize, float relativeScale) {
        // Passes the whole frame bounds as the crop rect.
        draw(targetCanvas, frameSize, new RectF(frameSize), relativeScale);
    }

    @Override
    public void draw(@NonNull Canvas targetCanvas, @NonNull Rect frameSize, RectF cropRect, float relativeScale) {
        // A new layout object per call means no sizes computed for one frame carry over to a frame
        // of a different size.
        switch (config.layoutMode) {
            case VerticalInside:
                layout = new CustomPatchLayoutVerticalInside(config);
                break;
            case HorizontalInside:
                layout = new CustomPatchLayoutHorizontalInside(config);
                break;
        }
        targetCanvas.save();
        // Drawing happens relative to the frame's top-left corner, and the crop rect is shifted by
        // the same amount below so both share one coordinate space. For example, frame
        // (100,50)-(500,350) with crop (150,50)-(500,350) becomes frame (0,0)-(400,300) with crop
        // (50,0)-(400,300).
        targetCanvas.translate(frameSize.left, frameSize.top);

        Rect frameRect = RectRecycler.obtain(frameSize);
        RectF offsetCrop = new RectF(cropRect);
        offsetCrop.offset(-frameRect.left, -frameRect.top);

        frameRect.offsetTo(0, 0);
        // Resets the layout's cached groups and derives the edge thickness from the shorter side
        // of frameRect.
        layout.setSize(frameRect, relativeScale);
        // Later draws paint over earlier ones: in HorizontalInside the top and bottom strips go
        // last, on top of the side strips; otherwise the side strips go last.
        if (config.layoutMode == FrameLayoutMode.HorizontalInside) {
            drawRight(targetCanvas, offsetCrop);
            drawLeft(targetCanvas, offsetCrop);
            drawTop(targetCanvas, offsetCrop);
            drawBottom(targetCanvas, offsetCrop);
        } else {
            drawTop(targetCanvas, offsetCrop);
            drawBottom(targetCanvas, offsetCrop);
            drawRight(targetCanvas, offsetCrop);
            drawLeft(targetCanvas, offsetCrop);
        }
        targetCanvas.restore();


    }

    private void drawRight(@NonNull Canvas targetCanvas, RectF cropRect) {
        FrameImageGroup usedImageGroup = config.rightImageGroup;
        CustomPatchLayoutGroup usedGroup = layout.getRightGroup();
        drawTile(targetCanvas, usedGroup, usedImageGroup, cropRect, FrameBuildMode.Vertical);
    }

    private void drawLeft(@NonNull Canvas targetCanvas, RectF cropRect) {
        FrameImageGroup usedImageGroup = config.leftImageGroup;
        CustomPatchLayoutGroup usedGroup = layout.getLeftGroup();

        drawTile(targetCanvas, usedGroup, usedImageGroup, cropRect, FrameBuildMode.Vertical);
    }

    private void drawTop(@NonNull Canvas targetCanvas, RectF cropRect) {
        FrameImageGroup usedImageGroup = config.topImageGroup;
        CustomPatchLayoutGroup usedGroup = layout.getTopGroup();

        drawTile(targetCanvas, usedGroup, usedImageGroup, cropRect, FrameBuildMode.Horizontal);
    }

    private void drawBottom(@NonNull Canvas targetCanvas, RectF cropRect) {
        FrameImageGroup usedImageGroup = config.bottomImageGroup;
        CustomPatchLayoutGroup usedGroup = layout.getBottomGroup();

        drawTile(targetCanvas, usedGroup, usedImageGroup, cropRect, FrameBuildMode.Horizontal);
    }

    /**
     * Skips an edge that has no image group or no computed group. The middle tile is drawn first,
     * laid out along the edge by midImageMode with the horizontal flag taken from buildMode; the
     * start and end caps follow so they sit above it.
     */
    private synchronized void drawTile(Canvas targetCanvas, CustomPatchLayoutGroup usedGroup, FrameImageGroup usedImageGroup, RectF cropRect, FrameBuildMode buildMode) {
        if (usedImageGroup == null || usedGroup == null) {
            return;
        }
        ImageTile tile = usedImageGroup.midImageTile;
        tile.draw(targetCanvas, usedGroup.midImageRect, usedImageGroup.midImageMode, buildMode == FrameBuildMode.Horizontal, cropRect);

        if (usedImageGroup.startImageTile != null) {
            usedImageGroup.startImageTile.draw(targetCanvas, usedGroup.startImageRect, cropRect);
        }
        if (usedImageGroup.endImageTile != null) {
            usedImageGroup.endImageTile.draw(targetCanvas, usedGroup.endImageRect, cropRect);
        }
    }
}
