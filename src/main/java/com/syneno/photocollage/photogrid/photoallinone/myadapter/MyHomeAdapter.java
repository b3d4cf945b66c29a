/*
 * Builds the home screen list from mixed DisplaybleItem entries: home entries, divider lines, a
 * photo editor row and several kinds of ad rows, each rendered by its own registered delegate.
 * Only the HomeDelegate is given a listener, and its taps are passed on with their position
 * through onItemHomeClick. Every other row type handles its own display and reports nothing back
 * to this adapter.
 */
package com.syneno.photocollage.photogrid.photoallinone.myadapter;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.HomeItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.AdsBannerDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.FbAdDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.HomeDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineBigDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineSmallDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.NativeAppInstallAdDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.NativeContentAdDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.PhotoEditorDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyHomeAdapter extends MultiItemTypeAdapter<DisplaybleItem> {
    /**
     * Public and nullable; home taps that arrive while it is null are ignored.
     */
    public AdapterListenner adapterListenner;

    public MyHomeAdapter(Context context, List<DisplaybleItem> datas) {
        super(context, datas);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        HomeDelegate homeDelegate = new HomeDelegate();
        homeDelegate.setDelegateListenner(new HomeDelegate.DelegateListenner() {
            @Override
            public void onItemHomeClick(int position, HomeItem homeItem) {
                if (adapterListenner != null) {
                    adapterListenner.onItemHomeClick(position, homeItem);
                }
            }
        });
        addItemViewDelegate(homeDelegate);

        // The banner, editor and ad delegates below are registered without listeners. Entries of
        // those types can appear in the list, but their taps never reach adapterListenner.
        AdsBannerDelegate adsBannerDelegate = new AdsBannerDelegate();
        addItemViewDelegate(adsBannerDelegate);

        PhotoEditorDelegate photoEditorDelegate = new PhotoEditorDelegate();
        addItemViewDelegate(photoEditorDelegate);

        NativeAppInstallAdDelegate nativeAppInstallAdDelegate = new NativeAppInstallAdDelegate();
        addItemViewDelegate(nativeAppInstallAdDelegate);

        NativeContentAdDelegate nativeContentAdDelegate = new NativeContentAdDelegate();
        addItemViewDelegate(nativeContentAdDelegate);

        FbAdDelegate fbAdDelegate = new FbAdDelegate();
        addItemViewDelegate(fbAdDelegate);
    }

    public void setAdapterListenner(AdapterListenner adapterListenner) {
        this.adapterListenner = adapterListenner;
    }

    /**
     * A single callback, carrying the position supplied by HomeDelegate.
     */
    public interface AdapterListenner {
        void onItemHomeClick(int position, HomeItem homeItem);
    }
}
