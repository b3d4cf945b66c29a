/*
 * Lists gallery photos between divider rows, relaying photo taps and delete requests from the
 * photo delegate to an outside listener as onItemClick2 and onItemDelete2. setSelectMode pushes a
 * mode flag into that same delegate and rebinds every row, so the change shows at once.
 */
package com.syneno.photocollage.photogrid.photoallinone.myadapter;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.PhotoItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineBigDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineSmallDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.PhotoDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyGalleryAdapter extends MultiItemTypeAdapter<DisplaybleItem> {
    public AdapterListenner adapterListenner;
    /**
     * Written only by setSelectMode; the delegate receives its own copy of the value through
     * setSelected.
     */
    private boolean selectMode = false;
    /**
     * Kept as a field because setSelectMode must reach the same delegate instance that the
     * constructor registered.
     */
    private PhotoDelegate photoDelegate;

    public MyGalleryAdapter(Context context, List<DisplaybleItem> datas) {
        super(context, datas);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        photoDelegate = new PhotoDelegate();
        photoDelegate.setDelegateListenner(new PhotoDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, PhotoItem item) {
                if (adapterListenner != null) {
                    adapterListenner.onItemClick2(position, item);
                }
            }

            @Override
            public void onItemDelete(int position, PhotoItem photoItem) {
                if (adapterListenner != null) {
                    adapterListenner.onItemDelete2(position, photoItem);
                }
            }
        });
        addItemViewDelegate(photoDelegate);
    }

    public void setAdapterListenner(AdapterListenner adapterListenner) {
        this.adapterListenner = adapterListenner;
    }

    /**
     * notifyDataSetChanged is needed because rows that are already bound would otherwise keep
     * showing the old mode until they are rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        photoDelegate.setSelected(selectMode);
        notifyDataSetChanged();
    }

    public interface AdapterListenner {
        void onItemDelete2(int position, PhotoItem photoItem);

        void onItemClick2(int position, PhotoItem homeItem);
    }
}
