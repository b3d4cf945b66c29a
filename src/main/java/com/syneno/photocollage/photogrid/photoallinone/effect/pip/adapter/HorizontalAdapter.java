/*
 * Feeds a horizontal strip of PIP choices. Positions below the saved list's size show saved PIP
 * thumbnails from their URLs, and the rest show bundled frames from Utils.frameIds. A tap reports
 * only the position, so the listener must apply the same split to tell a saved PIP from a frame.
 */
package com.syneno.photocollage.photogrid.photoallinone.effect.pip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.effect.myinterface.MyClickListener;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPSubCategory;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

/**
 * The PIP strip: the downloaded PIPs first (their thumbnails), then the bundled frames. Rows are
 * squares of the given thumbnail size; a tap reports the row position.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    /**
     * Read live, so the caller must call a notify method after changing it.
     */
    private final ArrayList<PIPSubCategory> savedPips;
    private final MyClickListener listener;
    private final ImageSize thumbSize;

    public HorizontalAdapter(ArrayList<PIPSubCategory> savedPips, MyClickListener listener, ImageSize thumbSize) {
        this.savedPips = savedPips;
        this.listener = listener;
        this.thumbSize = thumbSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        // Sets the row to the given thumbnail size, replacing the inflated layout's own size.
        view.setLayoutParams(new RecyclerView.LayoutParams(thumbSize.getWidth(), thumbSize.getHeight()));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Example: with 3 saved PIPs, position 5 shows Utils.frameIds[2].
        if (position < savedPips.size()) {
            MyImageLoader.loadUrlWithPlaceholder(savedPips.get(position).getThumbURL(), holder.thumb);
        } else {
            MyImageLoader.loadResource(Utils.frameIds[position - savedPips.size()], holder.thumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position at tap time, not the one bound earlier.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Covers every saved PIP plus every bundled frame.
        return savedPips.size() + Utils.frameIds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumbImageView);
        }
    }
}
