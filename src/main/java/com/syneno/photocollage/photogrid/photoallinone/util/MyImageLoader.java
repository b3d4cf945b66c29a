/*
 * Static helpers that start Glide loads into ImageViews or custom targets, from URL strings,
 * files, asset paths and resource ids. They differ in disk caching (ALL or NONE), cross-fade,
 * quarter-size thumbnails, a loading placeholder, fixed sizes, and the decoded type (Drawable, GIF
 * or Bitmap). Some build through plain Glide.with with RequestOptions, others through
 * GlideApp.with and the typed GlideRequest setters. Most use MyApplication.getAppContext as the
 * context, while loadResourceWithContext takes the caller's.
 */
package com.syneno.photocollage.photogrid.photoallinone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

import java.io.File;

public class MyImageLoader {
    /**
     * Delivers the loaded Drawable, with cross-fade and full disk caching, to simpleTarget rather
     * than to an ImageView.
     */
    public static void loadUrlIntoTarget(String path, ImageView view, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(MyApplication.getAppContext())
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(simpleTarget);
    }

    /**
     * Uses disk strategy NONE while the other helpers use ALL; changing one changes caching only
     * for local files here.
     */
    public static void loadFileWithThumbnail(File file, ImageView view){
        // thumbnail(0.25f) first shows a copy at a quarter of the target size, for example 100 by
        // 100 for a 400 by 400 view.
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .thumbnail(0.25f)
                .into(view);
    }

    /**
     * Same load through GlideApp, where diskCacheStrategy is a typed setter instead of apply with
     * RequestOptions.
     */
    public static void loadUrl(String path, ImageView view){
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * override(100, 100) fixes the full load at 100 by 100, so the quarter-size thumbnail comes
     * out at 25 by 25.
     */
    public static void loadUrlThumbnail(String path, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .override(100, 100)
                .into(view);
    }

    /**
     * Unlike loadFileWithThumbnail, this caches both the source and the result on disk.
     */
    public static void loadFile(File file, ImageView view){
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .thumbnail(0.25f)
                .into(view);
    }

    /**
     * R.drawable.ic_loading_white shows as the placeholder until the image arrives.
     */
    public static void loadUrlWithPlaceholder(String path, ImageView view){
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .placeholder(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * Uses the caller's Context for Glide.with instead of MyApplication.getAppContext, so Glide
     * ties the request to that context, such as an Activity's lifecycle.
     */
    public static void loadResourceWithContext(Context context, int resource, ImageView view) {
        Glide.with(context)
                .load(resource)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(view);
    }
    /**
     * resource is a drawable resource id; same settings as loadResourceWithContext, but built
     * through GlideApp.
     */
    public static void loadResource(int resource, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    public static void loadResourceWithPlaceholder(int resource, ImageView view){
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .placeholder(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * asGif switches the request to the GIF resource type before load.
     */
    public static void loadGifUrl(String path, ImageView view) {
        // noTransformation keeps the frames free of the center-crop or fit-center scaling that the
        // view would otherwise add.
        Glide.with(MyApplication.getAppContext())
                .asGif()
                .load(path)
                .apply(RequestOptions.noTransformation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(view);
    }

    /**
     * asBitmap switches the request to Bitmap before load so the target gets a Bitmap.
     */
    public static void loadBitmapIntoTarget(String url, SimpleTarget<Bitmap> target){
        // noTransformation leaves the Bitmap as decoded, with no crop or fit applied.
        Glide.with(MyApplication.getAppContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.noTransformation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(target);
    }

    /**
     * Same as loadBitmapIntoTarget, for a drawable resource id.
     */
    public static void loadResourceBitmapIntoTarget(int resource, SimpleTarget<Bitmap> target) {
        Glide.with(MyApplication.getAppContext())
                .asBitmap()
                .load(resource)
                .apply(RequestOptions.noTransformation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(target);
    }

    /**
     * newWidth and newHeight replace the view's measured size; no disk strategy is set, so Glide's
     * default caching applies.
     */
    public static void loadUrlResized(String url, ImageView view, int newWidth, int newHeight) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .override(newWidth, newHeight)
                .into(view);
    }

    /**
     * Resource-id version of loadUrlResized.
     */
    public static void loadResourceResized(int resource, ImageView view, int newWidth, int newHeight) {
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .override(newWidth, newHeight)
                .into(view);
    }

    /**
     * Remote thumbnails of the editor's operation lists.
     */
    public static void displayImage(String url, ImageView view) {
        // Delegates to loadUrl, so the image gets the cross-fade and full disk caching.
        loadUrl(url, view);
    }

    /**
     * Grid icons and frame previews: an asset path (file:///android_asset/...) or a URL.
     */
    public static void loadImage(String path, ImageView view) {
        // No transition here, so the image appears without the cross-fade.
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * Icons bundled in the assets (file:///android_asset/...); they are read from the APK, so
     * nothing goes to the disk cache.
     */
    public static void loadAssetIcon(String assetPath, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(assetPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
    }

    /**
     * A drawable resource shown as it is, without the cross-fade.
     */
    public static void loadStaticImage(int resource, ImageButton view) {
        // ImageButton extends ImageView, so Glide loads into it the same way.
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
}
