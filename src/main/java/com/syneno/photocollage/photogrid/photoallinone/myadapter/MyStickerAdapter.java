/*
 * Shows stickers and frames together with divider rows in one list. Two delegates each relay their
 * own taps to the same AdapterListenner: stickers through onItemClick and frames through
 * onFrameItemClick. One implementer therefore tells the two apart by which method is called.
 */
package com.syneno.photocollage.photogrid.photoallinone.myadapter;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.FrameItem;
import com.syneno.photocollage.photogrid.photoallinone.item.StickerItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.FrameDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineBigDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineSmallDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.StickerDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyStickerAdapter extends MultiItemTypeAdapter<DisplaybleItem> {
    /**
     * Shared by both relays; when it is null, sticker and frame taps are both discarded.
     */
    public AdapterListenner adapterListenner;

    public MyStickerAdapter(Context context, List<DisplaybleItem> datas) {
        super(context, datas);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        StickerDelegate stickerDelegate = new StickerDelegate();
        stickerDelegate.setDelegateListenner(new StickerDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, StickerItem item) {
                if (adapterListenner != null) {
                    adapterListenner.onItemClick(position, item);
                }
            }
        });
        addItemViewDelegate(stickerDelegate);
        // Both delegates report through a method named onItemClick, so the frame relay is what
        // turns the call into onFrameItemClick.
        FrameDelegate frameDelegate = new FrameDelegate();
        frameDelegate.setDelegateListenner(new FrameDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, FrameItem item) {
                if (adapterListenner != null) {
                    adapterListenner.onFrameItemClick(position, item);
                }
            }
        });
        addItemViewDelegate(frameDelegate);
    }

    public void setAdapterListenner(AdapterListenner adapterListenner) {
        this.adapterListenner = adapterListenner;
    }

    /**
     * Implementers must provide both methods, even if the list holds only stickers or only frames.
     */
    public interface AdapterListenner {
        void onItemClick(int position, StickerItem item);
        void onFrameItemClick(int position, FrameItem item);
    }
}
