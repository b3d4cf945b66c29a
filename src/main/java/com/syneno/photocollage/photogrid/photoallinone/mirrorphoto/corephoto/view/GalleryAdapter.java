/*
 * Backs a grid of image files held as CustomGallery items. setItems replaces the list and empties
 * the selection. toggleSelection flips one item and updates only that cell's check mark. getView
 * loads the thumbnail and shows the check mark only in multi-select mode. getSelectedItems returns
 * a copy in the order the items were picked.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of image files. In multi-select mode a tap toggles an item, and the selection is kept in
 * the order the items were picked.
 */
public class GalleryAdapter extends BaseAdapter {

    public static class CustomGallery {
        public String path;
    }

    private final Activity activity;
    private ArrayList<CustomGallery> items = new ArrayList<>();
    private final ArrayList<CustomGallery> selected = new ArrayList<>();
    private boolean multiSelect;

    public GalleryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The selection is cleared because it refers to items of the list being replaced.
     */
    public void setItems(ArrayList<CustomGallery> items) {
        this.items = items;
        selected.clear();
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public ArrayList<CustomGallery> getSelectedItems() {
        // Returns a copy, so the caller's changes don't affect the stored selection.
        return new ArrayList<>(selected);
    }

    public boolean isSelected(int position) {
        // CustomGallery does not override equals, so matching is by object, not by path.
        return selected.contains(items.get(position));
    }

    public void toggleSelection(View view, int position) {
        CustomGallery item = items.get(position);
        // remove returns false when the item was not selected; in that case the item is added to
        // the end, which keeps the pick order.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        // Only the tapped cell is updated, with no notifyDataSetChanged; unlike getView, this
        // ignores multiSelect.
        view.findViewById(R.id.gallery_selected_iv).setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_gallery, parent, false);
        }
        MyImageLoader.loadFile(new File(getItem(position).path), (ImageView) convertView.findViewById(R.id.gallery_iv));
        // Setting visibility on every bind hides a check mark left over in a recycled view.
        convertView.findViewById(R.id.gallery_selected_iv).setVisibility(multiSelect && isSelected(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
