// Stand-in for the missing part of the photo-editor SDK: a set of listeners held weakly.
package ly.img.android.sdk.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeakCallSet<T> {
    private final List<WeakReference<T>> calls = new ArrayList<>();

    public synchronized void add(T call) {
        calls.add(new WeakReference<>(call));
    }
}
