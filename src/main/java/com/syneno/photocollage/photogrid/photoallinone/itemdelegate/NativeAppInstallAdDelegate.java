/*
 * Renders a Google Mobile Ads app-install native ad as a list row. convert first registers each
 * asset view with the NativeAppInstallAdView: media, headline, body, call to action, icon, price,
 * stars and store. It then fills these views from the ad held by the NativeAppInstallAdItem and
 * hides the optional price, store and rating views when the ad lacks them. Last, it hands the ad
 * to the view with setNativeAd. The adapter sends items here through isForViewType and inflates
 * item_ads_app_install.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.NativeAppInstallAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NativeAppInstallAdDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        final NativeAppInstallAdItem appInstallAdItem = (NativeAppInstallAdItem) item;
        NativeAppInstallAdView mNativeAppInstallAdView = (NativeAppInstallAdView) holder.getView(R.id.nativeAppInstallAdView);
        // The getXView calls below return exactly the children registered here, so this block has
        // to run before any of them is filled.
        mNativeAppInstallAdView.setMediaView((MediaView) mNativeAppInstallAdView.findViewById(R.id.appinstall_media));
        mNativeAppInstallAdView.setHeadlineView(mNativeAppInstallAdView.findViewById(R.id.appinstall_headline));
        mNativeAppInstallAdView.setBodyView(mNativeAppInstallAdView.findViewById(R.id.appinstall_body));
        mNativeAppInstallAdView.setCallToActionView(mNativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action));
        mNativeAppInstallAdView.setIconView(mNativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
        mNativeAppInstallAdView.setPriceView(mNativeAppInstallAdView.findViewById(R.id.appinstall_price));
        mNativeAppInstallAdView.setStarRatingView(mNativeAppInstallAdView.findViewById(R.id.appinstall_stars));
        mNativeAppInstallAdView.setStoreView(mNativeAppInstallAdView.findViewById(R.id.appinstall_store));

        // Any exception while reading or showing the icon, such as a missing icon image, is
        // printed and ignored. Binding then continues with the icon view left as it was.
        try {
            ImageView iconImageView = (ImageView) mNativeAppInstallAdView.getIconView();
            iconImageView.setImageDrawable(appInstallAdItem.getInstallAd().getIcon().getDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) mNativeAppInstallAdView.getHeadlineView()).setText(appInstallAdItem.getInstallAd().getHeadline());
        ((TextView) mNativeAppInstallAdView.getBodyView()).setText(appInstallAdItem.getInstallAd().getBody());
        ((Button) mNativeAppInstallAdView.getCallToActionView()).setText(appInstallAdItem.getInstallAd().getCallToAction());

        // Price, store and star rating are optional. INVISIBLE rather than GONE keeps their space,
        // so the row's layout does not shift between ads. Each branch sets visibility explicitly
        // because a recycled row may have been hidden by an earlier ad.
        if (appInstallAdItem.getInstallAd().getPrice() == null) {
            mNativeAppInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAppInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) mNativeAppInstallAdView.getPriceView()).setText(appInstallAdItem.getInstallAd().getPrice());
        }

        if (appInstallAdItem.getInstallAd().getStore() == null) {
            mNativeAppInstallAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAppInstallAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) mNativeAppInstallAdView.getStoreView()).setText(appInstallAdItem.getInstallAd().getStore());
        }

        if (appInstallAdItem.getInstallAd().getStarRating() == null) {
            mNativeAppInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) mNativeAppInstallAdView.getStarRatingView()).setRating(appInstallAdItem.getInstallAd().getStarRating().floatValue());
            mNativeAppInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // setNativeAd comes last, after every asset view is registered and filled, so the ad is
        // attached to the view in its final state.
        mNativeAppInstallAdView.setNativeAd(appInstallAdItem.getInstallAd());


    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof NativeAppInstallAdItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_app_install;
    }

}
