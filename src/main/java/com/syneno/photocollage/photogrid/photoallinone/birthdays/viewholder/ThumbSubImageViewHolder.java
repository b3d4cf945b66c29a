/*
 * Shows one image thumbnail and reports taps on it with the image URL. setImageUrl stores the URL
 * as the root view's tag. A listener must be wired through setOnItemClickListener or
 * setItemClickListenerAndNotify before onClick runs, since onClick calls the stored listener
 * directly.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.RvOnItemClickListener;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class ThumbSubImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView thumbImage;
    private RvOnItemClickListener itemClickListener;
    private View rootView;

    public ThumbSubImageViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        thumbImage = (ImageView) itemView.findViewById(R.id.thumbImageView);
    }

    public void loadThumb(String thumbUrl) {
        MyImageLoader.loadUrlWithPlaceholder(thumbUrl, thumbImage);
    }

    public void setImageUrl(String imageUrl) {
        rootView.setTag(imageUrl);
    }

    @Override
    public void onClick(View v) {

        String imageUrl = (String) v.getTag();
        try {
            String small_url = imageUrl;
            // Example: for ".../small/cake1/img.jpg" the name runs from just past "small/" (index
            // + 6, its length) to the last slash, giving "cake1".
            int small_index = small_url.lastIndexOf("small/");
            if (small_index < 0) {
                // A URL without "small/" throws here; the catch skips only the tracking step, and
                // the listener below still receives the URL.
                throw new IllegalArgumentException();
            }
            String small_image_name = small_url.substring(small_index + 6, small_url.lastIndexOf("/"));

            Utils.trackEvent("BirthdayActivity",
                    small_image_name);
        } catch (Exception ignored) {
        }
        itemClickListener.onItemClick(imageUrl);


    }

    public void setOnItemClickListener(RvOnItemClickListener listener) {
        rootView.setOnClickListener(this);
        itemClickListener = listener;
    }

    public void setItemClickListenerAndNotify(RvOnItemClickListener listener, int modPos) {
        rootView.setOnClickListener(this);
        itemClickListener = listener;
        // Fires onClick at once, so setImageUrl must already have stored the URL tag on the root
        // view.
        this.onClick(rootView);
    }
}
