/*
 * Holds one category card in a thumbnail list: a thumbnail loaded from a URL through
 * MyImageLoader, plus the category name and styling views exposed as public fields for the
 * adapter. bindImages tags the name view with its BirthdayImages, and setRecyclerView keeps a
 * reference to a nested list in a public field.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.RvOnItemClickListener;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;

public class ThumbImageViewHolder extends RecyclerView.ViewHolder {
    private ImageView thumbImage;
    public TextView categoryName;
    public View bottomLine, cardParent;
    public RecyclerView recyclerView;

    public ThumbImageViewHolder(View itemView) {
        super(itemView);

        thumbImage = (ImageView) itemView.findViewById(R.id.thumbImageView);
        categoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
        bottomLine = itemView.findViewById(R.id.viewLineBottom);
        cardParent = itemView.findViewById(R.id.cardViewParent);
    }

    public void bindImages(BirthdayImages birthdayImages) {
        categoryName.setTag(birthdayImages);
    }

    public void setCategoryName(String categoryName) {
        // Only the %20 escape is decoded: "New%20Year" becomes "New Year", and any other percent
        // escape is left as it is.
        categoryName = categoryName.replace("%20", " ");
        this.categoryName.setText(categoryName);
    }

    public void loadThumb(String categoryThumbnail) {
        // The loader shows a placeholder while the thumbnail URL loads into the image view.
        MyImageLoader.loadUrlWithPlaceholder(categoryThumbnail, thumbImage);
    }

    public void setRecyclerView(RecyclerView recyclerView, RvOnItemClickListener listener, int position) {
        this.recyclerView = recyclerView;
    }
}
