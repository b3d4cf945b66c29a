// Stand-in for the missing part of the photo-editor SDK: the list item holder type.
package ly.img.android.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DataSourceListAdapter {
    public static class DataSourceViewHolder<T> extends RecyclerView.ViewHolder {
        public DataSourceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
