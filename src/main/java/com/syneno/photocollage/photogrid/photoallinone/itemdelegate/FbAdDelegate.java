/*
 * Fills a native-ad row for FbAdItem entries in the multi-type adapter. The adapter selects this
 * delegate through isForViewType, inflates the native ad unit layout and calls convert. convert
 * looks up every ad view in the holder and takes the NativeAd held by the item. If the ad is
 * present, it copies the ad's texts, adds a fresh AdChoicesView and registers the row so the ad
 * SDK handles clicks. If the item holds no ad, only the AdChoices container is emptied; the other
 * views keep whatever an earlier bind of that holder set.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.FbAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FbAdDelegate implements ItemViewDelegate<DisplaybleItem> {

    private static final int AD_DISPLAY_FREQUENCY = 1;

    @Override
    public boolean isForViewType(DisplaybleItem displayItem, int position) {
        return displayItem instanceof FbAdItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fb_native_ad_unit;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {
        final FbAdItem item = (FbAdItem) displayItem;
        MediaView nativeAdMedia = (MediaView) holder.getView(R.id.native_ad_media);
        TextView nativeAdTitle  = (TextView) holder.getView(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) holder.getView(R.id.native_ad_body);
        TextView nativeAdSocialContext = (TextView) holder.getView(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) holder.getView(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) holder.getView(R.id.native_ad_call_to_action);
        AdIconView nativeAdIcon = (AdIconView) holder.getView(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = (LinearLayout) holder.getView(R.id.ad_choices_container);

        // This may be null, and the rest of convert handles that case by skipping all filling and
        // registration.
        NativeAd nativeAd = item.getContentAd();

        // The container is cleared on every bind, before the null check. Each bind adds a new
        // AdChoicesView at index 0, so a recycled holder would otherwise pile up AdChoices icons
        // from earlier ads.
        adChoicesContainer.removeAllViews();

        if( nativeAd != null) {
            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // The sponsored label comes from an app string resource, not from the ad.
            sponsoredLabel.setText(R.string.ads_sponsored);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between ads with and without a call to action.
            nativeAdCallToAction.setVisibility(
                    nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            // Add the AdChoices icon
            AdChoicesView adChoicesView = new AdChoicesView(holder.getConvertView().getContext(),
                    nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            // Register the icon, media and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            // The whole row view is registered as the ad container. The media and icon views are
            // passed so the SDK can fill them. Only the three views in the list respond to clicks.
            nativeAd.registerViewForInteraction(holder.itemView, nativeAdMedia, nativeAdIcon,
                    clickableViews);
        }
    }
}
