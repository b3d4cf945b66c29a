package com.syneno.photocollage.photogrid.photoallinone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

import java.io.File;

/**
 * Static helpers that all load through the application context, so loads are not tied to an
 * activity lifecycle.
 */
public class MyImageLoader {
    /**
     * The view argument is not used; the result goes only to simpleTarget.
     */
    public static void loadUrlIntoTarget(String path, ImageView view, SimpleTarget<Drawable> simpleTarget) {
        Glide.with(MyApplication.getAppContext())
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(simpleTarget);
    }

    /**
     * Uses disk strategy b while the other helpers use a; changing one changes caching only for
     * local files here.
     */
    public static void loadFileWithThumbnail(File file, ImageView view){
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.b))
                .thumbnail(0.25f)
                .into(view);
    }

    /**
     * Goes through GlideApp so options chain directly instead of through apply.
     */
    public static void loadUrl(String path, ImageView view){
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(view);
    }

    /**
     * Decoded at 100x100 pixels whatever the view size, with a quarter-size thumbnail shown first.
     */
    public static void loadUrlThumbnail(String path, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .thumbnail(0.25f)
                .override(100, 100)
                .into(view);
    }

    public static void loadFile(File file, ImageView view){
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(file))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .thumbnail(0.25f)
                .into(view);
    }

    /**
     * R.drawable.ic_loading_white is passed to b; the call name says nothing of its role beyond
     * that.
     */
    public static void loadUrlWithPlaceholder(String path, ImageView view){
        GlideApp.with(MyApplication.getAppContext())
                .load(path)
                .b(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(view);
    }

    /**
     * The only helper bound to the caller's context, so its load follows that context's lifecycle.
     */
    public static void loadResourceWithContext(Context context, int resource, ImageView view) {
        Glide.with(context)
                .load(resource)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(view);
    }
    public static void loadResource(int resource, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(view);
    }

    public static void loadResourceWithPlaceholder(int resource, ImageView view){
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .b(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .into(view);
    }

    /**
     * c switches the request to the GIF resource type before load.
     */
    public static void loadGifUrl(String path, ImageView view) {
        Glide.with(MyApplication.getAppContext())
                .c()
                .load(path)
                .apply(RequestOptions.G())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(view);
    }

    /**
     * a switches the request to Bitmap before load so the target gets a Bitmap.
     */
    public static void loadBitmapIntoTarget(String url, SimpleTarget<Bitmap> target){
        Glide.with(MyApplication.getAppContext())
                .a()
                .load(url)
                .apply(RequestOptions.G())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(target);
    }

    public static void loadResourceBitmapIntoTarget(int resource, SimpleTarget<Bitmap> target) {
        Glide.with(MyApplication.getAppContext())
                .a()
                .load(resource)
                .apply(RequestOptions.G())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.a))
                .into(target);
    }

    /**
     * Width and height are in pixels and replace the view's measured size.
     */
    public static void loadUrlResized(String url, ImageView view, int newWidth, int newHeight) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .override(newWidth, newHeight)
                .into(view);
    }

    public static void loadResourceResized(int resource, ImageView view, int newWidth, int newHeight) {
        GlideApp.with(MyApplication.getAppContext())
                .load(resource)
                .override(newWidth, newHeight)
                .into(view);
    }
}
