/*
 * Binds HomeItem entries to large image buttons on the home screen and reports taps, with the
 * position, to an optional listener. The adapter routes items here through isForViewType and
 * inflates the home action layout. convert sizes each button's height from the screen width, loads
 * its image through the app's static image loader and wires the click handler. The height is
 * recomputed from ScreenUtils on each bind, so it follows the current screen width.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.blankj.utilcode.util.ScreenUtils;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.HomeItem;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeDelegate implements ItemViewDelegate<DisplaybleItem> {
    /**
     * Public and optional. A null listener means home tiles ignore taps.
     */
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner listenner){
        this.mListenner = listenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_action;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, final int position) {
        Context mContext = holder.getConvertView().getContext();
        final HomeItem homeItem = (HomeItem) item;

        // Half the screen width: with a width of 1080, each tile is 540 tall, which matches a
        // two-column grid.
        int width = ScreenUtils.getScreenWidth() / 2;

        ImageButton ivMakeup = (ImageButton) holder.getView(R.id.imageViewItem);
        // Only the height is written into the button's existing layout params; the width comes
        // from the layout file. It is written on every bind so a recycled button always gets the
        // computed height.
        ivMakeup.getLayoutParams().height = width;
        MyImageLoader.loadStaticImage(homeItem.getImageStatic(), ivMakeup);
        ivMakeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is copied to a local so the null check and the call see the same
                // value.
                DelegateListenner listenner = HomeDelegate.this.mListenner;
                if(listenner != null){
                    // position is captured at bind time and passed along with the item that was
                    // bound.
                    listenner.onItemHomeClick(position, homeItem);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof HomeItem;
    }

    public interface DelegateListenner{
        void onItemHomeClick(int position, HomeItem item);
    }
}
