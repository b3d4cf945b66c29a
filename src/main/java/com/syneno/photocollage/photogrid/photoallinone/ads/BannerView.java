/*
 * Wraps an ad view that already exists in the view_banner_ad layout. The constructor inflates the
 * layout, adds it as this frame's child and right away moves adContent into the fr_banner_ad
 * frame. A null adContent hides the fr_container_ad layout instead, so the banner area takes no
 * space.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.corebase.lg;
import com.syneno.photocollage.photogrid.photoallinone.R;

public class BannerView extends FrameLayout {


    FrameLayout bannerContainer;

    RelativeLayout adContainer;

    private View bannerView;

    private View adContent;

    private Context context;

    /**
     * Both fields must be assigned before initViews runs, because bindAd reads adContent and
     * inflation uses context.
     */
    public BannerView(Context context, View adContent) {
        super(context);
        this.adContent = adContent;
        this.context = context;
        initViews();
    }

    public int getLayoutId() {
        return R.layout.view_banner_ad;
    }

    public void initViews() {
        bannerView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bannerContainer = bannerView.findViewById(R.id.fr_banner_ad);
        adContainer = bannerView.findViewById(R.id.fr_container_ad);
        addView(bannerView);
        bindAd(context);
    }

    public void bindAd(Context context) {
        if (adContent == null) {
            adContainer.setVisibility(GONE);
            return;
        }
        adContainer.setVisibility(VISIBLE);
        try {
            // detach the ad view from any previous parent before re-adding it
            if (adContent.getParent() != null) {
                ((ViewGroup) adContent.getParent()).removeView(adContent);
            }

            // Clearing first keeps at most one ad view in the frame if bindAd is called again.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adContent);
        } catch (Exception e) {
            // A failure while moving the view is only logged. The container stays visible, holding
            // whatever the frame contained.
            lg.logs(BannerView.class.getSimpleName(), e.getMessage());
        }
    }
}
