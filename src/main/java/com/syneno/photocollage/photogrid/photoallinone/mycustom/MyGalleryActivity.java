package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.GalleryActivity;

/**
 * The app's saved-photo gallery, as the cameras and the home Photo Editor header open it.
 */
public class MyGalleryActivity extends GalleryActivity {
}
