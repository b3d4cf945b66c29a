/*
 * Binds a menu header row in a multi-type RecyclerView list. The adapter sends MenuHeaderItem
 * entries here through isForViewType and inflates item_menu_header, and convert then writes the
 * item's title into the row.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.MenuHeaderItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MenuHeaderDelegate implements ItemViewDelegate<DisplaybleItem> {


    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        holder.getConvertView().getContext();
        // The cast holds only because the adapter calls convert for items that isForViewType
        // accepted; any other DisplaybleItem would throw ClassCastException.
        final MenuHeaderItem menuHeaderItem = (MenuHeaderItem) item;
        TextView textViewTitle = (TextView) holder.getView(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) holder.getView(R.id.textViewSubTitle);
        textViewTitle.setText(menuHeaderItem.getTitle());
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof MenuHeaderItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_header;
    }

}
