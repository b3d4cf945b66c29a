/*
 * Shows one cross-promotion entry as a native-style card with a promotional image, a rounded icon,
 * a headline, the publisher and a call-to-action. A loading bar stays visible until
 * initCrossNative binds an entity. After that, any tap on the button, image or icon goes through
 * setClickAction, which navigates and reports a CROSS_NATIVE_CLICK_ tag. The bind itself reports
 * CROSS_NATIVE_DISPLAY_ plus the entity id, but only if setListenner ran before it.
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

public class CrossNativeView extends FrameLayout {
    private ImageView ivPromotion;
    private ImageView ivWatermarkTopLeft;
    private ImageView ivLogo;

    private ProgressBar prLoadingAds;

    private TextView tvHeadline;
    private TextView tvAdvertiser;
    private TextView tvActionCall;

    private View rlDetailCustom;

    /**
     * May be null. Display reporting checks it during initCrossNative, while click reporting
     * checks it at each tap.
     */
    private CrossTrackingListenner mListenner;

    public CrossNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Called once, from the constructor. The layout is inflated into this FrameLayout, and each
     * child is looked up once and kept for later binds.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View view = factory.inflate(R.layout.cross_native_view, this);

        ivPromotion = view.findViewById(R.id.ivPromotion);
        ivWatermarkTopLeft = view.findViewById(R.id.ivWatermarkTopLeft);
        ivLogo = view.findViewById(R.id.ivLogo);

        prLoadingAds = view.findViewById(R.id.prLoadingAds);

        tvHeadline = view.findViewById(R.id.tvHeadline);
        tvAdvertiser = view.findViewById(R.id.tvAdvertiser);
        tvActionCall = view.findViewById(R.id.tvActionCall);

        rlDetailCustom = view.findViewById(R.id.rlDetailCustom);

    }

    private void setClickAction(CrossEntity item) {
        if (item == null) return;

        // A link of three or more characters takes precedence. Otherwise appId under three
        // characters opens appUrl, and a longer appId opens by appId.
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
                // For example, id 3 yields CROSS_NATIVE_CLICK_3.
                String tagNative = "CROSS_NATIVE_CLICK_" + item.id;
                mListenner.onClickView(tagNative);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void initCrossNative(CrossEntity crossEntity) {
        if (crossEntity == null) return;
        // Only nativeUrl is required here, whereas the exit and popup views also require iconUrl
        // before binding.
        if (crossEntity.nativeUrl == null) return;
        try{
            // The bar is hidden first, so a loader exception caught below cannot leave the spinner
            // showing.
            prLoadingAds.setVisibility(View.GONE);
            CrossUtils.loadImageGlide(getContext(), crossEntity.nativeUrl, ivPromotion);
            CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHeadline.setText(crossEntity.appName);
        tvAdvertiser.setText(crossEntity.pubName);

        // The label follows the appId length only, so an entity with a long link but a short appId
        // still reads Visit Site.
        if (crossEntity.appId.length() < 3) {
            tvActionCall.setText("Visit Site");
        }
        else {
            tvActionCall.setText("Install");
        }

        // Each handler captures this call's entity. Rebinding replaces all three handlers, so an
        // older entity is never opened.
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

        // The display event follows the click wiring and is sent once per successful bind.
        if (mListenner != null) {
            try {
                String tagNative = "CROSS_NATIVE_DISPLAY_" + crossEntity.id;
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
