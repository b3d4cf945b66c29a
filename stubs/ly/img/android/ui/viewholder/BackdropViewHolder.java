// Stand-in for the missing part of the photo-editor SDK: the overlay list item holder.
package ly.img.android.ui.viewholder;

import android.view.View;

import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.ui.adapter.DataSourceListAdapter;

public class BackdropViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractConfig.BindData> {
    public BackdropViewHolder(View itemView) {
        super(itemView);
    }
}
