/*
 * Supplies the row type for AdsBannerItem entries in a multi-type RecyclerView adapter. The
 * adapter picks this delegate through isForViewType and inflates the banner layout named here. It
 * then calls convert, which casts the item and looks up the AdView but sets nothing on it.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.AdsBannerItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdsBannerDelegate implements ItemViewDelegate<DisplaybleItem> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_banner;
    }

    @Override
    public void convert(final ViewHolder holder, DisplaybleItem item, int position) {
        Context mContext = holder.getConvertView().getContext();
        // The cast relies on isForViewType having routed only AdsBannerItem entries to this
        // delegate.
        final AdsBannerItem adsItem = (AdsBannerItem) item;

        AdView adView =  holder.getView(R.id.adView);
    }

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof AdsBannerItem;
    }
}
