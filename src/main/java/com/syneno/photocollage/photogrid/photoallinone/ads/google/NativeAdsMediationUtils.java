/*
 * Shows one native ad inside a caller-supplied container, trying Google ad unit ids and Facebook
 * placement ids in a configured order. A public showAdsGroup method picks one pair of id lists
 * from AdUtils and hands them, with the two layout resources and a type code, to a new AdBuilder.
 * AdBuilder wraps each network in a cold Observable whose loader walks its id list one entry at a
 * time until an ad loads or the list runs out, then concatenates the two sources so the second
 * network is asked only when the first completes empty. The first ad view produced is moved to the
 * main thread and placed into the container by showAdView, replacing whatever it held.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads.google;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.ads.AdUtils;
import com.syneno.photocollage.photogrid.photoallinone.ads.mediation.adapter.SampleAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point with no instance state of its own; each showAdsGroup call builds a fresh AdBuilder,
 * so separate containers load independently.
 */
public class NativeAdsMediationUtils {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static NativeAdsMediationUtils mInstance;

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static NativeAdsMediationUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NativeAdsMediationUtils();
        }
        return mInstance;
    }

    /**
     * Loads an ad from the top-home id lists into viewGroup; type selects which networks are tried
     * and in what order (see AdBuilder.showAds).
     */
    public void showAdsGroupOne(Context context, int facebookLayout, int googleLayout, ViewGroup viewGroup, int type) {
        String[] adMobIds = AdUtils.getAdmobNativeTophome3Ids();
        String[] fbIds = AdUtils.getFbNativeTophome3Ids();
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.showAds(context, facebookLayout, googleLayout, adMobIds, fbIds, viewGroup, type);
    }

    /**
     * Same flow as showAdsGroupOne but with the "other" id lists from AdUtils.
     */
    public void showAdsGroupTwo(Context context, int facebookLayout, int googleLayout, ViewGroup viewGroup, int type) {
        {
            String[] adMobIds = AdUtils.getAdmobNativeOther6Ids();
            String[] fbIds = AdUtils.getFbNativeOther6Ids();
            AdBuilder adBuilder = new AdBuilder();
            adBuilder.showAds(context, facebookLayout, googleLayout, adMobIds, fbIds, viewGroup, type);
        }
    }

    /**
     * Same flow using the settings id lists.
     */
    public void showAdsGroupThree(Context context, int facebookLayout, int googleLayout, ViewGroup viewGroup, int type) {
        String[] adMobIds = AdUtils.getAdmobNativeSetting5Ids();
        String[] fbIds = new String[]{""};
        if (type >= 0 || type < 5) {
            fbIds = AdUtils.getFbNativeSetting5Ids();
        }
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.showAds(context, facebookLayout, googleLayout, adMobIds, fbIds, viewGroup, type);
    }

    /**
     * Inner class holding no fields; every method works only from its arguments, so one builder
     * per request is enough.
     */
    public class AdBuilder {

        /**
         * Google is asked first and Facebook only if every Google id fails.
         */
        private void loadAdsGoogleFirst(Context context, int facebookLayout, int googleLayout, String[] googleIds, String[] fbIds, ViewGroup viewGroup) {
            final Observable<View> googleAdObservable = createGoogleAdObservable(context, googleLayout, googleIds);
            final Observable<View> facebookAdObservable = createFacebookAdObservable(context, facebookLayout, fbIds);
            // concat subscribes to the Facebook source only after the Google source completes, and
            // firstElement takes the first view and then disposes, so at most one ad is shown. If
            // neither source emits, nothing reaches onNext and the container is left as it was.
            Observable.concat(googleAdObservable, facebookAdObservable)
                    .firstElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .subscribe(new Observer<View>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(View mView) {
                            // Runs on the main thread because of observeOn, which view changes in
                            // showAdView need.
                            showAdView(viewGroup, mView, context);
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Type 1 uses Google only, 2 Facebook only, 3 Google then Facebook, 4 Facebook then
         * Google. Any other value matches no case and loads nothing.
         */
        public void showAds(Context context, int facebookLayout, int googleLayout, String[] googleIds, String[] fbIds, ViewGroup viewGroup, int type) {
            lg.logs("Type :: " + type);
            switch (type) {
                case 1:
                    // An empty array makes loadFacebookAd report no ad at once, so the Facebook
                    // source completes without emitting and the chain is Google-only.
                    fbIds = new String[0];
                    loadAdsGoogleFirst(context, facebookLayout, googleLayout, googleIds, fbIds, viewGroup);
                    break;
                case 2:
                    // Emptying the Google ids makes the Google source complete at once, leaving
                    // Facebook as the only network.
                    googleIds = new String[0];
                    loadAdsFacebookFirst(context, facebookLayout, googleLayout, googleIds, fbIds, viewGroup);
                    break;
                case 3:
                    loadAdsGoogleFirst(context, facebookLayout, googleLayout, googleIds, fbIds, viewGroup);
                    break;
                case 4:
                    loadAdsFacebookFirst(context, facebookLayout, googleLayout, googleIds, fbIds, viewGroup);
                    break;
            }

        }

        /**
         * Mirror of loadAdsGoogleFirst with the networks swapped: Google is tried only after all
         * Facebook ids fail.
         */
        private void loadAdsFacebookFirst(Context context, int facebookLayout, int googleLayout, String[] googleIds, String[] fbIds, ViewGroup viewGroup) {
            final Observable<View> facebookAdObservable = createFacebookAdObservable(context, facebookLayout, fbIds);
            final Observable<View> googleAdObservable = createGoogleAdObservable(context, googleLayout, googleIds);
            // With type 2 the Google source is already empty, so this chain ends after the
            // Facebook ids whether or not one loads.
            Observable.concat(facebookAdObservable, googleAdObservable)
                    .firstElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .subscribe(new Observer<View>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(View mView) {
                            lg.logs("onNext");
                            showAdView(viewGroup, mView, context);

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            lg.logs("onError");

                        }

                        @Override
                        public void onComplete() {
                            lg.logs("onComplete");

                        }
                    });
        }

        /**
         * The load starts only when the Observable is subscribed, which is what lets concat delay
         * the second network until the first has given up.
         */
        private Observable<View> createGoogleAdObservable(Context context, int googleLayout, String[] googleIds) {
            return Observable.create(new ObservableOnSubscribe<View>() {
                @Override
                public void subscribe(ObservableEmitter<View> emitter) throws Exception {
                    // Starts at index 0; loadGoogleAd advances the index itself on each failure.
                    loadGoogleAd(context, googleLayout, googleIds, 0, new NativeAdListener() {
                        @Override
                        public void onAdLoaded(View view) {
                            emitter.onNext(view);
                            emitter.onComplete();
                        }

                        @Override
                        public void onNoAdAvailable() {
                            // Completing without a value is how "no ad" is signalled, so concat
                            // moves on to the next source instead of erroring.
                            emitter.onComplete();
                        }
                    });
                }
            });
        }

        /**
         * Tries googleIds[index] and, on failure, calls itself with index + 1. Example: with three
         * ids where the first two fail, the third loads and its view is sent to
         * listener.onAdLoaded; if the third also fails, index 3 is past the end and
         * onNoAdAvailable is called.
         */
        private void loadGoogleAd(final Context context, final int googleLayout, final String[] googleIds, final int index, NativeAdListener listener) {
            // Ends the id chain; a null or empty list or a null context reports no ad without
            // making any request.
            if (context == null || googleIds == null || googleIds.length == 0 || index >= googleIds.length) {
                listener.onNoAdAvailable();
                return;
            }
            String mId = googleIds[index];
            AdLoader.Builder build = new AdLoader.Builder(context, mId);
            build.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Inflated without a parent so it can be added to the target container later;
                    // the layout's root view must be a UnifiedNativeAdView or this cast throws.
                    UnifiedNativeAdView mNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(googleLayout, null);
                    bindGoogleAdView(unifiedNativeAd, mNativeAdView, context);
                    listener.onAdLoaded(mNativeAdView);
                }
            });
            // Video ads start with sound on.
            final VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            build.withNativeAdOptions(adOptions);

            // Each failure moves to the next id, so ids are tried strictly in array order and one
            // at a time.
            AdLoader adLoader = build.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to the next id in the list
                    loadGoogleAd(context, googleLayout, googleIds, index + 1, listener);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            }).build();

            // Every id attempt sends the same request built by buildAdRequest.
            adLoader.loadAd(buildAdRequest());

        }

        /**
         * Facebook counterpart of createGoogleAdObservable with the same contract: one view then
         * complete, or complete with no value.
         */
        private Observable<View> createFacebookAdObservable(Context context, int facebookLayout, String[] fbIds) {
            return Observable.create(new ObservableOnSubscribe<View>() {
                @Override
                public void subscribe(ObservableEmitter<View> emitter) throws Exception {
                    loadFacebookAd(context, facebookLayout, fbIds, 0, new NativeAdListener() {
                        @Override
                        public void onAdLoaded(View view) {
                            emitter.onNext(view);
                            emitter.onComplete();
                        }

                        @Override
                        public void onNoAdAvailable() {
                            emitter.onComplete();
                        }
                    });
                }
            });
        }

        /**
         * Walks fbIds the same way loadGoogleAd walks its ids, advancing the index on each error.
         */
        private void loadFacebookAd(Context context, int facebookLayout, String[] fbIds, int index, NativeAdListener listener) {
            if (context == null || fbIds == null || fbIds.length == 0 || index >= fbIds.length) {
                listener.onNoAdAvailable();
                return;
            }
            String mId = fbIds[index];
            NativeAd nativeAd = new NativeAd(context, mId);
            nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // For error code 6001 the method returns without trying the remaining ids and
                    // without notifying the listener.
                    if (adError.getErrorCode() == 6001) {
                        return;
                    }
                    loadFacebookAd(context, facebookLayout, fbIds, index + 1, listener);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Builds the view only when the callback refers to the NativeAd created in
                    // this call.
                    if (nativeAd != null && nativeAd == ad) {
                        View adView = inflateFacebookAdView(nativeAd, context, facebookLayout);
                        listener.onAdLoaded(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }

        /**
         * Builds the Facebook ad view: the layout is inflated into a NativeAdLayout, the available
         * fields are filled from the ad, and the ad is registered for clicks. The NativeAdLayout
         * wrapper, not the inflated layout, is what gets returned.
         */
        private View inflateFacebookAdView(NativeAd mAdVie, Context context, int facebookLayout) {
            NativeAdLayout adLayout = new NativeAdLayout(context);
            // Clears any earlier view registration for this ad before registering the new layout
            // below.
            mAdVie.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with adLayout as parent for layout params but not attached, then added
            // explicitly; the layout root must be a LinearLayout.
            LinearLayout mAdViewLayout = (LinearLayout) inflater.inflate(facebookLayout, adLayout, false);
            adLayout.addView(mAdViewLayout);
            // Add the AdChoices icon
            LinearLayout adChoicesContainer = (LinearLayout) mAdViewLayout.findViewById(R.id.ad_choices_container);
            if (adChoicesContainer != null) {
                // The options icon is tied to this ad and layout; the container is emptied first
                // so repeated binding leaves a single icon at index 0.
                AdOptionsView adOptionsView = new AdOptionsView(context, mAdVie, adLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }
            // Create native UI using the ad metadata.
            ImageView mNativeAdIcon = (ImageView) mAdViewLayout.findViewById(R.id.native_ad_icon);
            TextView mNativeAdTitle = (TextView) mAdViewLayout.findViewById(R.id.native_ad_title);
            MediaView mNativeAdMedia = (MediaView) mAdViewLayout.findViewById(R.id.native_ad_media);
            TextView mNativeAdSocialContext = (TextView) mAdViewLayout.findViewById(R.id.native_ad_social_context);
            TextView mNativeAdBody = (TextView) mAdViewLayout.findViewById(R.id.native_ad_body);
            TextView mSponsoredLabel = (TextView) mAdViewLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView mNativeAdCallToAction = (TextView) mAdViewLayout.findViewById(R.id.native_ad_call_to_action);
            if (mNativeAdTitle != null) {
                mNativeAdTitle.setText(mAdVie.getAdvertiserName());
            }
            if (mNativeAdBody != null) {
                mNativeAdBody.setText(mAdVie.getAdBodyText());
            }
            if (mNativeAdSocialContext != null) {
                mNativeAdSocialContext.setText(mAdVie.getAdSocialContext());
            }
            if (mNativeAdCallToAction != null) {
                // The call-to-action view stays in the layout (INVISIBLE, not GONE) when the ad
                // has none, so surrounding views keep their positions.
                mNativeAdCallToAction.setVisibility(mAdVie.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                mNativeAdCallToAction.setText(mAdVie.getAdCallToAction());
            }
            if (mSponsoredLabel != null) {
                mSponsoredLabel.setText(mAdVie.getSponsoredTranslation());
            }
            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(mNativeAdTitle);
            clickableViews.add(mNativeAdCallToAction);
            // Click and impression registration happens only when both the layout and the icon
            // view were found; otherwise the view is shown without registration.
            if (mAdViewLayout != null && mNativeAdIcon != null) {
                mAdVie.registerViewForInteraction(mAdViewLayout, mNativeAdMedia, mNativeAdIcon, clickableViews);
            }
            return adLayout;
        }

        /**
         * Registers each asset view that the layout contains, then fills each registered view from
         * the ad, hiding it when that asset is null. The cast types assume the layout uses
         * TextView for text assets, ImageView for the icon and RatingBar for the rating.
         */
        private void bindGoogleAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, Context context) {
            if (adView.findViewById(R.id.ad_headline) != null) {
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            }
            if (adView.findViewById(R.id.ad_body) != null) {
                adView.setBodyView(adView.findViewById(R.id.ad_body));
            }
            if (adView.findViewById(R.id.ad_call_to_action) != null) {
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            }
            if (adView.findViewById(R.id.ad_app_icon) != null) {
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            }
            // The media view is registered only when present in the layout; the listener below is
            // attached so every image the SDK later inserts into it is adjusted.
            if (adView.findViewById(R.id.ad_media) != null) {
                com.google.android.gms.ads.formats.MediaView mMediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);
                adView.setMediaView(mMediaView);
                mMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View child) {
                        // Lets the image resize to its aspect ratio instead of being stretched to
                        // the media view's bounds.
                        if (child instanceof ImageView) {
                            ((ImageView) child).setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View view, View child) {
                    }
                });
            }
            // Each asset follows the same rule: set the content and make the view VISIBLE when the
            // ad supplies it, GONE when it is null, so a view reused for several ads does not keep
            // stale content.
            if (adView.getHeadlineView() != null) {
                if (nativeAd.getHeadline() == null) {
                    adView.getHeadlineView().setVisibility(View.GONE);
                } else {
                    adView.getHeadlineView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                }
            }
            if (adView.getStoreView() != null) {
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.GONE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
            }

            if (adView.getBodyView() != null) {
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.GONE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
            }
            if (adView.getIconView() != null) {
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }
            if (adView.getStarRatingView() != null) {

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.GONE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

            }
            if (adView.getAdvertiserView() != null) {

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }
            if (adView.getCallToActionView() != null) {
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.GONE);
                } else {
                    ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                }
            }
            // Called after all asset views are registered and filled, so the ad is associated with
            // the completed view.
            adView.setNativeAd(nativeAd);
            VideoController vc = nativeAd.getVideoController();
            // Lifecycle callbacks are attached only when the loaded ad carries video.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        }

        /**
         * Builds the request sent for every Google id, attaching an extras bundle keyed to
         * SampleAdapter so that adapter receives its int and boolean extras.
         */
        private AdRequest buildAdRequest() {
            SampleAdapter.MediationExtrasBundleBuilder builder = new SampleAdapter.MediationExtrasBundleBuilder();
            builder.setIntExtra(100000);
            builder.setBooleanExtra(true);
            Bundle networkExtras = builder.build();
            return new AdRequest.Builder().addNetworkExtrasBundle(SampleAdapter.class, networkExtras).build();
        }

        /**
         * Places the loaded ad into viewGroup as its only child. Returns early if any argument is
         * null, or if logger.getInAppPurchase(context) is true, in which case the container is
         * left untouched.
         */
        private void showAdView(ViewGroup viewGroup, View mView, Context context) {
            if (viewGroup == null || mView == null || context == null) {
                return;
            }
            if (logger.getInAppPurchase(context)) {
                return;
            }
            try {
                if (mView.getParent() != null) {
                    // Already shown in this container, so nothing is done and its current state
                    // stays as it is.
                    if (mView.getParent() == viewGroup) {
                        return;
                    }
                    ViewGroup parent = (ViewGroup) mView.getParent();
                    // A view can have only one parent. addView would throw if the old parent still
                    // held it, so the view is removed from that parent first.
                    parent.removeView(mView);
                }
                viewGroup.setVisibility(View.VISIBLE);
                // Clears any previous ad so the container holds only the new view.
                viewGroup.removeAllViews();
                // The fade animation applies from API 19 up; older devices get the view added
                // without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(viewGroup, new Fade());
                }
                viewGroup.addView(mView);
            } catch (Exception e) {
                lg.logs(e.getMessage());
            }
        }

    }

    /**
     * Callback the loaders use to report a result: onAdLoaded with a ready-to-add view, or
     * onNoAdAvailable once the id list is exhausted or cannot be used. The Observable wrappers
     * turn these into one emitted value or an empty completion.
     */
    public interface NativeAdListener {
        void onNoAdAvailable();

        void onAdLoaded(View mView);
    }
}
