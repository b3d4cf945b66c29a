package com.syneno.photocollage.photogrid.photoallinone.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide loads that return the application's {@link GlideRequests}.
 *
 * @see com.bumptech.glide.Glide
 */
public final class GlideApp {

    /**
     * @see Glide#with(Context)
     */
    public static GlideRequests with(Context context) {
        // Relies on the registered request manager factory producing GlideRequests; otherwise this
        // cast throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }
}
