/*
 * Shows each CollageFrameItem as an icon tile in the shared collage tile layout and reports taps
 * to one optional listener. The adapter chooses this delegate through isForViewType, inflates the
 * layout and calls convert. convert loads the icon from an asset path through the app's image
 * loader and marks selection with a white or transparent background. The item captured in the
 * click handler is the one bound to that row.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageFrameItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageFrameDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Optional. A null listener makes tile taps no-ops.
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
        final CollageFrameItem item = (CollageFrameItem) displayItem;
        ImageView iv = (ImageView) holder.getView(R.id.imageViewIcon);
        View llContainer = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        // The icon is an asset path, not a drawable resource id, so it goes through the app loader
        // instead of setImageResource.
        MyImageLoader.loadAssetIcon(item.getAssetIcon(), iv);
        // Both branches set a background so a recycled tile never keeps the previous item's
        // highlight.
        if(item.isSelect()){
            llContainer.setBackgroundResource(R.drawable.bg_color_white);
        }else{
            llContainer.setBackgroundResource(R.drawable.bg_color_trans);
        }

        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenner != null){
                    // item is final and captured at bind time, so the callback receives the item
                    // shown when the row was last bound.
                    mListenner.onCollageFrameClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof CollageFrameItem;
    }

    public interface ItemListenner {
        void onCollageFrameClick(CollageFrameItem item);
    }
}
