/*
 * Shows each CollageBGItem as a thumbnail tile in a selectable strip and reports taps to one
 * optional listener. The adapter routes an item here when isForViewType matches, inflates the
 * shared collage tile layout and calls convert. convert draws the thumbnail drawable and chooses a
 * white or transparent background from the item's selected flag. Nothing here changes the
 * selection; it only reflects the flag and passes the tapped item on.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageBGItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageBGDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Optional. While it is null, taps on tiles do nothing.
     */
    private ItemListenner mListenner;
    public void setItemListenner(ItemListenner listenner){
        this.mListenner = listenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {
        final CollageBGItem item = (CollageBGItem) displayItem;
        ImageView iv = (ImageView) holder.getView(R.id.imageViewIcon);
        View llContainer = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        iv.setImageResource(item.getDrawableThumb());
        // Both branches set a background because rows are recycled. Setting only the selected case
        // would leave a white background on a reused tile that is now unselected.
        if(item.isSelect()){
            llContainer.setBackgroundResource(R.drawable.bg_color_white);
        }else{
            llContainer.setBackgroundResource(R.drawable.bg_color_trans);
        }

        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the row is bound, so a listener
                // set after binding still gets clicks.
                if(mListenner != null){
                    mListenner.onCollageBGClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof CollageBGItem;
    }

    public interface ItemListenner {
        void onCollageBGClick(CollageBGItem item);
    }

}
