/*
 * Runs a home screen with a random background that pages through the .jpg files in the public
 * DCIM/Camera folder. Its buttons start the camera, the system picker, the gallery or a settings
 * popup. A photo picked from the system picker, or shared in with ACTION_SEND, is resolved to a
 * File and handed to editPhoto. editPhoto opens the filter editor with that source and a new
 * timestamped output path in app storage. Back must be pressed twice within two seconds to leave.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.FileUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HomeUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity
        extends FragmentActivity
        implements PopupMenu.OnMenuItemClickListener
{
    /**
     * Set by the first back press and cleared by a delayed task two seconds later; onBackPressed
     * only exits while it is true.
     */
    protected boolean backPressedOnce;
    private PhotoAdapter photoAdapter;
    /**
     * Raw list of File objects from loadPhotoFiles; the adapter casts each element to File, so
     * adding anything else would throw in getItem.
     */
    protected List photoList;
    private ViewPager photosPager;
    private PopupMenu popupMenu;

    /**
     * Pages one PhotoFragment per file; the state pager adapter can drop and rebuild fragments, so
     * each one is recreated from photoList by position.
     */
    class PhotoAdapter
            extends FragmentStatePagerAdapter
            implements ViewPager.OnPageChangeListener
    {

        public PhotoAdapter(FragmentManager fm)
        {
            super(fm);
        }

        public Fragment getItem(int position)
        {
            return PhotoFragment.newInstance((File) photoList.get(position));
        }

        public int getCount()
        {
            return photoList.size();
        }

        /**
         * Asks the fragment to show its image each time the pager checks its position, then keeps
         * the default answer, so pages are redrawn in place instead of being replaced.
         */
        public int getItemPosition(Object object)
        {
            ((PhotoFragment) object).showImage();
            return super.getItemPosition(object);
        }

        public void onPageScrollStateChanged(int state)
        {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        public void onPageSelected(int position)
        {
        }
    }

    protected void openCamera()
    {
        startActivity(new Intent(this, CameraCollageSActivity.class));
    }

    protected void openGallery()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 101 is matched in onActivityResult; the chooser wraps the GET_CONTENT
        // intent so the user picks which app supplies the photo.
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), 101);
    }

    protected void openGalleryWithUri(Uri uri)
    {
        Intent intent = new Intent(this, GalleryActivity.class);
        if (uri != null) {
            // The Uri path is used directly as a file path here, without the FileUtils resolution
            // applied to picked photos.
            intent.putExtra("INTENT_FILE", new File(uri.getPath()));
        }
        startActivity(intent);
    }

    protected List loadPhotoFiles()
    {
        // Only .jpg matches from this folder are listed, and a null result from the listing gives
        // an empty list, so callers never get null.
        File file = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
        List arrayList = new ArrayList();
        List<File> listFileSufix = AppUtils.listFilesWithSuffix(file, ".jpg");
        if (listFileSufix != null)
        {
            arrayList.addAll(listFileSufix);
        }
        return arrayList;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // -1 is Activity.RESULT_OK; cancelled or failed picks return here without touching data.
        if (resultCode != -1)
        {
            return;
        }
        if (requestCode == 101) {
            Uri uri = data.getData();
            String path;
            File file = null;
            if (uri != null) {
                path = FileUtils.getPath(this, uri);
                if (path != null) {
                    file = new File(path);
                }
            } else {
                AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
            }
            // editPhoto ignores a null file, so an empty Uri or an unresolvable path ends without
            // opening the editor.
            editPhoto(file);
        }
    }

    public void onBackPressed()
    {
        // A second press within the two-second window exits normally.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
            // 17 is Gravity.CENTER, which places the toast in the middle of the screen.
            toast.setGravity(17, 0, 0);
            toast.show();
            // Clears the flag after 2000 ms, so a later single press shows the toast again instead
            // of exiting.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Dispatches home buttons by view id. The more button opens GalleryActivity with no starting
     * file, and the gift button shows the popup built in onCreate.
     */
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.bt_home_camera) {
            openCamera();
            return;
        } else if (id == R.id.bt_home_gallery) {
            openGallery();
            return;
        } else if (id == R.id.bt_home_more) {
            openGalleryWithUri((Uri) null);
            return;
        } else if (id == R.id.bt_home_gift) {
            popupMenu.show();
            return;
        } else {
            return;
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        Uri data;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        AppUtils.initInstance(this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.home_rl);
        TypedArray taa = getResources().obtainTypedArray(R.array.bgImages);
        // Picks a random entry from the bgImages array, with -1 as the fallback when an entry
        // holds no resource id; recycle then frees the typed array.
        relativeLayout.setBackgroundResource(taa.getResourceId(new Random().nextInt(taa.length()), -1));
        taa.recycle();

        photoList = loadPhotoFiles();
        // When photos exist the pager shows them; when there are none the ad view is shown in its
        // place.
        if (photoList != null && photoList.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            photosPager = (ViewPager) findViewById(R.id.photos_pager);
            photoAdapter = new PhotoAdapter(getSupportFragmentManager());
            photosPager.setAdapter(photoAdapter);
            // Math.random() is below 1, so the cast gives a page from 0 to size-1; for example, 5
            // files and 0.83 give 4.15, which becomes page 4.
            photosPager.setCurrentItem((int) (((double) photoList.size()) * Math.random()));
        } else {
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }
        popupMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        popupMenu.inflate(R.menu.activity_main_popup);
        popupMenu.setOnMenuItemClickListener(this);
        Intent intent = getIntent();
        // Handles images shared into the app: the action must be SEND and the MIME type must
        // contain image/.
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction()) && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
            // Any failure while resolving the shared file is swallowed, leaving the home screen
            // open with no editor started.
            try {
                data = intent.getData();
                File file = null;
                if (data != null) {
                    // If getPath returns null, file stays null and the ClipData fallback is tried.
                    String dataPath = FileUtils.getPath(this, data);
                    if (dataPath != null) {
                        file = new File(dataPath);
                    }
                }
                // Falls back to the first ClipData item; the API 16 check guards getClipData,
                // which older platforms lack.
                if (file == null && Build.VERSION.SDK_INT >= 16 && intent.getClipData() != null) {
                    String path = FileUtils.getPath(this, intent.getClipData().getItemAt(0).getUri());
                    if (path != null) {
                        file = new File(path);
                    }
                }
                if (file != null) {
                    editPhoto(file);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Each popup item delegates to HomeUtils; the method returns true for every id, including
     * unmatched ones, marking the click as handled.
     */
    public boolean onMenuItemClick(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.btn_rate) {
            HomeUtils.rateApp(this);
        } else if (id == R.id.btn_contact) {
            HomeUtils.contactUs(this);
        } else if (id == R.id.btn_instagram) {
            HomeUtils.openInstagram(this);
        } else if (id == R.id.btn_share) {
            HomeUtils.shareApp(this);
        } else if (id == R.id.btn_more_apps) {
            HomeUtils.moreApps(this);
        }
        return true;
    }

    public void editPhoto(File file)
    {
        if (file != null)
        {
            Intent intent = new Intent(this, PhotoFiltersBaseActivity.class);
            // The editor receives the source as a one-element array, plus a separate output file
            // in the app storage directory named from the current time with a .jpg suffix.
            intent.putExtra("INTENT_FILES", new File[]{file});
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg"));
            startActivity(intent);
        }
    }


}
