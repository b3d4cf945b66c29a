/*
 * Shows a list of cross-promotion entries in a RecyclerView and sends taps to a web page or a Play
 * Store listing. onCreateViewHolder inflates the row layout and fills in every holder view field.
 * onBindViewHolder depends on those fields to set images, text and click handlers. All three
 * clickable views share setClickAction, which opens the target and then reports the click to the
 * optional tracking listener.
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

public class CrossMoreAdapter extends RecyclerView.Adapter<CrossMoreAdapter.CrossIconHolder> {

    /**
     * Backing list, held by reference rather than copied; a null list shows as an empty adapter
     * through getItemCount.
     */
    private List<CrossEntity> mores;
    protected Context context;
    private int selected = 0;

    public CrossMoreAdapter(Context context, List<CrossEntity> mores) {
        this.mores = mores;
        this.context = context;
    }

    /**
     * Optional listener for click tracking; while it is null, clicks still open their target but
     * nothing is reported.
     */
    private CrossTrackingListenner mListenner;

    public void setListenner(CrossTrackingListenner listenner) {
        mListenner = listenner;
    }


    @Override
    public int getItemCount() {
        if(mores == null){
            return 0;
        }
        return mores.size();
    }

    /**
     * The view fields stay null until onCreateViewHolder assigns them, so a holder built any other
     * way would fail in onBindViewHolder.
     */
    class CrossIconHolder extends RecyclerView.ViewHolder {

        private ImageView ivPromotion, ivWatermarkTopLeft ;
        private ProgressBar prLoadingAds;
        private TextView tvAdvertiser,tvHeadline,tvActionCall;
        private ImageView ivLogo;
        private View rlDetailCustom;


        public CrossIconHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(CrossIconHolder holder, int position) {
        CrossEntity  crossEntity = mores.get(position);
        // Hiding the spinner and starting both image loads share one try block, so a failure there
        // is printed and the text and click binding below still run.
        try {
            holder.prLoadingAds.setVisibility(View.GONE);
            CrossUtils.loadImageGlide(context,crossEntity.storeUrl,holder.ivPromotion);
            CrossUtils.loadImageGlideRound(context,crossEntity.iconUrl,holder.ivLogo);
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.tvHeadline.setText(crossEntity.appName);
        holder.tvAdvertiser.setText(crossEntity.shortDesc);
        // A short appId marks an entry that opens a site instead of an app, which matches the
        // appId test in setClickAction: appId "" gives "Visit Site", while appId "com.example.app"
        // gives "Install".
        if(crossEntity.appId.length() < 3){
            holder.tvActionCall.setText("Visit Site");
        }else {
            holder.tvActionCall.setText("Install");
        }

        // The action text, banner image and logo all call setClickAction with the same entry, so
        // tapping any of them behaves the same.
        holder.tvActionCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 setClickAction(crossEntity);
            }
        });
        holder.ivPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });   holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        }) ;
    }

    /**
     * Chooses one target in priority order, then reports the click to the listener.
     */
    private void setClickAction(CrossEntity entity){
        if(entity == null){
            return;
        }
        if(entity.link.length() >= 3) {
            PlayStoreUtil.openUrl(context,entity.link);
        }else    if(entity.appId.length() < 3){
            PlayStoreUtil.openUrl(context,entity.appUrl);
        }else {
            PlayStoreUtil.openPlayApp(context,entity.appId);
        }

        if(mListenner != null){
            try {
                // For example, an entity whose id is 7 reports "CROSS_MORE_CLICK_7".
                String action = "CROSS_MORE_CLICK_"+entity.id;
                mListenner.onClickView(action);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public CrossIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // adding the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.cross_more_view_child, parent, false);

        CrossIconHolder holder = new CrossIconHolder(view);
        holder.ivPromotion = (ImageView) view.findViewById(R.id.ivPromotion);
        holder.ivWatermarkTopLeft = (ImageView) view.findViewById(R.id.ivWatermarkTopLeft);
        holder.ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
        holder.prLoadingAds = (ProgressBar) view.findViewById(R.id.prLoadingAds);
        holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
        holder.tvAdvertiser = (TextView) view.findViewById(R.id.tvAdvertiser);
        holder.tvActionCall = (TextView) view.findViewById(R.id.tvActionCall);
        holder.rlDetailCustom = view.findViewById(R.id.rlDetailCustom);
        return holder;

    }
}
