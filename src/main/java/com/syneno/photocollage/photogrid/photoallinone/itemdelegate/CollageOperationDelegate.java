/*
 * Binds CollageOperationItem entries, the editing tools, to an icon row and reports taps to one
 * optional listener. The adapter picks this delegate through isForViewType, inflates the operation
 * layout and calls convert. convert sets the drawable icon, the icon's selected state and a name
 * label. The label is hidden, but its colour still follows selection: accent when selected, gray
 * otherwise.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageOperationItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageOperationDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Optional. A null listener makes taps on operation items no-ops.
     */
    private ItemListenner mListenner;
    public void setItemListenner(ItemListenner listenner){
        this.mListenner = listenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_operation;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {
        final CollageOperationItem item = (CollageOperationItem) displayItem;
        ImageView iv = (ImageView) holder.getView(R.id.imageViewIcon);
        TextView tv = (TextView) holder.getView(R.id.textViewItem);
        View llContainer = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        iv.setImageResource(item.getDrawableIcon());
        // The selected state is set on each bind so a state-list drawable shows the right variant
        // and recycled rows do not keep the old state.
        iv.setSelected(item.isSelect());
        tv.setText(item.getName());
        // The name is set and then hidden, so only the icon is visible. The text and colour are
        // still kept up to date, so showing the label needs only this visibility changed.
        tv.setVisibility(View.GONE);
        // Colours come from resources through the item view's context. Both branches run on each
        // bind so a reused row never keeps the accent colour.
        if(item.isSelect()){
            tv.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.gray_99));
        }


        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenner != null){
                    // The listener is read at tap time, and the item passed is the one captured
                    // when this row was bound.
                    mListenner.onCollageOperationClick(item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof CollageOperationItem;
    }

    public interface ItemListenner {
        void onCollageOperationClick(CollageOperationItem item);
    }
}
