/*
 * Base for patch-frame layouts that compute, per edge, the rects for the start, middle and end
 * tiles. Subclasses supply the calculations; each getter computes its group once and caches it
 * until setSize clears the cache.
 */
package ly.img.android.sdk.models.frame;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class CustomPatchLayout {
    private CustomPatchLayoutGroup topGroup, leftGroup, rightGroup, bottomGroup;
    protected float guide;
    protected float shortSide;
    protected Rect size = new Rect();

    protected static RectF createRectFromSize(float x, float y, float width, float height) {
        return new RectF(x, y, x + width, y + height);
    }

    public abstract CustomPatchLayoutGroup calculateBottomGroup();

    public abstract CustomPatchLayoutGroup calculateLeftGroup();

    public abstract CustomPatchLayoutGroup calculateRightGroup();

    public abstract CustomPatchLayoutGroup calculateTopGroup();

    public CustomPatchLayoutGroup getBottomGroup() {
        if (bottomGroup == null) {
            bottomGroup = calculateBottomGroup();
        }
        return bottomGroup;
    }

    public CustomPatchLayoutGroup getLeftGroup() {
        if (leftGroup == null) {
            leftGroup = calculateLeftGroup();
        }
        return leftGroup;
    }

    public CustomPatchLayoutGroup getRightGroup() {
        if (rightGroup == null) {
            rightGroup = calculateRightGroup();
        }
        return rightGroup;
    }

    public CustomPatchLayoutGroup getTopGroup() {
        if (topGroup == null) {
            topGroup = calculateTopGroup();
        }
        return topGroup;
    }

    public synchronized void setSize(Rect size, float relativeScale) {
        this.size = size;
        shortSide = Math.min(size.width(), size.height());
        // The edge thickness is the shorter frame side times relativeScale, rounded up: a 1000x600
        // frame at 0.1 gives shortSide 600 and guide 60.
        this.guide = (float) Math.ceil(shortSide * relativeScale);
        // Drops the cached groups so the next getter call recomputes them for the new size and
        // guide.
        topGroup = leftGroup = rightGroup = bottomGroup = null;
    }
}
