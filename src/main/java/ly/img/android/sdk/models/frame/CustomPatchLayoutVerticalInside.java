/*
 * Mirror of the horizontal-inside layout: the left and right strips span the full frame height and
 * the top and bottom strips fit between them. Each strip is guide thick; caps keep their aspect
 * ratio at that thickness, and the middle tile fills the remainder. The top and bottom strips read
 * the side groups through the cached getters, so the sides are computed first.
 */
package ly.img.android.sdk.models.frame;

public class CustomPatchLayoutVerticalInside extends CustomPatchLayout{
    private CustomPatchFrameConfig configuration;

    public CustomPatchLayoutVerticalInside(CustomPatchFrameConfig configuration) {
        this.configuration = configuration;
    }

    private CustomPatchLayoutGroup calculateHorizontal(FrameImageGroup currentLayout, float top){
        CustomPatchLayoutGroup sideGroupLeft = getLeftGroup();
        CustomPatchLayoutGroup sideGroupRight = getRightGroup();

        CustomPatchLayoutGroup group = new CustomPatchLayoutGroup();
        // Without a middle tile the group comes back with no rects set.
        if (currentLayout != null && currentLayout.midImageTile != null) {
            // The top or bottom strip's room is the width left after the left and right middle
            // rects, each guide wide because calculateVertical always sets them. For example, a
            // width of 1000 with guide 60 leaves 880, starting at x 60.
            float centerSize = size.width() - sideGroupLeft.midImageRect.width() - sideGroupRight.midImageRect.width();
            // Cap widths scale by guide over the middle tile's height: a 30x20 cap with a 20-high
            // middle tile and guide 60 becomes 90 wide.
            float sizeFactor = guide / currentLayout.midImageTile.size().height;
            float startPos = sideGroupLeft.midImageRect.width();
            if (currentLayout.startImageTile != null && currentLayout.endImageTile != null) {
                int startFrameHeight = (int) Math.floor(currentLayout.startImageTile.size().width * sizeFactor);
                int endFrameWidth = (int) Math.floor(currentLayout.endImageTile.size().width * sizeFactor);
                centerSize -= startFrameHeight + endFrameWidth;
                startPos += startFrameHeight;
                // The start cap begins right after the left strip, and the end cap ends guide
                // short of the right edge.
                group.startImageRect = CustomPatchLayout.createRectFromSize(sideGroupLeft.midImageRect.width(), top, startFrameHeight, guide);
                group.endImageRect = CustomPatchLayout.createRectFromSize(size.width() - guide - endFrameWidth, top, endFrameWidth, guide);
            }
            group.midImageRect = CustomPatchLayout.createRectFromSize(startPos, top, centerSize, guide);
        }
        return group;
    }
    private CustomPatchLayoutGroup calculateVertical(FrameImageGroup currentLayout, float left){
        CustomPatchLayoutGroup group = new CustomPatchLayoutGroup();
        float centerSize = size.height();
        float startFrameHeight = 0;
        if (currentLayout != null && currentLayout.startImageTile != null && currentLayout.endImageTile != null){
            // Side caps keep their aspect ratio at width guide, floored: a 20x50 cap with guide 60
            // is 150 high. The middle runs between the caps, or over the full height when either
            // cap is missing.
            startFrameHeight = (int) Math.floor(currentLayout.startImageTile.size().height * guide / currentLayout.startImageTile.size().width);
            int endFrameHeight = (int) Math.floor(currentLayout.endImageTile.size().height * guide / currentLayout.endImageTile.size().width);
            centerSize -= startFrameHeight + endFrameHeight;
            group.startImageRect = CustomPatchLayout.createRectFromSize(left, 0, guide, startFrameHeight);
            group.endImageRect = CustomPatchLayout.createRectFromSize(left, size.height() - endFrameHeight, guide, endFrameHeight);
        }

        group.midImageRect = CustomPatchLayout.createRectFromSize(left, startFrameHeight, guide, centerSize);
        return group;
    }

    @Override
    public CustomPatchLayoutGroup calculateBottomGroup() {
        return calculateHorizontal(configuration.bottomImageGroup, size.height() - guide);
    }

    @Override
    public CustomPatchLayoutGroup calculateLeftGroup() {
        return calculateVertical(configuration.leftImageGroup, 0);
    }

    @Override
    public CustomPatchLayoutGroup calculateRightGroup() {
        return calculateVertical(configuration.rightImageGroup, size.width() - guide);
    }

    @Override
    public CustomPatchLayoutGroup calculateTopGroup() {
        return calculateHorizontal(configuration.topImageGroup, 0f);
    }
}
