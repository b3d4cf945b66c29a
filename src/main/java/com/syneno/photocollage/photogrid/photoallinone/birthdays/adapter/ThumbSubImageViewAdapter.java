/*
 * Turns a list of image path strings into RecyclerView rows. Each row inflates one thumbnail item
 * layout, and the holder both stores and loads the path. Taps go to the single listener given at
 * construction. When clickAction is 0, the next row bound also gets a notify call with 0, and the
 * flag then goes back to -1.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder.ThumbSubImageViewHolder;

import java.util.ArrayList;

public class ThumbSubImageViewAdapter extends RecyclerView.Adapter<ThumbSubImageViewHolder> {

    ArrayList<String> imagePaths;
    RvOnItemClickListener itemClickListener;
    /**
     * -1 means ordinary binding. 0 makes only the next onBindViewHolder call use
     * setItemClickListenerAndNotify, and then it resets.
     */
    int clickAction = -1;

    public ThumbSubImageViewAdapter(ArrayList<String> imagePaths, RvOnItemClickListener itemClickListener) {
        this.imagePaths = imagePaths;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ThumbSubImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        ThumbSubImageViewHolder holder = new ThumbSubImageViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ThumbSubImageViewHolder holder, int position) {
        if (clickAction == 0){
            holder.setImageUrl(imagePaths.get(position));
            holder.loadThumb(imagePaths.get(position));
            holder.setItemClickListenerAndNotify(itemClickListener,0);
            clickAction = -1;
        }else{
            holder.setImageUrl(imagePaths.get(position));
            holder.loadThumb(imagePaths.get(position));
            holder.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

}
