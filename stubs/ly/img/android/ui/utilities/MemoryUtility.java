// Stand-in for the missing part of the photo-editor SDK: memory figures.
package ly.img.android.ui.utilities;

public class MemoryUtility {
    public static long getMaxFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
