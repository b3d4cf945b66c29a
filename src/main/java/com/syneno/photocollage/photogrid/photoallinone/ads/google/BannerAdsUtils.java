/*
 * Loads one banner ad from lists of AdMob and Facebook Audience Network unit ids and hands the
 * resulting view to the app. The public load methods choose the id lists and sizes.
 * BannerAdBuilder then turns a numeric strategy into an order of networks. Each network is wrapped
 * in an RxJava Observable that tries its ids one by one and either emits the loaded view or
 * completes empty. concat plus firstElement runs the second network only if the first yields
 * nothing, and the winning view is wrapped in a BannerView and either stored in ConstantAds.adView
 * or placed into a given ViewGroup.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads.google;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.syneno.photocollage.photogrid.photoallinone.ads.AdUtils;
import com.syneno.photocollage.photogrid.photoallinone.ads.BannerView;
import com.syneno.photocollage.photogrid.photoallinone.ads.ConstantAds;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class BannerAdsUtils {

    /**
     * Single shared instance, created lazily by getInstance; the class holds no other state.
     */
    private static BannerAdsUtils instance;

    public static BannerAdsUtils getInstance() {
        if (instance == null) {
            instance = new BannerAdsUtils();
        }
        return instance;
    }

    /**
     * Loads a medium-rectangle banner from the exit id lists and stores it in ConstantAds.adView
     * instead of showing it. The group is null here, but it is never touched because
     * isUseBannerView is true.
     */
    public void loadRectangleAd(final Context context, final int strategy) {
        String[] admobIds = AdUtils.getAdmobBannerExitIds();
        String[] fbIds = AdUtils.getFbBannerExitIds();

        AdSize adMobAdSize = AdSize.MEDIUM_RECTANGLE;
        com.facebook.ads.AdSize facebookAdSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;

        new BannerAdBuilder().loadBannerByStrategy(
                context, admobIds, fbIds, adMobAdSize, facebookAdSize,
                null, true, strategy);
    }

    /**
     * Loads a standard-height banner from the home id lists and places it into groupAds once it
     * loads; the call returns before loading finishes.
     */
    public void loadBannerAd(final Context context, ViewGroup groupAds, int strategy) {
        String[] admobIds = AdUtils.getAdmobBannerHomeIds();
        String[] fbIds = AdUtils.getFbBannerHomeIds();

        AdSize adMobAdSize = AdSize.BANNER;
        com.facebook.ads.AdSize facebookAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;

        new BannerAdBuilder().loadBannerByStrategy(
                context, admobIds, fbIds, adMobAdSize, facebookAdSize, groupAds, false, strategy
        );
    }

    /**
     * Callback between a per-network loader and its Observable: onAdLoaded carries the ready ad
     * view, and onAllFailed means every id in the list failed or the list was unusable.
     */
    public interface BannerAdListener {
        void onAdLoaded(View view);
        void onAllFailed();
    }

    public class BannerAdBuilder {

        public void loadBannerByStrategy(
                final Context context, String[] admobIds, String[] fbIds,
                AdSize adMobAdSize, com.facebook.ads.AdSize facebookAdSize,
                final ViewGroup groupAds, final boolean isUseBannerView, int strategy) {

            // An empty array makes that network's loader fail at once, so its Observable completes
            // with no item and concat moves on or ends.
            String fbIdsEmpty[] = new String[0];
            String admobIdsEmpty[] = new String[0];

            // 1 = AdMob only, 2 = Facebook only, 3 = AdMob then Facebook, 4 = Facebook then AdMob;
            // any other value loads nothing. Example: strategy 2 passes admobIdsEmpty, so if every
            // Facebook id fails, the AdMob step fails on its first check and no banner appears.
            switch (strategy) {
                case 1:
                    loadAdmobThenFacebookBanner(
                            context, admobIds, fbIdsEmpty, adMobAdSize,
                            facebookAdSize, isUseBannerView, groupAds);
                    break;
                case 2:
                    loadFacebookThenAdmobBanner(
                            context, admobIdsEmpty, fbIds, adMobAdSize,
                            facebookAdSize, isUseBannerView, groupAds);
                    break;
                case 3:
                    loadAdmobThenFacebookBanner(
                            context, admobIds, fbIds, adMobAdSize,
                            facebookAdSize, isUseBannerView, groupAds);
                    break;
                case 4:
                    loadFacebookThenAdmobBanner(
                            context, admobIds, fbIds, adMobAdSize,
                            facebookAdSize, isUseBannerView, groupAds);
                    break;
                default:
                    break;
            }
        }

        private void loadAdmobThenFacebookBanner(
                final Context context, String[] admobIds, String[] fbIds, 
                AdSize adMobAdSize, com.facebook.ads.AdSize facebookAdSize,
                final boolean isAddBannerToAdView, final ViewGroup groupAds) {
            // concat subscribes to the Facebook Observable only after the AdMob one completes, and
            // firstElement keeps the first emitted view and stops. If both complete empty, onNext
            // is never called and no banner is shown. subscribeOn the main thread makes the ad
            // views get created there.
            Observable.concat(
                    createAdmobBannerObservable(context, admobIds, adMobAdSize),
                    createFacebookBannerObservable(context, fbIds, facebookAdSize)
            ).firstElement().subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable().subscribe(new Observer<View>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(View view) {
                    lg.logs("onNext :: " + isAddBannerToAdView);
                    BannerView bannerView = new BannerView(context, view);
                    // When true, the banner is stored for later use and groupAds is left
                    // untouched, which is why loadRectangleAd can pass a null group.
                    if (isAddBannerToAdView) {
                        ConstantAds.adView = bannerView;
                    } else {
                        addBannerToGroup(context, groupAds, bannerView);
                    }
                }

                // Errors from the chain are ignored; failed loads surface as empty completion, not
                // as errors.
                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * Same chain as loadAdmobThenFacebookBanner with the networks swapped: Facebook ids are
         * tried first, and AdMob ids only if all of them fail.
         */
        private void loadFacebookThenAdmobBanner(
                final Context context, String[] admobIds, String[] fbIds,
                AdSize adMobAdSize, com.facebook.ads.AdSize facebookAdSize,
                final boolean isAddBannerToAdView, final ViewGroup groupAds) {
            Observable.concat(
                    createFacebookBannerObservable(context, fbIds, facebookAdSize),
                    createAdmobBannerObservable(context, admobIds, adMobAdSize)
            ).firstElement().subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable().subscribe(new Observer<View>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(View view) {
                    BannerView bannerView = new BannerView(context, view);
                    if (isAddBannerToAdView) {
                        ConstantAds.adView = bannerView;
                    } else {
                        addBannerToGroup(context, groupAds, bannerView);
                    }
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
         * Wraps the callback-based Facebook loader in a cold Observable, so nothing loads until
         * subscription. A loaded view is emitted and followed by completion, while total failure
         * completes without an item so concat can fall through to the next network.
         */
        private Observable<View> createFacebookBannerObservable(final Context context,
                                            final String[] ids, final com.facebook.ads.AdSize facebookAdSize) {
            return Observable.create(new ObservableOnSubscribe<View>() {
                @Override
                public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
                    loadFacebookBanner(context, ids, facebookAdSize, 0, new BannerAdListener() {
                        @Override
                        public void onAdLoaded(final View view) {
                            emitter.onNext(view);
                            emitter.onComplete();
                        }

                        @Override
                        public void onAllFailed() {
                            emitter.onComplete();
                        }
                    });
                }
            });
        }

        /**
         * Tries ids[index] and, on error, recurses with index + 1. Example with ids {a, b}: a
         * fails, so b is tried; b fails, index 2 is not below length 2, and onAllFailed fires. A
         * null context or a null or empty list fails at once.
         */
        private void loadFacebookBanner(final Context context, final String[] ids, final com.facebook.ads.AdSize facebookAdSize,
                         final int index, final BannerAdListener bannerListener) {
            if (context == null || ids == null || ids.length == 0 || index >= ids.length) {
                if (bannerListener != null) {
                    bannerListener.onAllFailed();
                }
                return;
            }

            // A new AdView is created for each attempt; only the one that loads is passed to the
            // listener.
            final AdView adView = new AdView(context, ids[index], facebookAdSize);
            final AdListener facebookAdListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    loadFacebookBanner(context, ids, facebookAdSize, index + 1, bannerListener);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (bannerListener != null) {
                        bannerListener.onAdLoaded(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The load is asynchronous; the listener above drives the next step.
            adView.loadAd(adView.buildLoadAdConfig()
                    .withAdListener(facebookAdListener).build());
        }

        /**
         * Same wrapping as createFacebookBannerObservable, over the AdMob loader.
         */
        private Observable<View> createAdmobBannerObservable(final Context context, final String[] ids, final AdSize adMobAdSize) {
            return Observable.create(new ObservableOnSubscribe<View>() {
                @Override
                public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
                    loadAdmobBanner(context, ids, adMobAdSize, 0, new BannerAdListener() {
                        @Override
                        public void onAdLoaded(View view) {
                            emitter.onNext(view);
                            emitter.onComplete();
                        }

                        @Override
                        public void onAllFailed() {
                            emitter.onComplete();
                        }
                    });
                }
            });
        }

        /**
         * AdMob counterpart of loadFacebookBanner: the same index walk over ids and the same end
         * condition, with onAdFailedToLoad moving to the next id.
         */
        private void loadAdmobBanner(final Context context, final String[] ids, final AdSize adMobAdSize,
                                     final int index, final BannerAdListener bannerListener) {
            if (context == null || ids == null || ids.length == 0 || index >= ids.length) {
                if (bannerListener != null) {
                    bannerListener.onAllFailed();
                }
                return;
            }

            String adUnitId = ids[index];
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdSize(adMobAdSize);
            adView.setAdUnitId(adUnitId);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadAdmobBanner(context, ids, adMobAdSize, index + 1, bannerListener);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerListener.onAdLoaded(adView);
                }
            });
            adView.loadAd(buildAdRequest());
        }

        /**
         * Skipped when groupAds or view is null or when logger.getInAppPurchase reports true.
         * Otherwise the group is made visible, emptied and given the view, and any exception is
         * only logged.
         */
        private void addBannerToGroup(Context context, ViewGroup groupAds, View view) {
            if (groupAds == null || view == null) {
                return;
            }
            if (logger.getInAppPurchase(context)) {
                return;
            }
            try {
                // A view can have only one parent. A view still attached elsewhere is detached from
                // its old parent before it is added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                // removeAllViews keeps at most one banner in the group when this is called again
                // for the same group.
                groupAds.setVisibility(View.VISIBLE);
                groupAds.removeAllViews();
                groupAds.addView(view);
            } catch (Exception e) {
                lg.logs(e.getMessage());
            }
        }

        /**
         * Builds a plain AdMob request with an empty extras bundle registered for AdMobAdapter.
         */
        private AdRequest buildAdRequest() {
            Bundle extras = new Bundle();
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
    }
}
