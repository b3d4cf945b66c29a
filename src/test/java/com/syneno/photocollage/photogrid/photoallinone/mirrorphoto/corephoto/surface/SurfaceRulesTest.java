/*
 * Checks the editor and camera surfaces by calling their renderer callbacks and touch handler
 * straight from the test: onSurfaceCreated, then photos or a camera, then onSurfaceChanged with a
 * size, then a drain so queued GL work has run before anything is read. Results come from public
 * getters or from read, which pulls private fields such as program, offsetX and overlays by
 * reflection. A single Recorder per test instance is the listener for every surface, and it
 * collects callbacks that may come from the GL thread. Each test checks one rule: program
 * rebuilds, mirror crops and panning, sticker gestures, saving, backgrounds, committed
 * adjustments, the camera preview crop and the collage camera.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.frame.Frame;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.M1;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.Repeat61;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Rules the editor and camera surfaces rest on, run without a GPU: GL calls draw nothing here
 * (programs and textures still get ids), the queued GL work runs on the view's GL thread, and the
 * tests stand in for the system by calling the renderer's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceRulesTest {
    /**
     * Robolectric's application, fetched again before each test.
     */
    private Application app;
    /**
     * JUnit builds a new test instance per test method, so every test starts with an empty
     * Recorder.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done in setUp, so AppUtils is initialised before any test builds a surface or asks
        // HelperUtils for operation lists.
        AppUtils.initInstance(app);
    }

    @Test
    public void everyListedOperationLoadsItsTexturesAndRebuildsTheProgram() throws Exception {
        OpenGLOverlay overlay = new OpenGLOverlay("", 0, 400, 400, 0, 1);
        // Effects, frames, patterns and shapes are joined into one list, and each is applied
        // alone; a new program id shows that its textures loaded and its program was rebuilt.
        List<IOperation> operations = new ArrayList<>();
        operations.addAll(HelperUtils.createEffects(false));
        operations.addAll(HelperUtils.createFrames(0));
        operations.addAll(HelperUtils.createPatterns(2));
        operations.addAll(HelperUtils.createShapes("basic/", "basic/", 20, 1, false));
        for (IOperation operation : operations) {
            // The program is read again before every swap, so each operation is compared with the
            // one applied just before it.
            Object before = read(overlay, "program");
            overlay.setOperations(new IOperation[]{operation});
            // The name and thumb path in the message identify the operation that failed.
            assertNotEquals(operation.getName() + " " + operation.getThumbPath(), before, read(overlay, "program"));
        }
        // A texture that can't be loaded keeps the previous program.
        Object before = read(overlay, "program");
        overlay.setOperations(new IOperation[]{new Frame("missing")});
        assertEquals(before, read(overlay, "program"));
    }

    @Test
    public void mirrorLayoutsCropTheirTilesFromAWidePhotoAndPanWithinIt() throws Exception {
        // View and photo are both 2:1 (1000x500 and 800x400), so any crop comes only from the tile
        // shape of each layout.
        MirrorGLSV glsv = new MirrorGLSV(app, recorder);
        start(glsv, 1000, 500, photo(800, 400));
        // 1 row x 2 columns: square tiles show the middle half of the 2:1 photo's width.
        assertCrop(glsv, new LRMirror(), 0.25f, 0f, 1f, 1f);
        // M1 shows the whole photo: no offset in either direction.
        assertCrop(glsv, new M1(), 0f, 0f, 1f, 1f);
        assertCrop(glsv, new UDMirror(), 0f, 0.25f, 1f, 1f);
        // RepeatV3's offset of 1/3 matches three 333x500 columns: a 2:3 tile takes a third of a
        // 2:1 photo's width, starting at (1 - 1/3) / 2 = 1/3.
        assertCrop(glsv, new RepeatV3(), 1 / 3f, 0f, 1f, 1f);
        // Repeat61 reports a texture size of 2 in both directions.
        assertCrop(glsv, new Repeat61(), 0f, 1 / 6f, 2f, 2f);

        // This one instance is kept so the test can show that a pan stays with it.
        LRMirror mirror = new LRMirror();
        assertCrop(glsv, mirror, 0.25f, 0f, 1f, 1f);
        // A drag on empty space pans the crop window, but never past the photo's edge.
        glsv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 250));
        // A 100 px drag across the 1000 px view moves the window by 0.1 of the photo, from 0.25 to
        // 0.35.
        glsv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 600, 250));
        // The offset is read after a drawn frame, so it is the value the renderer draws with.
        glsv.onDrawFrame(null);
        assertEquals(0.35f, (float) read(glsv.mainOverlay, "offsetX"), 1e-4);
        // Moving on to x = 1900 would push the window far past the edge; it stops at 0.5, where
        // the half-width window's right side meets the photo's edge (0.5 + 0.5 = 1).
        glsv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1900, 250));
        glsv.onTouchEvent(event(MotionEvent.ACTION_UP, 1900, 250));
        glsv.onDrawFrame(null);
        assertEquals(0.5f, (float) read(glsv.mainOverlay, "offsetX"), 1e-4);
        // The same mirror again keeps the pan; another one starts from the middle.
        assertCrop(glsv, mirror, 0.5f, 0f, 1f, 1f);
        // A fresh LRMirror starts centred at 0.25 again.
        assertCrop(glsv, new LRMirror(), 0.25f, 0f, 1f, 1f);
    }

    @Test
    public void aStickerIsAddedThenPickedMovedScaledAndTurnedByTouch() throws Exception {
        EditorBaseGLSV glsv = new EditorBaseGLSV(app, recorder);
        glsv.onSurfaceCreated(null, null);
        // What a GPU reports; the GL stand-in answers 0, and stickers need more than 8 units.
        glsv.maxTextureUnits = 16;
        glsv.density = 2048;
        glsv.onSurfaceChanged(null, 800, 800);
        // The sticker is loaded on the GL thread, so drain comes before the first entry of the
        // sticker manager's private overlays list is read.
        glsv.addSticker("thumbs/patterns/1.jpg");
        drain(glsv);
        Overlay sticker = (Overlay) ((List<?>) read(glsv.stickerManager, "overlays")).get(0);
        assertTrue(sticker instanceof StickerOverlay);

        // One finger drags it from the middle by (100, 50); it can be picked up where it now is.
        glsv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 400));
        // added is written only by onOverlayAdded, and it becomes null after a touch on empty
        // space at the end of this test, so this DOWN is what reported the picked sticker.
        assertSame(sticker, recorder.added);
        glsv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500, 450));
        glsv.onTouchEvent(event(MotionEvent.ACTION_UP, 500, 450));
        // The translation is the finger's movement in view pixels: 500 - 400 and 450 - 400.
        assertEquals(100f, sticker.getTranslateX(), 1e-3);
        assertEquals(50f, sticker.getTranslateY(), 1e-3);

        // Two fingers around it: spreading them twice as far doubles it, turning them turns it.
        glsv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 450));
        // POINTER_DOWN carries pointer index 1 in its index bits; both pointers are in the event.
        glsv.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 450, 600, 450));
        // The finger gap grows from 100 to 200 px with the midpoint still at (550, 450), and the
        // resulting factor of 2 is read through getFlipX.
        glsv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 450, 450, 650, 450));
        assertEquals(2f, sticker.getFlipX(), 1e-3);
        glsv.onTouchEvent(event(MotionEvent.ACTION_MOVE, 550, 350, 550, 550));
        assertEquals(Math.PI / 2, sticker.getRotation(), 1e-3);
        assertEquals(100f, sticker.getTranslateX(), 1e-3);

        // A touch on empty space selects nothing.
        glsv.onTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20));
        assertNull(recorder.added);
    }

    @Test
    public void saveRendersOneFrameWithoutSelectionAndHandsItToTheListener() throws Exception {
        EditorBaseGLSV glsv = new EditorBaseGLSV(app, recorder);
        // 600x400 view showing a 300x200 photo.
        start(glsv, 600, 400, photo(300, 200));
        // An ordinary frame hands no bitmap to the listener.
        glsv.onDrawFrame(null);
        assertNull(recorder.bitmap);
        // resetView sets capturing; the next frame is read back at the full surface size, 600x400,
        // and the flag is cleared again.
        glsv.resetView();
        assertTrue(glsv.capturing);
        glsv.onDrawFrame(null);
        assertEquals(600, recorder.bitmap.getWidth());
        assertEquals(400, recorder.bitmap.getHeight());
        assertTrue(!glsv.capturing);
    }

    @Test
    public void aPatternBackgroundIsPickedByTheLowBitsAndTheGlThreadCarriesOn() throws Exception {
        EditorBaseGLSV glsv = new EditorBaseGLSV(app, recorder);
        start(glsv, 400, 400, photo(200, 200));
        Object before = read(glsv.backgroundOverlay, "program");
        // The test checks only that the background program changes and that the GL thread still
        // answers the drain afterwards.
        glsv.setBackground(0x01000003);
        drain(glsv);
        assertNotEquals(before, read(glsv.backgroundOverlay, "program"));
    }

    @Test
    public void adjustmentsCommittedIntoThePhotoStartAgainFromNeutral() throws Exception {
        AdjustBaseGLSV glsv = new AdjustBaseGLSV(app, recorder);
        start(glsv, 400, 400, photo(200, 100));
        // Both values are moved off neutral before the commit.
        glsv.setContrast(1.6f);
        glsv.setVignette(0.4f);
        glsv.refresh();
        glsv.commitValues();
        drain(glsv);
        assertEquals(1f, glsv.getContrast(), 0);
        assertEquals(0f, glsv.getVignette(), 0);
        // After the commit the image is 400 wide, the size of the surface, not the 200 px width of
        // the photo.
        assertEquals(400f, glsv.mainOverlay.getImageWidth(), 0);
    }

    @Test
    public void cameraCropsThePreviewToTheViewAndHandsOverTheShot() throws Exception {
        CameraGLSV glsv = new CameraGLSV(app, recorder);
        // The view gets its 720x720 size before the surface exists; onRenderStart is expected as
        // soon as onSurfaceCreated has run.
        glsv.layout(0, 0, 720, 720);
        glsv.onSurfaceCreated(null, null);
        assertTrue(recorder.calls.contains("onRenderStart"));
        glsv.onSurfaceChanged(null, 720, 720);
        // A Robolectric camera with a landscape 1280x720 preview.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(1280, 720);
        camera.setParameters(parameters);
        glsv.setCamera(camera);
        glsv.onDrawFrame(null);
        // The 720x1280 upright preview shows its middle 720x720.
        assertEquals(1f, glsv.mainOverlay.getTextureWidth(), 1e-4);
        // Upright, the preview is 720x1280, so a square view uses its full width and 720 / 1280 =
        // 0.5625 of its height.
        assertEquals(0.5625f, glsv.mainOverlay.getTextureHeight(), 1e-4);
        assertNull(recorder.bitmap);
        // takePicture marks the next frame; that draw hands a 720 px wide bitmap to the listener.
        glsv.takePicture();
        glsv.onDrawFrame(null);
        assertEquals(720, recorder.bitmap.getWidth());
        // The surface lets go of the camera before the camera is released.
        glsv.setCamera(null);
        camera.release();
    }

    @Test
    public void collageCameraFillsOneCellPerShotAndHandsOverTheWholeCollageLast() throws Exception {
        CollageCameraGLSV glsv = new CollageCameraGLSV(app, recorder);
        glsv.layout(0, 0, 600, 600);
        glsv.onSurfaceCreated(null, null);
        glsv.onSurfaceChanged(null, 600, 600);
        // The NoEffect comes first in the array and the GeneralFC after it; the " 2/2" label after
        // the first shot shows this layout has two cells.
        glsv.setOperation(new IOperation[]{new NoEffect(), new GeneralFC(new int[]{2})});
        drain(glsv);
        glsv.takePicture();
        glsv.onDrawFrame(null);
        // A shot that leaves cells empty is reported as onBitmapReady(null); only the last shot
        // brings the 600 px collage.
        assertTrue(recorder.calls.contains("onBitmapReady:null"));
        assertEquals(" 2/2", glsv.getCurIndexLabel());
        glsv.takePicture();
        glsv.onDrawFrame(null);
        assertNotNull(recorder.bitmap);
        assertEquals(600, recorder.bitmap.getWidth());
    }

    /** As the helpers do: the photos are added when rendering starts, then the surface gets its size. */
    private void start(EditorBaseGLSV glsv, int width, int height, File photo) throws Exception {
        glsv.onSurfaceCreated(null, null);
        glsv.addImageOverlays(new File[]{photo});
        glsv.onSurfaceChanged(null, width, height);
        // Photo loading queued by addImageOverlays has run before the test reads anything.
        drain(glsv);
    }

    /**
     * Applies the mirror together with NoEffect and Frame("0"), drains and draws one frame, then
     * compares both offsets and both texture sizes, naming the mirror class in every message.
     */
    private void assertCrop(MirrorGLSV glsv, IMirror mirror, float offsetX, float offsetY,
                            float width, float height) throws Exception {
        glsv.setOperation(new IOperation[]{mirror, new NoEffect(), new Frame("0")});
        drain(glsv);
        glsv.onDrawFrame(null);
        String name = mirror.getClass().getSimpleName();
        assertEquals(name, offsetX, (float) read(glsv.mainOverlay, "offsetX"), 1e-4);
        assertEquals(name, offsetY, (float) read(glsv.mainOverlay, "offsetY"), 1e-4);
        assertEquals(name, width, glsv.mainOverlay.getTextureWidth(), 1e-4);
        assertEquals(name, height, glsv.mainOverlay.getTextureHeight(), 1e-4);
    }

    private File photo(int width, int height) throws Exception {
        // The file name comes from the size, so photos of equal size overwrite one another in the
        // cache dir.
        File file = new File(app.getCacheDir(), "photo" + width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits until the GL thread has run everything queued so far. */
    private static void drain(GLSurfaceView view) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The GL queue runs events in order, so once this one counts down, everything queued
        // before it has run; after 10 s without that, the test fails with "GL thread stopped".
        view.queueEvent(latch::countDown);
        assertTrue("GL thread stopped", latch.await(10, TimeUnit.SECONDS));
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent event(int action, float... xy) {
        // Integer division drops an unpaired last value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so pointer index 1 in POINTER_DOWN is id 1.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time 0, no meta or button state, precision 1, device, edge flags, source
        // and flags all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Looks from the runtime class up through each superclass and returns the first field with
     * that name, so a subclass field hides one of the same name higher up; it throws
     * NoSuchFieldException when none has it.
     */
    private static Object read(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Callbacks may come from the GL thread while the test thread reads, so the list is
     * copy-on-write and the fields are volatile.
     */
    private static class Recorder implements GLSVListener {
        final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
        volatile Bitmap bitmap;
        volatile Overlay added;

        public void onOverlaySelected(Overlay overlay) {
            calls.add("onOverlaySelected");
        }

        public void onOverlayAdded(Overlay overlay) {
            added = overlay;
        }

        public void onOverlayRemoved(Overlay overlay) {
        }

        public void onBitmapReady(Bitmap bitmap) {
            // A null bitmap is recorded as a call but never overwrites the last real bitmap; the
            // collage test needs both.
            calls.add("onBitmapReady:" + (bitmap == null ? "null" : "bitmap"));
            if (bitmap != null) {
                this.bitmap = bitmap;
            }
        }

        public void onEditCanceled() {
        }

        public void onRenderStart() {
            calls.add("onRenderStart");
        }

        public void onRenderEnd() {
            calls.add("onRenderEnd");
        }

        public void onSurfaceChanged(int width, int height) {
        }
    }
}
