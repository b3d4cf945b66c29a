/*
 * Boots the application from the manifest under Robolectric and checks that startup registered the
 * instance and initialised the image loader, the utility library, Paper storage and the stored
 * installation time, then that opening an activity sets the foreground flag.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void bootsFromTheManifestWithEveryLibrary() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // Each check here depends on the application's onCreate having already run when
        // Robolectric created the application.
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(app, com.blankj.utilcode.util.Utils.getApp());
        // A write followed by a read of the same key proves Paper was given a context and can
        // store data.
        Paper.book().write("key", "value");
        assertEquals("value", Paper.book().read("key"));
        assertNotNull(Utils.getAppPrefString(app, "installation_time"));

        // The system starts the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Setting up an activity moves the process lifecycle to started, and idling the main
        // looper delivers the posted lifecycle callbacks before the flag is read.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.isInForeground);
    }
}
