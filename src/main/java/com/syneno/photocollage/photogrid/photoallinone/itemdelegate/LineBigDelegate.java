/*
 * Supplies the row type for LineBigItem entries: the adapter picks it through isForViewType,
 * inflates the large line layout, and its convert binds nothing because the row has no item data
 * to show.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.LineBigItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LineBigDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_big;
    }

    /**
     * The method is empty on purpose. Everything the row shows comes from its layout.
     */
    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof LineBigItem;
    }
}
