/*
 * Binds a side-menu row that shows an icon and a title, and forwards taps on the whole row to a
 * listener that the owner sets. The adapter sends MenuLeftItem entries here through isForViewType
 * and inflates item_menu_left before convert runs.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.MenuLeftItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MenuLeftDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * This listener is optional, and taps are ignored while it is null. It is read when the tap
     * happens, so a listener set after binding still receives later taps.
     */
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    public interface DelegateListenner {
        void onItemClick(MenuLeftItem menuLeftItem, int position);
    }

    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        holder.getConvertView().getContext();
        final MenuLeftItem menuLeftItem = (MenuLeftItem) item;
        LinearLayout linearLayoutParent = (LinearLayout) holder.getView(R.id.linearLayoutParent);
        TextView textViewItem = (TextView) holder.getView(R.id.textViewItem);
        ImageView imageViewIcon = (ImageView) holder.getView(R.id.imageViewIcon);

        textViewItem.setText(menuLeftItem.getTitle());
        imageViewIcon.setImageResource(menuLeftItem.getIconDrawable());
        // The handler captures this item and the position from this bind. A recycled row gets a
        // new handler on its next bind, which replaces this one.
        linearLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.onItemClick(menuLeftItem, position);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof MenuLeftItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_left;
    }

}
