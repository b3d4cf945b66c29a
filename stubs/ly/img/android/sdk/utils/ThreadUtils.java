// Stand-in for the missing part of the photo-editor SDK: main-thread posting and one background worker.
package ly.img.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Worker WORKER = new Worker();

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postToMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static Worker getWorker() {
        return WORKER;
    }

    public static class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void addTask(Runnable task) {
            executor.execute(task);
        }
    }

    public abstract static class MainThreadRunnable implements Runnable {
    }

    /** A worker task named by its id. */
    public abstract static class ReplaceThreadRunnable implements Runnable {
        public final String id;

        public ReplaceThreadRunnable(String id) {
            this.id = id;
        }
    }

    public abstract static class SequencedThreadRunnable extends ReplaceThreadRunnable {
        public SequencedThreadRunnable(String id) {
            super(id);
        }
    }
}
