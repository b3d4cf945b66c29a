package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the screen tests share: photos to open, starting a screen with its caller's intent, standing
 * in for the system's GL callbacks, and tapping the editors' bars and panels.
 */
public final class ScreenTests {
    private ScreenTests() {
    }

    public static File photo(String name, int color) throws Exception {
        AppUtils.initInstance(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File photo(String name) throws Exception {
        return photo(name, Color.rgb(200, 80, 40));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen the activity started, for or without a result (system requests skipped). */
    public static Intent sent(Activity caller) {
        Intent intent;
        do {
            intent = shadowOf(caller).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Runs the UI thread's work, letting the panels' slide animations finish. */
    /** Hands a result to the activity as the system does when a screen it started returns. */
    public static void result(Activity activity, int requestCode, Intent data) throws Exception {
        java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        method.setAccessible(true);
        method.invoke(activity, requestCode, Activity.RESULT_OK, data);
        idle();
    }

    /** A tap (down and up) at x, y on the view. */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static <T extends GLSurfaceView> T surface(Activity activity, int containerId) {
        return (T) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    /** The system's part: creates and sizes the GL surface, then draws a frame, on its GL thread. */
    public static void render(GLSurfaceView view, int width, int height) throws Exception {
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) view;
        onGl(view, () -> renderer.onSurfaceCreated(null, null));
        onGl(view, () -> renderer.onSurfaceChanged(null, width, height));
        draw(view);
    }

    public static void draw(GLSurfaceView view) throws Exception {
        onGl(view, () -> ((GLSurfaceView.Renderer) view).onDrawFrame(null));
    }

    private static void onGl(GLSurfaceView view, Runnable call) throws Exception {
        view.queueEvent(call);
        drain(view);
    }

    /** Waits for the GL work queued so far, then for what it posted to the UI thread. */
    public static void drain(GLSurfaceView view) throws Exception {
        idle();
        CountDownLatch latch = new CountDownLatch(1);
        view.queueEvent(latch::countDown);
        assertTrue("GL thread stopped", latch.await(10, TimeUnit.SECONDS));
        idle();
    }

    /** Taps item i of the strip shown in the given bar (the bottom menu or the panel area). */
    public static void tapStrip(Activity activity, int barId, int index) {
        HorizontalScrollView strip = find((ViewGroup) activity.findViewById(barId), HorizontalScrollView.class);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    /** The editor's output file the way its callers name it: a fresh name in the app's storage. */
    public static File output() {
        AppUtils.initInstance(RuntimeEnvironment.getApplication());
        return new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
    }

    public static Intent editorIntent(Class<?> screen, File output, File... photos) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("INTENT_FILES", photos).putExtra("INTENT_FILE", output);
    }

    /** Presses OK in the dialog shown last (text entry or colour picker). */
    public static void confirmDialog() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void enterText(String text) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(dialog).getView()).setText(text);
        confirmDialog();
    }

    public static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    public static void tapMenu(Activity activity, int index) {
        tapStrip(activity, R.id.menus_ll, index);
    }

    /** Picks item i of the grid panel the editor shows. */
    public static void tapGrid(Activity activity, int index) {
        GridView grid = find((ViewGroup) activity.findViewById(R.id.operations_ll), GridView.class);
        grid.performItemClick(null, index, index);
        idle();
    }

    public static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return (T) child;
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field of the object, or a static one when given a class. */
    public static <T> T read(Object target, String name) throws Exception {
        boolean statics = target instanceof Class;
        for (Class<?> c = statics ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(statics ? null : target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The operations the surface's main overlay renders with. */
    public static List<Object> operations(GLSurfaceView view) throws Exception {
        Object overlay = read(view, "mainOverlay");
        return Arrays.asList((Object[]) read(overlay, "operations"));
    }
}
