/*
 * Renders a Google Mobile Ads content native ad as a list row. convert registers the headline,
 * image, body, call-to-action, logo and advertiser views with the NativeContentAdView. It fills
 * the text views from the ad in the NativeContentAdItem, then sets the main image and the optional
 * logo. It ends with setNativeAd. The adapter sends items here through isForViewType and inflates
 * item_ads_content.
 */
package com.syneno.photocollage.photogrid.photoallinone.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.NativeContentAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NativeContentAdDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public void convert(ViewHolder holder, final DisplaybleItem item, final int position) {
        final NativeContentAdItem nativeContentAdItem = (NativeContentAdItem) item;
        NativeContentAdView nativeContentAdView = (NativeContentAdView) holder.getView(R.id.nativeContentAdView);
        // The getXView calls below read back the views registered here, so the registration must
        // come first.
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.contentad_headline));
        nativeContentAdView.setImageView(nativeContentAdView.findViewById(R.id.contentad_image));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.contentad_body));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.contentad_call_to_action));
        nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.contentad_logo));
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.contentad_advertiser));
        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAdItem.getContentAd().getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(nativeContentAdItem.getContentAd().getBody());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAdItem.getContentAd().getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(nativeContentAdItem.getContentAd().getAdvertiser());
        // Only the first image is shown. With an empty list the image view is cleared, so it
        // does not show an earlier ad's picture.
        List<NativeAd.Image> images = nativeContentAdItem.getContentAd().getImages();

        if (images.size() > 0) {
            NativeAd.Image adImage = images.get(0);
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(adImage.getDrawable());
        } else {
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(null);
        }
        // Hide the logo view when the ad has no logo
        NativeAd.Image logoImage = nativeContentAdItem.getContentAd().getLogo();
        // Both branches set visibility because the row may be recycled from an ad whose logo was
        // hidden. INVISIBLE keeps the logo's space in the layout.
        if (logoImage == null) {
            nativeContentAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            nativeContentAdView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        nativeContentAdView.setNativeAd(nativeContentAdItem.getContentAd());
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof NativeContentAdItem;
    }

    /**
     * The inflated layout must contain nativeContentAdView and every contentad_ id that convert
     * looks up.
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_content;
    }

}
