/*
 * Defines a fixed set of edit modes as class constants, each given a sequential ordinal when it is
 * created. Equality compares ordinals, while the hash comes from the name.
 */
package ly.img.android.sdk.models.constant;

public class EditMode {
    /**
     * Declared before the constants so it is already 0 when they are built: TRANSFORM gets ordinal
     * 0, FRAME 1, BRUSH 2, FOCUS 3 and NORMAL 4, and any later instance continues from 5.
     */
    private static int lastOrdinal = 0;
    public static final EditMode TRANSFORM = new EditMode("TRANSFORM");
    public static final EditMode FRAME = new EditMode("FRAME");
    public static final EditMode BRUSH = new EditMode("BRUSH");
    public static final EditMode FOCUS = new EditMode("FOCUS");
    public static final EditMode NORMAL = new EditMode("NORMAL");
    public final String name;
    private final int ordinal;

    protected EditMode(String name) {
        this.name = name;
        this.ordinal = lastOrdinal++;
    }

    @Deprecated
    @Override
    public boolean equals(Object o) {
        //noinspection SimplifiableIfStatement
        if (this == o) return true;
        if (o == null || EditMode.class != o.getClass()) return false;

        EditMode editMode = (EditMode) o;

        return ordinal == editMode.ordinal;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public int ordinal() {
        return ordinal;
    }
}
