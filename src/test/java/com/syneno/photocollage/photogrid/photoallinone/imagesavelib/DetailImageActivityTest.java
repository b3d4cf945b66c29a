/*
 * Checks the saved-image detail screen for both ways Utility.openDetailImage takes a picture: one
 * pass gives a file path, the other the file's uri string. Each pass writes an 8×8 red JPEG, has a
 * bare activity call openDetailImage and builds the detail screen from the intent it started. It
 * then checks the shown bitmap's pixel and presses share. The shared content uri is read back and
 * compared byte for byte with the file.
 */
package com.syneno.photocollage.photogrid.photoallinone.imagesavelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailImageActivityTest {
    /**
     * Opaque red in ARGB form.
     */
    private static final int RED = 0xFFFF0000;

    /** Saves a red JPEG, opens the detail screen as the editors do, and checks what it shows and shares. */
    private void showsAndShares(boolean byUri) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "PhotoEditor/saved.jpg");
        // mkdirs creates the PhotoEditor folder the file is written into.
        file.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100, JPEG may shift colours slightly, which is why the pixel check
            // below uses ranges.
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A plain activity is enough to stand in for the editor that calls openDetailImage.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (byUri) Utility.openDetailImage(caller, "", Uri.fromFile(file).toString());
        else Utility.openDetailImage(caller, file.getAbsolutePath(), "");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        DetailImageActivity detail = Robolectric.buildActivity(DetailImageActivity.class, opened).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageViewDetail)).getDrawable();
        int pixel = shown.getBitmap().getPixel(4, 4);
        // The red channel must be above 240 and green and blue below 16, which allows for JPEG
        // error.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);

        detail.findViewById(R.id.buttonShare).performClick();
        // Share goes through a chooser, so the send intent is unwrapped from EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(detail.getPackageName() + ".provider", shared.getAuthority());
        try (InputStream in = detail.getContentResolver().openInputStream(shared)) {
            // The content the provider returns must be the file's exact bytes.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** One test: FileProvider keeps the first test's storage roots for the whole JVM. */
    @Test
    public void showsAndSharesAFileGivenByPathOrByUri() throws Exception {
        // The path form runs first, then the uri form, on the same file location.
        showsAndShares(false);
        showsAndShares(true);
    }
}
