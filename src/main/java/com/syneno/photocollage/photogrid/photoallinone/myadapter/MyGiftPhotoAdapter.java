/*
 * Shows gift photos between divider rows and passes each tap from the gift photo delegate,
 * together with its position, to an optional AdapterListenner.
 */
package com.syneno.photocollage.photogrid.photoallinone.myadapter;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.GiftPhotoItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.GiftPhotoDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineBigDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineSmallDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyGiftPhotoAdapter extends MultiItemTypeAdapter<DisplaybleItem> {
    /**
     * Public and nullable; taps that arrive before setAdapterListenner is called are dropped.
     */
    public AdapterListenner adapterListenner;

    public MyGiftPhotoAdapter(Context context, List<DisplaybleItem> datas) {
        super(context, datas);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        // Only this delegate has a listener, so divider rows never report clicks.
        GiftPhotoDelegate giftPhotoDelegate = new GiftPhotoDelegate();
        giftPhotoDelegate.setDelegateListenner(new GiftPhotoDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem photoItem) {
                if (adapterListenner != null) {
                    adapterListenner.onItemClick(position, photoItem);
                }
            }

        });
        addItemViewDelegate(giftPhotoDelegate);
    }

    public void setAdapterListenner(AdapterListenner adapterListenner) {
        this.adapterListenner = adapterListenner;
    }

    /**
     * Called with the position and item exactly as the delegate reported them; the adapter does
     * not check or adjust either.
     */
    public interface AdapterListenner {
        void onItemClick(int position, GiftPhotoItem photoItem);
    }
}
