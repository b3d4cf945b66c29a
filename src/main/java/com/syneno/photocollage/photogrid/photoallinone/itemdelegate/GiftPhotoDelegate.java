/*
 * Binds GiftPhotoItem entries to text tabs and reports taps, with the position, to an optional
 * listener. The adapter selects this delegate through isForViewType and inflates the gift photo
 * layout. convert then sets the tab's text and selected state from the item. The click listener
 * sits on the TextView itself, not on a container.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.GiftPhotoItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GiftPhotoDelegate implements ItemViewDelegate<DisplaybleItem> {
    /**
     * Public field, settable directly or through the setter. While it is null, taps on tabs are
     * dropped.
     */
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner listenner){
        this.mListenner = listenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gift_photo;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, final int position) {
        Context mContext = holder.getConvertView().getContext();
        final GiftPhotoItem giftPhotoItem = (GiftPhotoItem) item;

        TextView ivIcon = (TextView) holder.getView(R.id.textViewItem);
        ivIcon.setText(giftPhotoItem.getName());
        // The selected state is set on each bind so a state-list background or text colour shows
        // the current choice and recycled tabs do not keep the old one.
        ivIcon.setSelected(giftPhotoItem.isSelected());
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read once into a local, and that one read decides both the null
                // check and the call.
                DelegateListenner listenner = GiftPhotoDelegate.this.mListenner;
                if(listenner != null){
                    // Both position and giftPhotoItem are fixed when the row is bound, so the
                    // callback reports the row as it was at that bind.
                    listenner.onItemClick(position, giftPhotoItem);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof GiftPhotoItem;
    }

    public interface DelegateListenner{
        void onItemClick(int position, GiftPhotoItem item);
    }
}
