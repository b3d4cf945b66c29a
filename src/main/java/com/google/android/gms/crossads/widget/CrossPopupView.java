/*
 * Shows one cross-promotion entry as a dismissible popup with a promotional image, a rounded icon,
 * a headline, the publisher, rating and download texts, a call-to-action and two close controls.
 * Closing goes to a separate PopupListenner, and tracking goes to a CrossTrackingListenner. The
 * close handlers are wired once in init, while content and action clicks are wired by
 * initCrossPopup. Only clicks are tracked, with CROSS_POPUP_CLICK_ plus the entity id. Neither
 * listener is required, and each one is read only when its event fires.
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

public class CrossPopupView extends FrameLayout {

    private ImageView ivPromotion;
    private ImageView ivWatermarkTopLeft;
    private ImageView ivLogo;

    private ProgressBar prLoadingAds;

    private TextView tvHeadline;
    private TextView tvAdvertiser;
    private TextView tvActionCall;
    private TextView tvActionClose;
    private TextView tvRating;
    private TextView tvDownload;

    private View mCloseAds;
    private View rlDetailCustom;

    /**
     * Receives click tracking tags, and is separate from the close callback below.
     */
    private CrossTrackingListenner mListenner;

    /**
     * Close callback. It is read at tap time, so setPopupListenner may be called before or after
     * initCrossPopup.
     */
    private PopupListenner listenner;

    public CrossPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Runs once, from the constructor. Besides caching views, it wires both close controls here,
     * so the popup can be dismissed even if initCrossPopup is never called or returns early.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View view = factory.inflate(R.layout.cross_popup_view, this);

        ivPromotion = view.findViewById(R.id.ivPromotion);
        ivWatermarkTopLeft = view.findViewById(R.id.ivWatermarkTopLeft);
        ivLogo = view.findViewById(R.id.ivLogo);

        prLoadingAds = view.findViewById(R.id.prLoadingAds);

        tvHeadline = view.findViewById(R.id.tvHeadline);
        tvAdvertiser = view.findViewById(R.id.tvAdvertiser);
        tvActionCall = view.findViewById(R.id.tvActionCall);
        tvActionClose = view.findViewById(R.id.tvActionClose);

        rlDetailCustom = view.findViewById(R.id.rlDetailCustom);

        mCloseAds = view.findViewById(R.id.icCloseCross);
        tvRating = view.findViewById(R.id.tvCrossPopupRating);
        tvDownload = view.findViewById(R.id.tvCrossPopupDownload);

        // The text button and the close icon both call the same onClose. With no listener set,
        // tapping them does nothing.
        tvActionClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenner != null){
                    listenner.onClose();
                }
            }
        });

        mCloseAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenner != null){
                    listenner.onClose();
                }
            }
        });
    }

    private void setClickAction(CrossEntity item) {
        if (item == null) return;

        // The same three-character precedence applies: link first, then appUrl for a short appId,
        // otherwise opening by appId.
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
                // An entity with id 5 reports CROSS_POPUP_CLICK_5. A throwing tracker is caught
                // after navigation has already started.
                String tagPopup = "CROSS_POPUP_CLICK_" + item.id;
                mListenner.onClickView(tagPopup);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void initCrossPopup(CrossEntity crossEntity) {
        if (crossEntity == null) return;
        // Both the popup image and the icon are required. If either is null, the loading state
        // stays and no click action is bound, although closing still works.
        if (crossEntity.popupUrl == null || crossEntity.iconUrl == null) return;
        try{
            // The spinner is hidden before the loads so it disappears even if a loader call
            // throws.
            prLoadingAds.setVisibility(View.GONE);
            CrossUtils.loadImageGlide(getContext(), crossEntity.popupUrl, ivPromotion);
            CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHeadline.setText(crossEntity.appName);
        tvAdvertiser.setText(crossEntity.pubName);

        // These values go straight to TextView.setText, so the views show whatever the entity
        // carries.
        tvRating.setText(crossEntity.ratingCount);
        tvDownload.setText(crossEntity.downloadCount);

        // An appId under three characters gives Visit Site, and anything longer gives Install.
        if (crossEntity.appId.length() < 3) {
            tvActionCall.setText("Visit Site");
        }
        else {
            tvActionCall.setText("Install");
        }

        // Three views share one action, and a rebind replaces all of their handlers with ones for
        // the new entity.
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

    /**
     * Implemented by the host that shows the popup, and called by either close control.
     */
    public interface PopupListenner{
        void onClose();
    }

    public void setPopupListenner(PopupListenner pListenner){
        this.listenner = pListenner;
    }
}
