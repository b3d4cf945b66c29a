/*
 * Binds a square photo thumbnail cell with a trash icon, for a grid of PhotoItem files. convert
 * loads the item's file into the image view. It sends taps on the image to onItemClick and taps on
 * the trash icon to onItemDelete. One selection flag, changed through setSelected, decides whether
 * trash icons are visible; each bind applies the flag to its own row.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.classes.GallerySquareImageView;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.PhotoItem;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PhotoDelegate implements ItemViewDelegate<DisplaybleItem> {
    /**
     * Every convert call overwrites this field, so it refers to the trash icon of the most
     * recently bound row.
     */
    private ImageView imageViewTrash;

    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    Bitmap placeHolder = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.ic_placeholder);

    public interface DelegateListenner {

        void onItemClick(final int position, final PhotoItem item);

        void onItemDelete(final int position, final PhotoItem item);
    }

    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        holder.getConvertView().getContext();
        final PhotoItem photoItem = (PhotoItem) item;
        ImageView imageViewItem = (GallerySquareImageView) holder.getView(R.id.imageViewItem);
        MyImageLoader.loadFileWithThumbnail(photoItem.getFile(), imageViewItem);

        imageViewTrash = (ImageView) holder.getView(R.id.imageViewItemTrash);
        imageViewTrash.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // Both handlers capture the position and photoItem from this bind and check the listener
        // when the tap happens, so taps do nothing while no listener is set.
        imageViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemClick(position, photoItem);
                }
            }
        });

        imageViewTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemDelete(position, photoItem);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof PhotoItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_photo;
    }

    /**
     * Besides storing the flag, this updates the last bound trash icon at once. Other rows show
     * the new state only when the adapter binds them again.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        if (imageViewTrash != null) {
            imageViewTrash.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
