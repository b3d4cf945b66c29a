/*
 * Binds FrameItem entries to preview tiles and reports taps, with the row position, to an optional
 * listener. The adapter routes items here through isForViewType, inflates the frame layout and
 * calls convert. convert loads the preview image through the app loader and sets a click handler
 * on the tile root. That handler captures both the item and the adapter position from bind time.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.FrameItem;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FrameDelegate implements ItemViewDelegate<DisplaybleItem> {
    /**
     * Public, so callers can assign it directly as well as through the setter. Null means taps are
     * ignored.
     */
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner listenner){
        this.mListenner = listenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_frame_collage;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, final int position) {
        Context mContext = holder.getConvertView().getContext();
        final FrameItem frameItem = (FrameItem) item;

        RelativeLayout cvMain =  holder.getView(R.id.linearLayoutMain);
        ImageView iv = (ImageView) holder.getView(R.id.ivIcon);
        ProgressBar loading = (ProgressBar) holder.getView(R.id.loading);


        // The preview is reloaded on each bind, so a recycled tile replaces the image of the frame
        // it showed before.
        MyImageLoader.loadImage(frameItem.getPreview(), iv);

        cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is copied to a local so that the null check and the call use the same
                // value.
                DelegateListenner listenner = FrameDelegate.this.mListenner;
                if(listenner != null){
                    // position is the value passed at bind time. If items move without a rebind,
                    // the reported position is the old one, while frameItem still identifies the
                    // tapped item.
                    listenner.onItemClick(position, frameItem);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof FrameItem;
    }

    public interface DelegateListenner{
        void onItemClick(int position, FrameItem item);
    }
}
