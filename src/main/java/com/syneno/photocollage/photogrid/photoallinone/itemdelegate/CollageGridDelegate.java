/*
 * Binds CollageGridItem layout choices to icon tiles and reports taps to an optional listener. The
 * adapter selects this delegate through isForViewType and inflates the shared collage tile layout.
 * convert then shows selection in three ways: the ImageView selected state, a white or transparent
 * background, and a choice between the "_on" asset path and the same path with "_on" removed.
 * Every bind sets all three, so recycled rows keep no state from an earlier item.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageGridDelegate implements ItemViewDelegate<DisplaybleItem> {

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
        final CollageGridItem item = (CollageGridItem) displayItem;
        ImageView iv = (ImageView) holder.getView(R.id.imageViewIcon);
        View llContainer = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        // The selected state is set before loading so that any state-list drawable or tint on the
        // view matches the item.
        iv.setSelected(item.isSelect());
        if(item.isSelect()){
            MyImageLoader.loadImage(item.getAssetIcon(), iv);
            llContainer.setBackgroundResource(R.drawable.bg_color_white);
        }else{
            // The unselected icon is found by deleting "_on" from the selected path. For example,
            // "grid_2_on.png" becomes "grid_2.png". replace removes every occurrence, so
            // "icon_one_on" becomes "icone".
            MyImageLoader.loadImage(item.getAssetIcon().replace("_on", ""), iv);
            llContainer.setBackgroundResource(R.drawable.bg_color_trans);
        }

        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time. A null listener means the tap is ignored.
                if(mListenner != null){
                    mListenner.onCollageGridClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof CollageGridItem;
    }

    public interface ItemListenner {
        void onCollageGridClick(CollageGridItem item);
    }
}
