/*
 * Binds CollageRatioItem entries, the aspect-ratio choices, to tiles in the shared collage tile
 * layout and reports taps to an optional listener. The adapter routes items here when
 * isForViewType matches and calls convert. convert sets the drawable icon and shows selection both
 * through the ImageView selected state and a white or transparent background. Every field is
 * rewritten on each bind so recycled tiles stay consistent.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageRatioItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageRatioDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Optional. While it is null, taps on ratio tiles are ignored.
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
        final CollageRatioItem item = (CollageRatioItem) displayItem;
        ImageView iv = (ImageView) holder.getView(R.id.imageViewIcon);
        View llContainer = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        iv.setImageResource(item.getDrawableIcon());
        // The selected state lets a state-list drawable on the icon react to selection alongside
        // the background change.
        iv.setSelected(item.isSelect());
        // Both branches set a background, because a recycled tile would otherwise keep the
        // previous ratio's highlight.
        if(item.isSelect()){
            llContainer.setBackgroundResource(R.drawable.bg_color_white);
        }else{
            llContainer.setBackgroundResource(R.drawable.bg_color_trans);
        }


        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Evaluated at tap time, so changing the listener later affects rows that are
                // already bound.
                if(mListenner != null){
                    mListenner.onCollageRatioClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof CollageRatioItem;
    }

    public interface ItemListenner {
        void onCollageRatioClick(CollageRatioItem item);
    }
}
