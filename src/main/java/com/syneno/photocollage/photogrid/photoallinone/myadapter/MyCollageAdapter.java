/*
 * Drives the collage editor's option strips: one adapter holds a mixed list of operations, grids,
 * home grids, backgrounds, frames and aspect ratios, each drawn by its own delegate. Every
 * clickable delegate gets an inner listener that first updates the select flags on entries of the
 * same kind in the list and then forwards the clicked item to the single ItemListenner. Selection
 * state lives on the item objects themselves. clearOperationSelection lets outside code reset the
 * operation row and redraw it.
 */
package com.syneno.photocollage.photogrid.photoallinone.myadapter;

import android.content.Context;

import com.syneno.photocollage.photogrid.photoallinone.item.CollageBGItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageFrameItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridHomeItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageOperationItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageRatioItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.CollageBGDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.CollageFrameDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.CollageGridDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.CollageGridHomeDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.CollageOperationDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.CollageRatioDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineBigDelegate;
import com.syneno.photocollage.photogrid.photoallinone.itemdelegate.LineSmallDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyCollageAdapter extends MultiItemTypeAdapter<DisplaybleItem> {
    /**
     * Public and optional; every relay checks it for null, so with no listener set, clicks still
     * update the selection flags but are forwarded nowhere.
     */
    public ItemListenner itemListenner;

    /**
     * Each inner listener captures items, so its selection loop walks exactly this list. If the
     * list is null, every handler returns at once and does not forward the click either.
     */
    public MyCollageAdapter(Context context, List<DisplaybleItem> items) {
        super(context, items);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        CollageOperationDelegate collageOperationDelegate = new CollageOperationDelegate();
        collageOperationDelegate.setItemListenner(new CollageOperationDelegate.ItemListenner() {
            @Override
            public void onCollageOperationClick(CollageOperationItem collageOperationItem) {
                if (items == null) return;
                for (DisplaybleItem item : items) {
                    if (item instanceof CollageOperationItem) {
                        CollageOperationItem item1 = (CollageOperationItem) item;
                        // An entry matches when its type string equals the clicked one, except
                        // "operation_text" and "operation_sticker", which never match. Tapping
                        // either of those clears every operation entry, including the tapped one
                        // if it is in the list. Tapping any other type marks the clicked item
                        // selected and clears the rest.
                        if (item1.getType().contentEquals(collageOperationItem.getType()) && !item1.getType().contentEquals("operation_text") && !item1.getType().contentEquals("operation_sticker")) {
                            // Sets the flag on the clicked object rather than on item1, so the
                            // list entry ends up selected only when it is that same object.
                            collageOperationItem.setSelect(true);
                        } else {
                            item1.setSelect(false);
                        }
                    }
                }

                // Forwarding comes after the flags are updated, so the listener sees the new
                // selection. This handler itself does not call notifyDataSetChanged.
                if (itemListenner != null) {
                    itemListenner.onCollageOperationClick(collageOperationItem);
                }
            }
        });
        addItemViewDelegate(collageOperationDelegate);

        CollageGridDelegate collageGridDelegate = new CollageGridDelegate();
        collageGridDelegate.setItemListenner(new CollageGridDelegate.ItemListenner() {
            @Override
            public void onCollageGridClick(CollageGridItem collageGridItem) {
                if (items == null) return;
                for (DisplaybleItem item : items) {
                    if (item instanceof CollageGridItem) {
                        CollageGridItem item1 = (CollageGridItem) item;
                        // Grid entries are matched by the content of their asset icon string. An
                        // entry with the same icon as the clicked one leaves the clicked item
                        // selected; all other grid entries are cleared.
                        if (item1.getAssetIcon().contentEquals(collageGridItem.getAssetIcon())) {
                            collageGridItem.setSelect(true);
                        } else {
                            item1.setSelect(false);
                        }
                    }
                }
                if (itemListenner != null) {
                    itemListenner.onCollageGridClick(collageGridItem);
                }
            }
        });
        addItemViewDelegate(collageGridDelegate);

        CollageGridHomeDelegate collageGridDelegateHome = new CollageGridHomeDelegate();
        collageGridDelegateHome.setItemListenner(new CollageGridHomeDelegate.ItemListenner() {
            @Override
            public void onCollageGridClick(CollageGridHomeItem collageGridItemHome) {
                if (items == null) return;
                for (DisplaybleItem item : items) {
                    if (item instanceof CollageGridHomeItem) {
                        CollageGridHomeItem item1 = (CollageGridHomeItem) item;
                        // Uses the same asset-icon matching as the grid handler, but over
                        // CollageGridHomeItem entries, and forwards through
                        // onCollageGridHomeClick.
                        if (item1.getAssetIcon().contentEquals(collageGridItemHome.getAssetIcon())) {
                            collageGridItemHome.setSelect(true);
                        } else {
                            item1.setSelect(false);
                        }
                    }
                }

                if (itemListenner != null) {
                    itemListenner.onCollageGridHomeClick(collageGridItemHome);
                }
            }
        });
        addItemViewDelegate(collageGridDelegateHome);

        CollageBGDelegate collageBGDelegate = new CollageBGDelegate();
        collageBGDelegate.setItemListenner(new CollageBGDelegate.ItemListenner() {
            @Override
            public void onCollageBGClick(CollageBGItem collageBGItem) {
                if (items == null) return;
                for (DisplaybleItem item : items) {
                    if (item instanceof CollageBGItem) {
                        CollageBGItem item1 = (CollageBGItem) item;
                        // Background entries match on the drawable thumb value, compared with ==.
                        if (item1.getDrawableThumb() == collageBGItem.getDrawableThumb()) {
                            collageBGItem.setSelect(true);
                        } else {
                            item1.setSelect(false);
                        }
                    }
                }
                if (itemListenner != null) {
                    itemListenner.onCollageBGClick(collageBGItem);
                }
            }
        });
        addItemViewDelegate(collageBGDelegate);

        CollageFrameDelegate collageFrameDelegate = new CollageFrameDelegate();
        collageFrameDelegate.setItemListenner(new CollageFrameDelegate.ItemListenner() {
            @Override
            public void onCollageFrameClick(CollageFrameItem collageFrameItem) {
                if (items == null) return;
                for (DisplaybleItem item : items) {
                    if (item instanceof CollageFrameItem) {
                        CollageFrameItem item1 = (CollageFrameItem) item;
                        // A frame entry matches on an equal id, but an entry whose type is 2 never
                        // matches and is cleared. As a result, a type-2 frame in the list is
                        // always unselected, even when it is the one clicked.
                        if (item1.getId() == collageFrameItem.getId() && item1.getType() != 2) {
                            collageFrameItem.setSelect(true);
                        } else {
                            item1.setSelect(false);
                        }
                    }
                }

                if (itemListenner != null) {
                    itemListenner.onCollageFrameClick(collageFrameItem);
                }
            }
        });
        addItemViewDelegate(collageFrameDelegate);

        CollageRatioDelegate collageRatioDelegate = new CollageRatioDelegate();
        collageRatioDelegate.setItemListenner(new CollageRatioDelegate.ItemListenner() {
            @Override
            public void onCollageRatioClick(CollageRatioItem collageRatioItem) {
                if (items == null) return;
                for (DisplaybleItem item : items) {
                    if (item instanceof CollageRatioItem) {
                        CollageRatioItem collageRatioItem1 = (CollageRatioItem) item;
                        // Ratio entries match on the drawable icon value, compared with ==.
                        if (collageRatioItem1.getDrawableIcon() == collageRatioItem.getDrawableIcon()) {
                            collageRatioItem.setSelect(true);
                        } else {
                            collageRatioItem1.setSelect(false);
                        }
                    }
                }
                if (itemListenner != null) {
                    itemListenner.onCollageRatioClick(collageRatioItem);
                }
            }
        });
        addItemViewDelegate(collageRatioDelegate);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.itemListenner = itemListenner;
    }

    /**
     * Unselects every operation entry in the adapter's current data and rebinds all rows. If the
     * data is null it does nothing, not even a redraw.
     */
    public void clearOperationSelection() {
        if (getDatas() == null) return;
        for (DisplaybleItem item : getDatas()) {
            if (item instanceof CollageOperationItem) {
                ((CollageOperationItem) item).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Has one callback per clickable delegate; implementers must handle all six, including the
     * separate home-grid callback.
     */
    public interface ItemListenner {
        void onCollageOperationClick(CollageOperationItem collageOperationItem);

        void onCollageGridClick(CollageGridItem collageGridItem);

        void onCollageGridHomeClick(CollageGridHomeItem collageGridItemHome);

        void onCollageBGClick(CollageBGItem collageBGItem);

        void onCollageFrameClick(CollageFrameItem collageFrameItem);

        void onCollageRatioClick(CollageRatioItem collageRatioItem);
    }
}
