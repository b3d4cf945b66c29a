/*
 * Binds a sticker category tab. It loads the category image from a URL with a placeholder, shows
 * the category name, and styles the row by the item's selected flag. Taps on the row go to an
 * optional listener, with the position and the item. Any change of selection belongs to that
 * listener; this delegate only shows isSelected and isShowIcon as they are when convert runs.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.StickerItem;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class StickerDelegate implements ItemViewDelegate<DisplaybleItem> {

    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    public interface DelegateListenner {
        void onItemClick(final int position, final StickerItem stickerItem);
    }

    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        final Context mContext = holder.getConvertView().getContext();
        final StickerItem stickerItem = (StickerItem) item;
        LinearLayout linearLayoutMain = (LinearLayout) holder.getView(R.id.linearLayoutMain);
        ImageView ivPreview = (ImageView) holder.getView(R.id.ivPreview);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        View mViewTab = (View) holder.getView(R.id.mViewTab);

        MyImageLoader.loadUrlWithPlaceholder(stickerItem.getCategoryImage(), ivPreview);
        tvTitle.setText(stickerItem.getCategoryName());
        // GONE removes the preview from the layout completely, so tabs without an icon reserve no
        // space for it.
        ivPreview.setVisibility(stickerItem.isShowIcon() ? View.VISIBLE : View.GONE);
        // Every styled property is set in both branches because rows are recycled. When selected,
        // the title and the underline take tab_color and the underline is shown. Otherwise the
        // title goes back to textColorPrimary and the underline becomes INVISIBLE but keeps its
        // space. The background is white_ff in both cases.
        if (stickerItem.isSelected()) {
            linearLayoutMain.setBackgroundColor(mContext.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.tab_color));
            mViewTab.setBackgroundColor(mContext.getResources().getColor(R.color.tab_color));
            mViewTab.setVisibility(View.VISIBLE);
        } else {
            linearLayoutMain.setBackgroundColor(mContext.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
            mViewTab.setVisibility(View.INVISIBLE);
        }

        // The handler captures the position and stickerItem from this bind and reads the listener
        // when the tap happens, so taps are ignored while no listener is set.
        linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemClick(position, stickerItem);
                }

            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof StickerItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sticker;
    }
}
