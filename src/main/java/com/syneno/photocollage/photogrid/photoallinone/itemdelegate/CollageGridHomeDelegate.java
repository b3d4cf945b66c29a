/*
 * Binds CollageGridHomeItem entries to tiles in their own main-screen layout and reports taps to
 * an optional listener. The adapter routes items here through isForViewType and then calls
 * convert. Unlike the editing grid, convert loads the same asset icon whatever the selection is.
 * Selection shows only through the ImageView selected state and a white or transparent background.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridHomeItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageGridHomeDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Optional. While it is null, taps on home grid tiles are dropped.
     */
    private ItemListenner mListenner;
    public void setItemListenner(ItemListenner listenner){
        this.mListenner = listenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid_main;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {
        final CollageGridHomeItem item = (CollageGridHomeItem) displayItem;
        ImageView iv = (ImageView) holder.getView(R.id.imageViewIcon);
        View llContainer = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        // One icon path serves both states, so any visual difference in the image must come from
        // the selected state set next.
        MyImageLoader.loadImage(item.getAssetIcon(), iv);
        iv.setSelected(item.isSelect());
        // Both branches set a background because the tile is recycled and would otherwise keep the
        // highlight of the item it showed before.
        if(item.isSelect()){
            llContainer.setBackgroundResource(R.drawable.bg_color_white);
        }else{
            llContainer.setBackgroundResource(R.drawable.bg_color_trans);
        }

        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenner != null){
                    // The method shares its name with CollageGridDelegate's callback but takes a
                    // CollageGridHomeItem. One class can therefore implement both interfaces as
                    // overloads.
                    mListenner.onCollageGridClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof CollageGridHomeItem;
    }

    public interface ItemListenner {
        void onCollageGridClick(CollageGridHomeItem item);
    }
}
