/*
 * RecyclerView adapter for the icon row. Each cell shows one entity's name and rounded iconUrlFull
 * image, and a tap opens the app's link, web page or store page and then reports a click to the
 * listener. The list is held by reference as given, and a null list counts as zero items.
 */
package com.google.android.gms.crossads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.configads.R;

import java.util.List;

public class CrossIconAdapter extends
        RecyclerView.Adapter<CrossIconAdapter.CrossIconHolder> {

    protected Context context;

    private int selected = 0;

    private List<CrossEntity> icons;

    private CrossTrackingListenner mListenner;

    public CrossIconAdapter(Context Context, List<CrossEntity> icons) {
        this.icons = icons;
        this.context = Context;

    }

    class CrossIconHolder extends RecyclerView.ViewHolder {

        public CrossIconHolder(View itemView) {
            super(itemView);
        }

        ImageView iconUrl;
        TextView appName;
        ProgressBar progressBar;
        View viewRoot;
    }

    @Override
    public int getItemCount() {
        if (icons == null)
            return 0;
        return icons.size();
    }

    /**
     * Picks the target by string length: a link of 3 or more characters opens link; otherwise an
     * appId shorter than 3 opens appUrl; otherwise the store page for appId opens. With an empty
     * link and appId com.example.app, the store page opens. link must be non-null, and so must
     * appId when link is short.
     */
    private void setClickAction(CrossEntity crossEntity) {
        if (crossEntity == null) {
            return;
        }
        if (crossEntity.link.length() >= 3) {
            PlayStoreUtil.openUrl(context, crossEntity.link);
        } else if (crossEntity.appId.length() < 3) {
            PlayStoreUtil.openUrl(context, crossEntity.appUrl);
        } else {
            PlayStoreUtil.openPlayApp(context, crossEntity.appId);
        }
        // The click is reported after the open call, with ids like CROSS_ICON_CLICK_4.
        if (mListenner != null) {
            try {
                String trackingId = CrossConst.CrossTracking.CROSS_ICON + CrossConst.CrossState.CLICK + crossEntity.id;
                mListenner.onClickView(trackingId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public void onBindViewHolder(CrossIconHolder viewHolder, int position) {
        final CrossEntity crossIcon = icons.get(position);
        // The progress bar is hidden on every bind.
        viewHolder.progressBar.setVisibility(View.GONE);

        viewHolder.appName.setText(crossIcon.appName);
        CrossUtils.loadImageGlideRound(context, crossIcon.iconUrlFull, viewHolder.iconUrl);
        viewHolder.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClickAction(crossIcon);
            }
        });
    }

    /**
     * Child views are looked up once per holder here, so binding only sets values.
     */
    @Override
    public CrossIconHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // inflate the item layout
        View v = LayoutInflater.from(context).inflate(R.layout.cross_icon_view_child,
                viewGroup, false);
        CrossIconHolder vh = new CrossIconHolder(v);
        vh.iconUrl = v.findViewById(R.id.ivPromotion);
        vh.appName = v.findViewById(R.id.tvCrossIconTitle);
        vh.progressBar = v.findViewById(R.id.prLoadingAds);
        vh.viewRoot = v.findViewById(R.id.rlDetailCustom);
        return vh;
    }

}
