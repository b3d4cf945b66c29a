/*
 * Shows one cross-promotion entry as a large card with a promotional image, a rounded icon, a
 * headline, the publisher, a short description and a call-to-action. A progress bar is visible
 * until initCrossExit binds an entity. initCrossExit hides the bar, starts both image loads, fills
 * the text and routes all three clickable views to setClickAction. Unlike the banner and native
 * views, it sends no display event. Only clicks reach the tracking listener, tagged
 * CROSS_EXIT_CLICK_ plus the entity id.
 */
package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.PlayStoreUtil;

public class CrossExitView extends FrameLayout {
    private ImageView ivPromotion;
    private ImageView ivWatermarkTopLeft;
    private ImageView ivLogo;

    private ProgressBar prLoadingAds;

    private TextView tvHeadline;
    private TextView tvAdvertiser;
    private TextView tvDesc;
    private TextView tvActionCall;

    private View rlDetailCustom;

    /**
     * Read at click time, so a listener set after initCrossExit still receives click events.
     */
    private CrossTrackingListenner mListenner;

    public CrossExitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Runs once, from the constructor, and inflates into this view. Every field below must resolve
     * before initCrossExit runs, because that method dereferences them without checks.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View view = factory.inflate(R.layout.cross_exit_view, this);

        ivPromotion = view.findViewById(R.id.ivPromotion);
        ivWatermarkTopLeft = view.findViewById(R.id.ivWatermarkTopLeft);
        ivLogo = view.findViewById(R.id.ivLogo);

        prLoadingAds = view.findViewById(R.id.prLoadingAds);

        tvHeadline = view.findViewById(R.id.tvHeadline);
        tvAdvertiser = view.findViewById(R.id.tvAdvertiser);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvActionCall = view.findViewById(R.id.tvActionCall);

        rlDetailCustom = view.findViewById(R.id.rlDetailCustom);
    }

    private void setClickAction(CrossEntity item) {
        if (item == null) return;

        // A link of three or more characters wins over everything else. appId is consulted only
        // when link is shorter, and then decides between appUrl and opening by appId.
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
                // For example, an entity with id 12 produces CROSS_EXIT_CLICK_12.
                String tagExit = "CROSS_EXIT_CLICK_" + item.id;
                mListenner.onClickView(tagExit);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void initCrossExit(CrossEntity crossEntity) {
        if (crossEntity == null) return;
        // Both the large image and the icon are required. If either is null, the card keeps its
        // loading state and nothing is bound.
        if (crossEntity.nativeUrl == null || crossEntity.iconUrl == null) return;
        try{
            // The spinner is hidden before the loads start, so it is gone even if a loader call
            // throws and the catch below runs.
            prLoadingAds.setVisibility(View.GONE);
            CrossUtils.loadImageGlide(getContext(), crossEntity.nativeUrl, ivPromotion);
            CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHeadline.setText(crossEntity.appName);
        tvAdvertiser.setText(crossEntity.pubName);
        tvDesc.setText(crossEntity.shortDesc);

        // An appId under three characters means the entry is a website, so the button reads Visit
        // Site. Otherwise it reads Install.
        if (crossEntity.appId.length() < 3) {
            tvActionCall.setText("Visit Site");
        }
        else {
            tvActionCall.setText("Install");
        }

        // The button, the promotional image and the icon share one action, so a tap on any of them
        // navigates and reports the same click tag.
        tvActionCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });

        ivPromotion.setOnClickListener(new OnClickListener() {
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
    }


    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }
}
