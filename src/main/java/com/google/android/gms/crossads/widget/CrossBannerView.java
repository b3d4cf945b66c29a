/*
 * Shows one cross-promotion entry as a compact banner with a rounded icon, a headline, the
 * publisher name and a call-to-action label. The constructor inflates the layout and caches the
 * child views. initCrossBanner then fills those views from a CrossEntity, routes icon and button
 * clicks to setClickAction, and reports a display tag. The listener is checked when
 * initCrossBanner runs, so setListenner must come first for the display event to be sent. Clicks
 * read the field only when they happen.
 */
package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.PlayStoreUtil;

public class CrossBannerView extends FrameLayout {
    private ImageView ivWatermarkTopLeft;
    private ImageView ivLogo;
    private TextView tvHeadline;
    private TextView tvAdvertiser;
    private TextView tvActionCall;

    private View rlDetailCustom;

    /**
     * Tracking sink that may be null. When it is null, display and click events are skipped
     * without error.
     */
    private CrossTrackingListenner mListenner;

    public CrossBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Runs once, from the constructor. Inflating with this as the root attaches the layout as
     * children of this FrameLayout, so each lookup below searches that tree. attrs and defStyle
     * are not read.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View view = factory.inflate(R.layout.cross_banner_view, this);

        ivWatermarkTopLeft = view.findViewById(R.id.ivWatermarkTopLeft);
        ivLogo = view.findViewById(R.id.ivLogo);
        tvHeadline = view.findViewById(R.id.tvHeadline);
        tvAdvertiser = view.findViewById(R.id.tvAdvertiser);
        tvActionCall = view.findViewById(R.id.tvActionCall);

        rlDetailCustom = view.findViewById(R.id.rlDetailCustom);

    }

    private void setClickAction(CrossEntity item) {
        if (item == null) return;

        // The three-character threshold treats empty or very short values as absent. For example,
        // link "" with appId "com.x.y" opens by appId, and link "" with appId "" opens appUrl.
        if (item.link.length() >= 3) {
            // Mở url của quảng cáo
            PlayStoreUtil.openUrl(getContext(), item.link);
        } else {
            if (item.appId.length() < 3) {
                // Mở website ở trình duyệt nếu không phải app
                PlayStoreUtil.openUrl(getContext(), item.appUrl);
            } else {
                // Mở app theo appId
                PlayStoreUtil.openPlayApp(getContext(), item.appId);
            }
        }

        // Trường hợp click quảng cáo
        if (mListenner != null) {
            try {
                // The tag carries the entity id, so id 7 gives CROSS_BANNER_CLICK_7. Exceptions
                // from the listener are printed and dropped after navigation has already started.
                String tagBanner = "CROSS_BANNER_CLICK_" + item.id;
                mListenner.onClickView(tagBanner);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void initCrossBanner(CrossEntity crossEntity) {
        // Returning here leaves every view as it was, including earlier click handlers.
        if (crossEntity == null) return;
        if (crossEntity.iconUrl == null) return;
        // A failed image load is printed and swallowed, so the text and click handlers are still
        // bound.
        try{
            CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHeadline.setText(crossEntity.appName);
        tvAdvertiser.setText(crossEntity.pubName);

        // Uses the same appId rule as setClickAction, so the label matches where a click will go
        // when link is short.
        if (crossEntity.appId.length() < 3) {
            tvActionCall.setText("Visit Site");
        }
        else {
            tvActionCall.setText("Install");
        }

        // The handlers capture crossEntity. Each call replaces the previous handlers, so clicks
        // always act on the newest entity.
        tvActionCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });

        ivLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });

        // One display event is sent per call, so binding twice reports twice.
        if (mListenner != null) {
            try {
                String tagNative = "CROSS_BANNER_DISPLAY_" + crossEntity.id;
                mListenner.onDisplayView(tagNative);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }
}
