// Stand-in for the missing part of the photo-editor SDK: the handles of a rect.
package ly.img.android.sdk.models.constant;

public enum RectEdge {
    TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, LEFT, RIGHT;

    public static final RectEdge[] EDGES_AND_HORIZONTAL_SIDES = values();
}
