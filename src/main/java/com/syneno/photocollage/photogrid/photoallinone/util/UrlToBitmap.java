package com.syneno.photocollage.photogrid.photoallinone.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a full-size image from a URL or file path as a Bitmap while the given progress dialog
 * shows the message; the dialog is dismissed before the listener hears the result.
 */
public class UrlToBitmap {

    public void loadBitmap(Context context, String url, final ProgressDialog progressDialog, String message, final UrlToBitmapListener listener) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        MyImageLoader.loadBitmapIntoTarget(url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                dismiss(progressDialog);
                listener.onBitmapLoadedSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                dismiss(progressDialog);
                listener.onBitmapLoadedFailed();
            }
        });
    }

    private static void dismiss(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
