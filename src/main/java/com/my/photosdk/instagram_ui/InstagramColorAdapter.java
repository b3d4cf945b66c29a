/*
 * Shows a list of colour swatches in a RecyclerView, reports each tap to a listener, and
 * highlights one selected swatch. The colors list starts null, so setColors must run before the
 * RecyclerView calls getItemCount. Selection is tracked by position, and selectColor sends a
 * payload change for the old and new rows so that only their selected flag is toggled rather than
 * being fully rebound.
 */
package com.my.photosdk.instagram_ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.my.photosdk.R;

import java.util.List;

import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;

public class InstagramColorAdapter extends RecyclerView.Adapter<InstagramColorAdapter.ColorViewHolder>{

    /**
     * A value of -1 means nothing is selected; a stored position only stays correct while the
     * colors list keeps its order.
     */
    private int selectedPosition = -1;
    private final ListItemClickListener clickListener;

    public interface ListItemClickListener {
        void onColorClick(ColorConfigInterface color);
    }
    public InstagramColorAdapter(ListItemClickListener listItemClickListener){
        this.clickListener = listItemClickListener;
    }

    private List<ColorConfigInterface> colors;

    /**
     * Stores the list without notifying the RecyclerView, so rows already on screen keep their old
     * swatches until a refresh is requested.
     */
    public void setColors(List<ColorConfigInterface> colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.iui_color_item, viewGroup, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder viewHolder, int position, List<Object> payloads) {
        // A non-empty payload comes from selectColor, so only the selected flag is set and the
        // swatch drawable is not rebuilt; an empty payload falls through to a full bind.
        if (payloads != null && payloads.size() > 0) {
            viewHolder.setSelectionState(selectedPosition == position);
        } else {
            onBindViewHolder(viewHolder, position);
        }
    }

    public void selectColor(ColorConfigInterface colorConfigInterface) {
        if (colors != null) {
            notifyItemChanged(selectedPosition, new Object());
            // If the colour is not in the list, indexOf returns -1 and no row ends up selected.
            // For example, selecting index 3 while index 1 was selected sends payload updates for
            // rows 1 and 3, turning row 1 off and row 3 on.
            int position = colors.indexOf(colorConfigInterface);
            selectedPosition = position;
            notifyItemChanged(selectedPosition, new Object());
        }
    }

    protected class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ColorConfigInterface color;
        private View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.iui_color_item);
            itemView.setOnClickListener(this);
        }

        protected void bind(int pos) {
            this.color = colors.get(pos);
            // Calling mutate() gives this row its own drawable state, so setColor does not
            // recolour the drawable that other rows share.
            GradientDrawable drawable = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.iui_rounded_color_list_item_background).mutate();
            drawable.setColor(color.getColor());
            colorView.setBackgroundDrawable(drawable);

            // The selected flag is set again on every full bind because a recycled holder still
            // carries the flag from the row it last showed.
            setSelectionState(selectedPosition == pos ? true : false);
        }

        @Override
        public void onClick(View v) {
            // Passes the ColorConfigInterface that the last bind stored, not the row position.
            clickListener.onColorClick(color);
        }

        public void setSelectionState(boolean selected){
            itemView.setSelected(selected);
        }
    }
}
