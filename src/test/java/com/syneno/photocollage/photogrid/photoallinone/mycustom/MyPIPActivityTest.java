/*
 * Runs MyPIPActivity under Robolectric with native graphics and checks what it draws by reading
 * pixels from the bitmaps of its ImageViews. open passes a photo path in the intent and waits
 * until the composite, the movable sharp photo and the frame all have bitmaps. The tests then
 * cover the blurred composite with its cut-out, picking frames from the horizontal strip,
 * downloading a PIP through CategoryPIPImagesActivity and keeping it in Paper, changing and
 * editing the foreground photo, saving, and sharing. open and installConfig set the controller,
 * screen and server fields, and tearDown releases them; installConfig must run before open so that
 * list links resolve.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static com.syneno.photocollage.photogrid.photoallinone.mycustom.EditorTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.corebase.sh;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.CategoryPIPImagesActivity;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPSubCategory;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.paperdb.Paper;
import ly.img.android.ui.activities.PhotoEditorActivity;
import server.StandInServer;

/** The PIP editor as the home Pip tile opens it with a picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPIPActivityTest {
    /**
     * Opaque ARGB colours for the checkered photo and for the near comparisons.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    private ActivityController<MyPIPActivity> controller;
    private MyPIPActivity screen;
    private StandInServer server;

    @After
    public void tearDown() {
        // Skips the lifecycle when the test has already destroyed the activity itself; controller
        // and screen are always set together.
        if (controller != null && !screen.isDestroyed()) controller.pause().stop().destroy();
        // Only installConfig starts a server.
        if (server != null) server.stop();
    }

    /** A photo of red and blue 8-pixel squares, as the picker hands it to Home. */
    private static File checkered() throws Exception {
        // The ARGB_8888 bitmap is 160 pixels square, which is 20 squares per side; (x/8 + y/8) % 2
        // gives (0,0) red, (8,0) blue and (8,8) red again.
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 160; y++)
            for (int x = 0; x < 160; x++) bitmap.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? RED : BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "checkered.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts colours slightly, so the assertions compare with near
            // rather than exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Opens the editor with the extra Home's openPipFile puts, and waits for the composite. */
    private void open(File photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPIPActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH_KEY, photo.getAbsolutePath());
        // setup() takes the activity through create, start, resume and visible before the test
        // touches it.
        controller = Robolectric.buildActivity(MyPIPActivity.class, intent).setup();
        screen = controller.get();
        // All three bitmaps must be present before a test may read pixels.
        waitFor("the composite", () -> result() != null && image(R.id.iv_mov) != null && image(R.id.mFrameIv) != null);
    }

    private ImageView view(int id) {
        return screen.findViewById(id);
    }

    private Bitmap image(int id) {
        Drawable drawable = view(id).getDrawable();
        // A view with no drawable, or with one that is not a BitmapDrawable, gives null, and open
        // keeps waiting.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The pixel of a view's image at a place given in fractions of its size; 0 while none is shown. */
    private int pixel(int id, float fx, float fy) {
        Bitmap bitmap = image(id);
        // Fractions are scaled by size minus one so that 1 hits the last pixel; with width 160, fx
        // 0.5 gives (int)(159 × 0.5) = 79.
        return bitmap == null ? 0 : bitmap.getPixel((int) ((bitmap.getWidth() - 1) * fx), (int) ((bitmap.getHeight() - 1) * fy));
    }

    private Bitmap result() {
        return image(R.id.imageview_id);
    }

    /**
     * Alpha is ignored, and each colour channel must be within 49. For example, 0xFFFFB300 against
     * (230, 190, 20) gives differences of 25, 11 and 20, so the two are near.
     */
    private static boolean near(int color, int pixel) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 50 && Math.abs(Color.green(pixel) - Color.green(color)) < 50
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 50;
    }

    @Test
    public void photoIsBlurredBehindWithTheFrameShapeCutOutAndTheSharpPhotoMoves() throws Exception {
        open(checkered());
        Bitmap result = result();
        // Corners keep the blurred photo: red and blue squares are mixed into purple.
        int corner = result.getPixel(4, 4);
        // Alpha 255 means the blurred background is opaque at the corner.
        assertEquals(255, Color.alpha(corner));
        assertTrue(Color.red(corner) > 60 && Color.blue(corner) > 60);
        // The default frame's shape (a circle) is cut out in the middle.
        assertEquals(0, Color.alpha(pixel(R.id.imageview_id, 0.5f, 0.5f)));
        // The frame itself shows over it.
        assertTrue(near(0xFFFFB300, pixel(R.id.mFrameIv, 0.5f, 0.01f)));
        // The sharp photo shows through the cut-out and follows a drag.
        assertTrue(near(RED, pixel(R.id.iv_mov, 0.02f, 0.02f)));
        View photo = view(R.id.iv_mov);
        // The assertions expect the sharp photo's translation to equal the drag's 30 and 20,
        // within a pixel.
        drag(screen.findViewById(R.id.rlCaptureView), 100, 100, 30, 20);
        assertEquals(30f, photo.getTranslationX(), 1f);
        assertEquals(20f, photo.getTranslationY(), 1f);
    }

    /** Stores the stand-in server's config the way the splash screen does, so list links resolve. */
    private void installConfig() throws Exception {
        // Port 0 lets the server pick a free port, and start returns the port it chose.
        server = new StandInServer("127.0.0.1", 0);
        String base = "http://127.0.0.1:" + server.start();
        String config;
        try (InputStream in = new URL(base + "/config").openStream()) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the UAPPS object of the served config is stored.
        sh.getInstance(RuntimeEnvironment.getApplication()).storeString(sh.UAPPS, new JSONObject(config).getJSONObject(sh.UAPPS).toString());
        // A one-element array lets the anonymous listener record its outcome; either a response or
        // an error ends the wait.
        Object[] done = new Object[1];
        APIServiceWrapper.getInstance(RuntimeEnvironment.getApplication()).getConfig(base + "/app", new ParsedRequestListener<ConfigResponse>() {
            @Override
            public void onResponse(ConfigResponse response) {
                done[0] = response;
            }

            @Override
            public void onError(ANError anError) {
                done[0] = anError;
            }
        });
        waitFor("the app config", () -> done[0] != null);
        // A non-null config shows that getConfig stored what it fetched.
        assertNotNull(MyApplication.loadConfig());
    }

    @Test
    public void framesApplyWithoutAPhoto() throws Exception {
        // With no intent there is no photo path, so only the frame is shown.
        controller = Robolectric.buildActivity(MyPIPActivity.class).setup();
        screen = controller.get();
        RecyclerView strip = screen.findViewById(R.id.horizontalRecyclerView);
        // Count minus frameIds.length plus one is the second bundled frame, whatever downloaded
        // entries come first: with no extras it is 1, and with one kept PIP at index 0 it is 2.
        clickItem(strip, strip.getAdapter().getItemCount() - Utils.frameIds.length + 1);
        waitFor("the second frame", () -> near(0xFF8E24AA, pixel(R.id.mFrameIv, 0.5f, 0.01f)));
    }

    @Test
    public void bundledFramesAndDownloadedPipsAreAppliedAndKeptForTheNextVisit() throws Exception {
        installConfig();
        open(checkered());
        RecyclerView strip = screen.findViewById(R.id.horizontalRecyclerView);
        // Before any download, the strip holds only the bundled frames.
        assertEquals(Utils.frameIds.length, strip.getAdapter().getItemCount());

        Bitmap before = result();
        clickItem(strip, 1);
        // The identity check requires a newly built composite bitmap, not only a changed frame.
        waitFor("the second frame", () -> result() != before && near(0xFF8E24AA, pixel(R.id.mFrameIv, 0.5f, 0.01f)));
        assertEquals(0, Color.alpha(pixel(R.id.imageview_id, 0.5f, 0.5f)));

        view(R.id.ivDownload).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 98 is the code the download list is started with.
        assertEquals(98, started.requestCode);
        assertEquals(CategoryPIPImagesActivity.class.getName(), started.intent.getComponent().getClassName());
        CategoryPIPImagesActivity list = Robolectric.buildActivity(CategoryPIPImagesActivity.class, started.intent).setup().get();
        RecyclerView pips = list.findViewById(R.id.recyclerViewContent);
        // The test expects four PIPs from the served list.
        waitFor("the PIP list", () -> pips.getAdapter().getItemCount() == 4);
        clickItem(pips, 2);
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(picked.getStringExtra("original_url").endsWith("/img/c_00838f.png"));
        // Picking an item finishes the list with RESULT_OK and stores the chosen sub-category
        // under Utils.MyPaper.folderName, so exactly one is kept.
        ArrayList<PIPSubCategory> kept = Paper.book().read(Utils.MyPaper.folderName);
        assertEquals(1, kept.size());

        // Hands the list's result back to the editor, as the system would on return.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, picked);
        // CENTER_INSIDE on the composite view marks a downloaded PIP being shown, unlike a bundled
        // frame.
        waitFor("the downloaded PIP", () -> view(R.id.imageview_id).getScaleType() == ImageView.ScaleType.CENTER_INSIDE
                && near(0xFF00838F, pixel(R.id.mFrameIv, 0.5f, 0.5f)));
        assertEquals(1 + Utils.frameIds.length, strip.getAdapter().getItemCount());

        // A fresh activity must rebuild the strip from the kept list, with the kept PIP at index
        // 0.
        controller.pause().stop().destroy();
        open(checkered());
        strip = screen.findViewById(R.id.horizontalRecyclerView);
        assertEquals(1 + Utils.frameIds.length, strip.getAdapter().getItemCount());
        clickItem(strip, 0);
        waitFor("the kept PIP", () -> view(R.id.imageview_id).getScaleType() == ImageView.ScaleType.CENTER_INSIDE);
    }

    @Test
    public void foregroundPhotoIsChangedFromThePicker() throws Exception {
        open(checkered());
        screen.findViewById(R.id.tvChangeFG).performClick();
        // answer replies with request code 99 and a blue 80×80 photo, and gives back the chooser
        // that was started; its EXTRA_INTENT holds the GET_CONTENT request.
        Intent chooser = answer(screen, 99, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("blue", 80, 80, BLUE))));
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        waitFor("the new photo", () -> near(BLUE, pixel(R.id.iv_mov, 0.5f, 0.5f)));
    }

    @Test
    public void effectGoesThroughThePhotoEditorAndReplacesThePhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(photo("red", 80, 80, RED));
        Bitmap before = image(R.id.iv_mov);
        screen.findViewById(R.id.tvEffectFG).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 100 is the code the photo editor is started with.
        assertEquals(100, editing.requestCode);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editing.intent).setup().get();
        // Saves with no edits applied.
        editor.findViewById(ly.img.android.R.id.imgly_save_button).performClick();
        Intent edited = shadowOf(editor).getResultIntent();
        assertTrue(((Uri) edited.getParcelableExtra("RESULT_IMAGE_URI")).getPath().contains("result_"));
        shadowOf(screen).receiveResult(editing.intent, shadowOf(editor).getResultCode(), edited);
        // The photo counts as replaced only when iv_mov holds a different bitmap object.
        waitFor("the edited photo", () -> image(R.id.iv_mov) != before);
        assertTrue(near(RED, pixel(R.id.iv_mov, 0.5f, 0.5f)));
    }

    @Test
    public void saveWritesTheJpegAndOpensTheDetailScreen() throws Exception {
        open(checkered());
        view(R.id.btnSave).performClick();
        // peek leaves the intent queued, so the next line still gets it.
        waitFor("the detail screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        String path = detail.getStringExtra("imagePath");
        assertTrue(path.endsWith("_pip.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile fills options.outMimeType, which shows the file is really a JPEG.
        Bitmap saved = BitmapFactory.decodeFile(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        View capture = screen.findViewById(R.id.rlCaptureView);
        // The saved image has the size of rlCaptureView, so the whole capture view is rendered.
        assertEquals(capture.getWidth(), saved.getWidth());
        assertEquals(capture.getHeight(), saved.getHeight());
    }

    @Test
    public void shareSendsTheRenderedJpeg() throws Exception {
        open(checkered());
        view(R.id.btnShare).performClick();
        waitFor("the share sheet", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The started activity is a chooser wrapping the ACTION_SEND intent.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("_pip.jpg"));
        // The FileProvider's "external" root is the external storage directory.
        File sent = new File(Environment.getExternalStorageDirectory(), stream.getPath().substring("/external/".length()));
        assertNotNull(BitmapFactory.decodeFile(sent.getAbsolutePath()));
    }
}
