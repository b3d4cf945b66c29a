/*
 * Shows a button row in the multi-type list that opens MyGalleryActivity when tapped. None of the
 * item's data is used in binding, so only its type matters, through isForViewType.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.PhotoEditorItem;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyGalleryActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PhotoEditorDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        Button mButtonPhotoEdit = (Button) holder.getView(R.id.buttonPhotoEdit);
        // The context comes from the row's view at bind time and is captured by the click handler.
        // The handler starts MyGalleryActivity with an explicit intent and no extras.
        final Context mContext = holder.getConvertView().getContext();
        mButtonPhotoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MyGalleryActivity.class));
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof PhotoEditorItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_photo_editor;
    }

}
