/*
 * Subclasses Glide's RequestManager so that loads start GlideRequest builders and stored options
 * are GlideOptions. The as method builds the GlideRequest directly. The casts in the other
 * overrides succeed only for builders that the base creates through as.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose loads return {@link GlideRequest} and whose options are kept as
 * {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(
            Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * Builds typed requests for this manager, passing this manager, its glide and its context to
     * the package-private GlideRequest constructor.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType) {
        return new GlideRequest<>(glide, this, resourceType, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * Starts a Drawable request for a path or URL string; the Uri and Integer overloads below do
     * the same for those sources.
     */
    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }


    /**
     * Keeps the stored options as GlideOptions: a plain RequestOptions is copied into a new
     * GlideOptions through apply, while a GlideOptions is stored as given.
     */
    @Override
    protected void setRequestOptions(RequestOptions toAdd) {
        if (toAdd instanceof GlideOptions) {
            super.setRequestOptions(toAdd);
        } else {
            // wrap plain options so they are stored as GlideOptions
            super.setRequestOptions(new GlideOptions().apply(toAdd));
        }
    }
}
