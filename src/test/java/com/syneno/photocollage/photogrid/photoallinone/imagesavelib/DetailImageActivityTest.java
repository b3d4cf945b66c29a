package com.syneno.photocollage.photogrid.photoallinone.imagesavelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DetailImageActivityTest {

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "PhotoEditor/saved.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.openDetailImage(caller, file.getAbsolutePath(), null);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), opened.getComponent().getClassName());

        DetailImageActivity detail = Robolectric.buildActivity(DetailImageActivity.class, opened).setup().get();
        assertNotNull(((ImageView) detail.findViewById(R.id.imageViewDetail)).getDrawable());

        detail.findViewById(R.id.buttonShare).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = detail.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }
}
