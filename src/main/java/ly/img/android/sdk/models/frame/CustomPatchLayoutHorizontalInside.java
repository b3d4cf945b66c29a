/*
 * Layout where the top and bottom strips span the full frame width and the left and right strips
 * fit between them. Each strip is guide thick; start and end tiles keep their aspect ratio scaled
 * to that thickness, and the middle tile fills what is left. The side strips read the top and
 * bottom groups through the cached getters, so those two are computed first.
 */
package ly.img.android.sdk.models.frame;

public class CustomPatchLayoutHorizontalInside extends CustomPatchLayout{
    private CustomPatchFrameConfig configuration;

    public CustomPatchLayoutHorizontalInside(CustomPatchFrameConfig configuration) {
        this.configuration = configuration;
    }

    private CustomPatchLayoutGroup calculateHorizontal(FrameImageGroup currentLayout, float top){
        CustomPatchLayoutGroup group = new CustomPatchLayoutGroup();
        float centerSize = size.width();
        float startFrameWidth = 0;
        if (currentLayout != null && currentLayout.startImageTile != null && currentLayout.endImageTile != null){
            // Start and end widths scale the tile width by guide over the tile height, floored: a
            // 40x20 tile with guide 60 gives 120. With both caps at 120 on a 1000-wide frame, the
            // middle spans 760 starting at x 120. Caps are placed only when both exist; otherwise
            // the middle covers the full width.
            startFrameWidth = (int) Math.floor(currentLayout.startImageTile.size().width * guide / currentLayout.startImageTile.size().height);
            int endFrameWidth = (int) Math.floor(currentLayout.endImageTile.size().width * guide / currentLayout.endImageTile.size().height);
            centerSize -= startFrameWidth + endFrameWidth;
            group.startImageRect = CustomPatchLayout.createRectFromSize(0, top, startFrameWidth, guide);
            group.endImageRect = CustomPatchLayout.createRectFromSize(size.width() - endFrameWidth, top, endFrameWidth, guide);
        }

        group.midImageRect = CustomPatchLayout.createRectFromSize(startFrameWidth, top, centerSize, guide);
        return group;
    }
    private CustomPatchLayoutGroup calculateVertical(FrameImageGroup currentLayout, float left){
        CustomPatchLayoutGroup topGroup = getTopGroup();
        CustomPatchLayoutGroup bottomGroup = getBottomGroup();

        CustomPatchLayoutGroup group = new CustomPatchLayoutGroup();
        // Without a middle tile the group is returned with no rects set.
        if (currentLayout != null && currentLayout.midImageTile != null ){
            // The side strip's room is the height left after the top and bottom middle rects.
            // calculateHorizontal always makes those guide high, even when that edge has no image
            // group, so a height of 600 with guide 60 leaves 480.
            float centerSize = size.height() - topGroup.midImageRect.height() - bottomGroup.midImageRect.height();
            // Cap heights scale by guide over the middle tile's width, so a 20x30 cap with a
            // 30-wide middle tile and guide 60 becomes 60 high.
            float sizeFactor = guide / currentLayout.midImageTile.size().width;
            float startPos = topGroup.midImageRect.height();
            if (currentLayout.startImageTile != null && currentLayout.endImageTile != null) {
                int startFrameHeight = (int) Math.floor(currentLayout.startImageTile.size().height * sizeFactor);
                int endFrameWidth = (int) Math.floor(currentLayout.endImageTile.size().height * sizeFactor);
                centerSize -= startFrameHeight + endFrameWidth;
                startPos += startFrameHeight;
                // The start cap is placed at y = guide and the end cap ends at height minus guide,
                // which puts them below the top strip and above the bottom strip.
                group.startImageRect = createRectFromSize(left, guide, guide, startFrameHeight);
                group.endImageRect = createRectFromSize(left, size.height() - guide - endFrameWidth, guide, endFrameWidth);
            }
            group.midImageRect = CustomPatchLayout.createRectFromSize(left, startPos, guide, centerSize);
        }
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
