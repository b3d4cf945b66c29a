/*
 * Feeds a side-menu list of DisplaybleItem entries into a RecyclerView through the multi-type
 * adapter, registering four delegates that each render one kind of row: small and big divider
 * lines, menu entries and a header. Only the menu-entry delegate reports clicks, and the adapter
 * relays them to whatever AdapterListenner has been set.
 */
package com.syneno.photocollage.photogrid.photoallinone.myadapter;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.MenuLeftItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineBigDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineSmallDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.MenuHeaderDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.MenuLeftDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MenuLeftAdapter extends MultiItemTypeAdapter<DisplaybleItem> {
    /**
     * Public and may stay null; clicks that arrive before a listener is set are dropped by the
     * null check in the relay.
     */
    public AdapterListenner adapterListenner;

    public MenuLeftAdapter(Context context, List<DisplaybleItem> datas) {
        super(context, datas);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());
        MenuLeftDelegate menuLeftDelegate = new MenuLeftDelegate();
        menuLeftDelegate.setDelegateListenner(new MenuLeftDelegate.DelegateListenner() {
            @Override
            public void onItemClick(MenuLeftItem collageGridItem, int position) {
                if (adapterListenner != null) {
                    adapterListenner.onItemClick(collageGridItem, position);
                }
            }
        });
        addItemViewDelegate(menuLeftDelegate);
        addItemViewDelegate(new MenuHeaderDelegate());
    }

    public void setAdapterListenner(AdapterListenner adapterListenner) {
        this.adapterListenner = adapterListenner;
    }

    /**
     * Receives the tapped menu item and its adapter position exactly as the delegate reported
     * them.
     */
    public interface AdapterListenner {
        void onItemClick(MenuLeftItem collageGridItem, int position);
    }
}
