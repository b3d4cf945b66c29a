/*
 * Supplies the row type for LineSmallItem entries: the adapter selects it through isForViewType
 * and inflates the small line layout, and convert has nothing to bind because the row carries no
 * item data.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.LineSmallItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LineSmallDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_small;
    }

    /**
     * No binding is needed. The row looks the same for every LineSmallItem, so there is no
     * per-item state to set or reset.
     */
    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof LineSmallItem;
    }
}
