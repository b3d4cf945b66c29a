/*
 * Shows birthday image categories as tabs and drives a second RecyclerView that lists the images
 * of the selected category. The constructor fills that second list with the first category's
 * images. Tapping a tab records it as selected, puts in a new ThumbSubImageViewAdapter for its
 * images, and rebinds all tabs so only the selected one is highlighted. The RvOnItemClickListener
 * given at construction is handed to each sub-adapter.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder.ThumbImageViewHolder;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewHolder> {
    ArrayList<BirthdayImages> categories;
    RecyclerView recyclerView;
    /**
     * Index of the highlighted tab; it starts at 0 to match the first category that the
     * constructor shows.
     */
    private int selectedPosition=0;
    RvOnItemClickListener itemClickListener;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> categories, RecyclerView recyclerView, RvOnItemClickListener itemClickListener) {
        this.categories = categories;
        this.recyclerView = recyclerView;
        this.itemClickListener = itemClickListener;
        // With a null or empty category list, the image list gets no adapter here.
        if(categories!=null && categories.size()>0){
            this.recyclerView.setAdapter(new ThumbSubImageViewAdapter(this.categories.get(0).getImages(), this.itemClickListener));
        }
    }

    @Override
    public void onBindViewHolder(final ThumbImageViewHolder holder, final int position) {
        final BirthdayImages birthdayImages = this.categories.get(position);

        holder.bindImages(birthdayImages);
        holder.setCategoryName(birthdayImages.getName());
        holder.loadThumb(birthdayImages.getDefaultImage());
        holder.setRecyclerView(recyclerView, itemClickListener, position);
        // The selected tab gets the tab colour and a visible underline; the others are gray with
        // an INVISIBLE underline, which still takes up its space so tab heights stay equal.
        if(selectedPosition==position){
            holder.categoryName.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.tab_color));
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.categoryName.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.gray_aa));
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        holder.cardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this listener was created;
                // notifyDataSetChanged then rebinds every tab to move the highlight.
                selectedPosition =position;
                Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_CATEGORY");
                // Replaces the adapter of the holder's recyclerView with the tapped category's
                // images, reusing the same item click listener.
                holder.recyclerView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.getImages(), itemClickListener));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public ThumbImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_image_item, parent, false);

        return new ThumbImageViewHolder(itemView);
    }
}
