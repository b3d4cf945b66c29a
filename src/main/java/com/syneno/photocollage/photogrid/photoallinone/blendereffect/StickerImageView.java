/*
 * Makes a sticker from a picture: StickerView places the main view this class creates, and
 * setImageBitmap fills it.
 */
package com.syneno.photocollage.photogrid.photoallinone.blendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A StickerView showing a picture.
 */
public class StickerImageView extends StickerView {
    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        // StickerView's constructor calls this method before this class's constructor body runs.
        // The view is therefore made on demand, and it persists because the field has no
        // initializer.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    /**
     * Works only after construction, when getMainView has already created the ImageView.
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
