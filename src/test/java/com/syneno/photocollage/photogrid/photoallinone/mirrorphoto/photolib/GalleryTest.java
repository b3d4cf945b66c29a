/*
 * Follows the saved photos screens: the home header opens the gallery, the gallery opens a pager
 * of photos, and the pager sends the shown photo to the mirror, shape and adjust editors, shares
 * it and deletes it. Photos are copied into the output folder under numeric names and found again
 * through AppUtils.listFilesWithSuffix, which also gives the order the gallery pages in. A second
 * test checks that a gallery opened with a fresh capture forwards straight to that photo's page.
 * Intents are caught with sent and started by hand, so each screen is checked separately.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import static com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import androidx.core.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.DetailImageActivity;
import com.syneno.photocollage.photogrid.photoallinone.item.PhotoEditorItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.PhotoEditorDelegate;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyGalleryActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyPhotoShapeBaseActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import ly.img.android.ui.activities.PhotoEditorActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void savedPhotosArePagedSharedEditedAndDeleted() throws Exception {
        // as on a device, the public photo folders lie in the external storage the app shares from
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        ((java.util.Map) read(FileProvider.class, "sCache")).clear();
        // The app's photos folder is the parent of the output file.
        File dir = output().getParentFile();
        for (int i = 1; i <= 3; i++) {
            // Three photos, 1001 to 1003, in different colours so their files differ.
            Files.copy(photo("p" + i + ".jpg", Color.rgb(60 * i, 90, 200)).toPath(), new File(dir, "100" + i + ".jpg").toPath());
        }
        // the home's Photo Editor header opens the gallery
        android.app.Activity home = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The home's header row is inflated and bound in a plain activity; its edit button sends
        // the gallery intent.
        View row = LayoutInflater.from(home).inflate(new PhotoEditorDelegate().getItemViewLayoutId(), null);
        new PhotoEditorDelegate().convert(new ViewHolder(row), new PhotoEditorItem(), 0);
        row.findViewById(R.id.buttonPhotoEdit).performClick();
        Intent open = sent(home);
        assertEquals(MyGalleryActivity.class.getName(), open.getComponent().getClassName());

        MyGalleryActivity gallery = start(MyGalleryActivity.class, open);
        GridView grid = gallery.findViewById(R.id.gallery_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking position 1 opens the pager on page 1.
        grid.performItemClick(null, 1, 1);
        Intent page = sent(gallery);
        assertEquals(MyPhotoEditorActivity.class.getName(), page.getComponent().getClassName());

        MyPhotoEditorActivity photos = start(MyPhotoEditorActivity.class, page);
        ViewPager pager = photos.findViewById(R.id.photos_pager);
        assertEquals(1, pager.getCurrentItem());
        // The second file of the listing is the one on page 1, and it must be the INTENT_FILE sent
        // to the mirror editor.
        File second = AppUtils.listFilesWithSuffix(dir, "").get(1);
        photos.findViewById(R.id.btn_edit).performClick();
        Intent mirror = sent(photos);
        assertEquals(MirrorEditorActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals(second, mirror.getSerializableExtra("INTENT_FILE"));
        photos.findViewById(R.id.btn_shape_edit).performClick();
        assertEquals(MyPhotoShapeBaseActivity.class.getName(), sent(photos).getComponent().getClassName());
        photos.findViewById(R.id.btn_adjust).performClick();
        // The adjust intent is kept and started at the end, after the deletion.
        Intent adjust = sent(photos); // the photo editor of the editing library

        pager.setCurrentItem(2);
        // idle lets the page change settle before share and delete act on page 2.
        idle();
        photos.findViewById(R.id.btn_share).performClick();
        assertEquals(DetailImageActivity.class.getName(), sent(photos).getComponent().getClassName());
        File third = AppUtils.listFilesWithSuffix(dir, "").get(2);
        photos.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        // Delete asks first; once confirmed, the third file is gone and the pager finishes.
        assertFalse(third.exists());
        assertTrue(photos.isFinishing());

        // the photo edited there is saved among the app's photos
        start(PhotoEditorActivity.class, adjust).findViewById(ly.img.android.R.id.imgly_save_button).performClick();
        GridView again = start(MyGalleryActivity.class, open).findViewById(R.id.gallery_gv);
        assertEquals(3, again.getAdapter().getCount());
    }

    @Test
    public void aFreshCaptureOpensAtOnceAmongTheSavedPhotos() throws Exception {
        File dir = output().getParentFile();
        // The capture is named 2000 and an older photo 1000, so the capture does not take the
        // first place in the listing by chance.
        File shot = new File(dir, "2000.jpg");
        Files.copy(photo("shot.jpg").toPath(), shot.toPath());
        Files.copy(photo("old.jpg").toPath(), new File(dir, "1000.jpg").toPath());
        GalleryActivity gallery = start(GalleryActivity.class, new Intent().putExtra("INTENT_FILE", shot));
        Intent page = sent(gallery);
        // The position sent is the shot's index in the listing, or -1 if INTENT_POSITION is
        // missing.
        assertEquals(AppUtils.listFilesWithSuffix(dir, "").indexOf(shot), page.getIntExtra("INTENT_POSITION", -1));
    }
}
