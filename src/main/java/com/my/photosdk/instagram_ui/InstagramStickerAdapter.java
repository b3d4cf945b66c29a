/*
 * Shows stickers in a RecyclerView: each row displays its sticker's image source, and a tap
 * reports that sticker object to the listener. No selection is tracked. The stickers list starts
 * null, so setStickers must run before getItemCount is called.
 */
package com.my.photosdk.instagram_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.my.photosdk.R;

import java.util.List;

import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.ui.widgets.ImageSourceView;

public class InstagramStickerAdapter extends RecyclerView.Adapter<InstagramStickerAdapter.StickerViewHolder> {

    private final ListItemClickListener clickListener;

    public interface ListItemClickListener {
        void onStickerClick(StickerConfigInterface sticker);
    }
    public InstagramStickerAdapter(ListItemClickListener listItemClickListener){
        this.clickListener = listItemClickListener;
    }

    private List<StickerConfigInterface> stickers;

    /**
     * Stores the list without notifying the RecyclerView, so visible rows don't change until a
     * refresh is requested.
     */
    public void setStickers(List<StickerConfigInterface> stickers) {
        this.stickers = stickers;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.iui_sticker_item, viewGroup, false);
        StickerViewHolder viewHolder = new StickerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageSourceView imageView;
        StickerConfigInterface sticker;

        public StickerViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageSourceView) itemView.findViewById(R.id.iui_sticker_item);
            itemView.setOnClickListener(this);
        }

        void bind(int pos) {

            // Reassigned on every bind, so a recycled holder's click reports the sticker of the
            // row it shows now.
            sticker = stickers.get(pos);
            imageView.setImageSource(sticker.getStickerSource());
        }

        @Override
        public void onClick(View v) {
            // Hands the sticker object, not its position, to the listener.
            clickListener.onStickerClick(sticker);
        }
    }
}
