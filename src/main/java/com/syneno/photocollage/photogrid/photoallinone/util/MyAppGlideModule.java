/*
 * Glide's app module; returning false stops Glide from reading modules declared in the manifest.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
