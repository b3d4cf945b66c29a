/*
 * Preloads interstitial ads from AdMob and Facebook Audience Network and decides when to show
 * them. The preload methods pass id lists to InterstitialBuilder, which chains one Observable per
 * network in strategy order and stops at the first network that loads. The loaded ad is stored in
 * ConstantAds.admobInterstitial or ConstantAds.fbInterstitial. The three show methods read those
 * shared fields and enforce a minimum gap since lastAdShownTime; the counting variants also use
 * the shared counters ConstantAds.displayCount and ConstantAds.failCount. Closing a shown ad calls
 * preloadInterstitial again, and every show path that returns false first calls
 * listener.onAdClosed.
 */
package com.syneno.photocollage.photogrid.photoallinone.ads.google;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.syneno.photocollage.photogrid.photoallinone.ads.AdUtils;
import com.syneno.photocollage.photogrid.photoallinone.ads.ConstantAds;
import com.syneno.photocollage.photogrid.photoallinone.ads.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InterstitialAdsUtils {

    /**
     * Time in milliseconds set when an ad is shown, or in showInterstitialDirect when it opens. It
     * starts at 0, so the first delay check passes, and it is shared by all three show methods.
     */
    public static long lastAdShownTime = 0;

    private static InterstitialAdsUtils instance;
    /**
     * Lazily creates the single shared instance on first call.
     */
    public static InterstitialAdsUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialAdsUtils();
        }
        return instance;
    }

    /**
     * Like preloadInterstitial, but takes AdMob ids from the open-app list; the Facebook ids are
     * the same in-app list. Does nothing when logger.getInAppPurchase is true, and loading
     * continues after return.
     */
    public synchronized void preloadInterstitialAlt(final Context context, int strategy) {
        if (logger.getInAppPurchase(context)) {
            return;
        }

        String[] admobIds = AdUtils.getAdmobPopupOpenapp7Ids();
        String[] facebookIds = AdUtils.getFbPopupInapp8Ids();
        new InterstitialBuilder().loadInterstitialByStrategy(context, admobIds, facebookIds, strategy);
    }

    /**
     * Shows the preloaded AdMob interstitial if allowed. The gates run in order: the purchase flag
     * with isAdsReady false, AdUtils.isPopOpenAppEnabled, the time gap, and then an AdMob ad that
     * is not loading, is loaded, and has isAdsReady false. Facebook interstitials are not
     * considered here.
     */
    public boolean showInterstitialDirect(Context context, int strategy,
                                          final OpenAdListener listener, boolean isReload) {
        // With the purchase flag set, the call ends only when isAdsReady is false; otherwise the
        // remaining checks still run.
        if (logger.getInAppPurchase(context)) {
            if (!AdUtils.isAdsReady()) {
                listener.onAdClosed();
                return false;
            }
        }

        if (!AdUtils.isPopOpenAppEnabled(context)) {
            listener.onAdClosed();
            return false;
        }

        // The delay is read in seconds and scaled to milliseconds. Example: a delay of 30 with the
        // last ad 10 s ago gives 10000 < 30000, so no ad is shown.
        long timeDelay = logger.getAdstime_delay(context);
        if ((System.currentTimeMillis() - lastAdShownTime) < (timeDelay * 1000)) {
            listener.onAdClosed();
            return false;
        }

        if (ConstantAds.admobInterstitial != null) {
            if (!ConstantAds.admobInterstitial.isLoading() && !AdUtils.isAdsReady()) {
                if (ConstantAds.admobInterstitial.isLoaded()) {
                    // With isReload false, the method returns true without showing the ad or
                    // calling the listener, so the caller must continue on its own.
                    if (isReload) {
                        ConstantAds.admobInterstitial.show();

                        // Here lastAdShownTime is set when the ad opens rather than when show is
                        // called. Closing the ad tells the caller and preloads a replacement with
                        // the same strategy.
                        ConstantAds.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                listener.onAdClosed();
                                preloadInterstitial(context, strategy);
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                lastAdShownTime = System.currentTimeMillis();
                                listener.onAdOpened2();
                            }
                        });
                    }
                    return true;
                }
            }
        }

        listener.onAdClosed();
        return false;
    }

    /**
     * Starts loading an interstitial from the in-app id lists in the given strategy order, unless
     * the purchase flag is set; the result reaches ConstantAds asynchronously.
     */
    public synchronized void preloadInterstitial(final Context context, int strategy) {
        if (logger.getInAppPurchase(context)) {
            return;
        }

        String[] admobIds = AdUtils.getAdmobPopupInapp8Ids();
        String[] facebookIds = AdUtils.getFbPopupInapp8Ids();
        new InterstitialBuilder().loadInterstitialByStrategy(context, admobIds, facebookIds, strategy);
    }

    /**
     * Shows an interstitial on every Nth call, where N comes from logger.getCount_preview_back.
     * The stored AdMob ad is tried first and then the stored Facebook ad; strategy is used only
     * for the preload after closing.
     */
    public boolean showInterstitialByPreviewCount(Context context, int strategy,
                                          final OpenAdListener listener, boolean isReload) {
        if (logger.getInAppPurchase(context)) {
            // With the purchase flag set, the call ends only when isAdsReady is false and there is
            // no network.
            if (!AdUtils.isAdsReady() && !NetworkUtil.isNetworkAvailable()) {
                listener.onAdClosed();
                return false;
            }
        }

        long timeDelay = logger.getAdstime_delay(context);
        if ((System.currentTimeMillis() - lastAdShownTime) < (timeDelay * 1000)) {
            listener.onAdClosed();
            return false;
        }

        int countPreview = logger.getCount_preview_back(context);
        // Treat a non-positive count as 1
        int countPreviewFilter = countPreview;
        // Example: a count of 0 becomes 1, so every call is eligible; this also keeps the modulo
        // below from dividing by zero.
        if (countPreview <= 0) {
            countPreviewFilter = 1;
        }

        // Example with count 3: displayCount 0 is eligible and becomes 1 after a show. Calls at 1
        // and 2 are skipped but still increment it, and 3 is eligible again. If nothing can be
        // shown at an eligible count, displayCount is unchanged, so the next call retries.
        if (ConstantAds.displayCount % countPreviewFilter == 0) {
            if (ConstantAds.admobInterstitial != null) {
                if (!ConstantAds.admobInterstitial.isLoading() && !AdUtils.isAdsReady()) {
                    if (ConstantAds.admobInterstitial.isLoaded()) {
                        if (isReload) {
                            // lastAdShownTime is set before show, and displayCount advances only
                            // when an ad is actually shown.
                            lastAdShownTime = System.currentTimeMillis();
                            ConstantAds.admobInterstitial.show();
                            ConstantAds.displayCount++;

                            ConstantAds.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    listener.onAdClosed();
                                    preloadInterstitial(context, strategy);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    listener.onAdOpened2();
                                }
                            });
                        }
                        return true;
                    }
                }
            }

            // Facebook fallback, reached when the AdMob ad is missing, still loading or not
            // loaded, or when isAdsReady is true.
            if (ConstantAds.fbInterstitial != null) {
                if (ConstantAds.fbInterstitial.isAdLoaded() && !AdUtils.isAdsReady()) {
                    if (isReload) {
                        // An exception from show or setAdListener is logged and reported as no ad:
                        // the listener is closed and false is returned.
                        try {
                            lastAdShownTime = System.currentTimeMillis();
                            ConstantAds.fbInterstitial.show();
                            ConstantAds.displayCount++;

                            ConstantAds.fbInterstitial.setAdListener(new AbstractAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    super.onInterstitialDismissed(ad);
                                    listener.onAdClosed();
                                    preloadInterstitial(context, strategy);
                                }
                            });
                        } catch (Exception e) {
                            lg.logs(e.getMessage());
                            listener.onAdClosed();
                            return false;
                        }
                    }
                    return true;
                }
            }

            listener.onAdClosed();
            return false;
        }

        // A call at a non-eligible count only advances the counter.
        ConstantAds.displayCount ++;
        listener.onAdClosed();
        return false;
    }

    /**
     * Shows an interstitial once every N calls, where N is logger.getCount_discard, counting with
     * ConstantAds.failCount; the AdMob ad is tried first, then the Facebook ad.
     */
    public boolean showInterstitialByDiscardCount(Context context, int strategy,
                                          final OpenAdListener listener, boolean isReload) {
        if (logger.getInAppPurchase(context)) {
            if (!AdUtils.isAdsReady() && !NetworkUtil.isNetworkAvailable()) {
                listener.onAdClosed();
                return false;
            }
        }

        long timeDelay = logger.getAdstime_delay(context);
        if ((System.currentTimeMillis() - lastAdShownTime) < (timeDelay * 1000)) {
            listener.onAdClosed();
            return false;
        }

        int countDiscard = logger.getCount_discard(context);
        // Unlike the preview-count variant, a non-positive count turns this path off entirely
        // instead of being treated as 1.
        if (countDiscard <= 0) {
            listener.onAdClosed();
            return false;
        }

        // The last call of each group of N is eligible. Example with N 3: failCount 0 and 1 are
        // skipped and incremented, and 2 is eligible; after a show it becomes 3, so 3 and 4 are
        // skipped and 5 is eligible. With N 1, every call is eligible since x % 1 is 0.
        if (ConstantAds.failCount % countDiscard == countDiscard - 1) {
            if (ConstantAds.admobInterstitial != null) {
                if (!ConstantAds.admobInterstitial.isLoading() && !AdUtils.isAdsReady()) {
                    if (ConstantAds.admobInterstitial.isLoaded()) {
                        if (isReload) {
                            lastAdShownTime = System.currentTimeMillis();
                            ConstantAds.admobInterstitial.show();

                            ConstantAds.failCount++;

                            ConstantAds.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    listener.onAdClosed();
                                    preloadInterstitial(context, strategy);
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    listener.onAdOpened2();
                                }
                            });
                        }

                        return true;
                    }
                }
            }

            if (ConstantAds.fbInterstitial != null) {
                if (ConstantAds.fbInterstitial.isAdLoaded() && !AdUtils.isAdsReady()) {
                    if (isReload) {
                        try {
                            lastAdShownTime = System.currentTimeMillis();
                            ConstantAds.fbInterstitial.show();
                            ConstantAds.failCount++;

                            ConstantAds.fbInterstitial.setAdListener(new AbstractAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    super.onInterstitialDismissed(ad);
                                    listener.onAdClosed();
                                    preloadInterstitial(context, strategy);
                                }
                            });
                        } catch (Exception e) {
                            lg.logs(e.getMessage());
                            listener.onAdClosed();
                            return false;
                        }
                    }
                    return true;
                }
            }

            listener.onAdClosed();
            return false;
        }

        // Non-eligible calls only advance failCount.
        ConstantAds.failCount = ConstantAds.failCount + 1;
        listener.onAdClosed();
        return false;
    }

    /**
     * Callback for the show methods: onAdClosed lets the caller continue when no ad is shown or
     * the shown ad is closed, and onAdOpened2 is called when an AdMob ad opens.
     */
    public interface OpenAdListener {
        void onAdClosed();
        void onAdOpened2();
    }

    /**
     * Internal callback from a per-network loader: onAdLoaded fires after the ad is stored in
     * ConstantAds, and onAllFailed when every id failed or the list was unusable.
     */
    public interface InterstitialListener {
        void onAdLoaded();
        void onAllFailed();
    }

    class InterstitialBuilder {

        /**
         * Same strategy mapping as for banners: 1 AdMob only, 2 Facebook only, 3 AdMob then
         * Facebook, 4 Facebook then AdMob; anything else loads nothing. The empty arrays make the
         * skipped network fail immediately.
         */
        private void loadInterstitialByStrategy(
                final Context context, String[] admobIds, String[] fbIds, int strategy) {

            String admobIdsEmpty[] = new String[0];
            String fbIdsEmpty[] = new String[0];

            switch (strategy) {
                case 1:
                    loadGoogleThenFacebookInterstitial(context, admobIds, fbIdsEmpty);
                    break;
                case 2:
                    loadFacebookThenGoogleInterstitial(context, admobIdsEmpty, fbIds);
                    break;
                case 3:
                    loadGoogleThenFacebookInterstitial(context, admobIds, fbIds);
                    break;
                case 4:
                    loadFacebookThenGoogleInterstitial(context, admobIds, fbIds);
                    break;
                default:
                    break;
            }
        }

        /**
         * concat starts the Facebook load only if every AdMob id failed, and firstElement ends the
         * chain at the first success. subscribe() without callbacks drops the emitted value, since
         * the loaders already store the ad in ConstantAds.
         */
        private void loadGoogleThenFacebookInterstitial(final Context context, String[] admobIds, String[] fbIds) {
            Observable.concat(
                    createGoogleInterstitialObservable(context, admobIds),
                    createFacebookInterstitialObservable(context, fbIds)
            ).firstElement().subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        /**
         * Same chain with Facebook first.
         */
        private void loadFacebookThenGoogleInterstitial(final Context context, String[] admobIds, String[] fbIds) {
            Observable.concat(
                    createFacebookInterstitialObservable(context, fbIds),
                    createGoogleInterstitialObservable(context, admobIds)
            ).firstElement().subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        /**
         * Emits true and completes once an AdMob ad loads; completes empty when all ids fail,
         * letting concat try the next network.
         */
        private Observable<Boolean> createGoogleInterstitialObservable(final Context context, final String[] ids) {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                    loadGoogleInterstitial(context, ids, 0, new InterstitialListener() {
                        @Override
                        public void onAdLoaded() {
                            lg.logs("Google :: onAdLoaded");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }

                        @Override
                        public void onAllFailed() {
                            lg.logs("Google :: onError");
                            emitter.onComplete();
                        }
                    });
                }
            });
        }

        /**
         * Tries ids[index] and recurses with index + 1 on failure until the list is used up, then
         * calls onAllFailed. A new InterstitialAd is created for each attempt.
         */
        private void loadGoogleInterstitial(final Context context, final String[] ids,
                                            final int index, final InterstitialListener listener) {
            if (context == null || ids == null || ids.length == 0 || index >= ids.length) {
                listener.onAllFailed();
                return;
            }

            final InterstitialAd interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(ids[index]);

            interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Publishes the loaded ad to the shared field read by the show methods,
                    // replacing any ad stored there before.
                    ConstantAds.admobInterstitial = interstitial;
                    listener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadGoogleInterstitial(context, ids, index + 1, listener);
                }
            });

            interstitial.loadAd(buildAdRequest());
        }

        /**
         * Facebook counterpart of createGoogleInterstitialObservable.
         */
        private Observable<Boolean> createFacebookInterstitialObservable(final Context context, final String[] ids) {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                    loadFacebookInterstitial(context, ids, 0, new InterstitialListener() {
                        @Override
                        public void onAdLoaded() {
                            lg.logs("Facebook :: onAdLoaded");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }

                        @Override
                        public void onAllFailed() {
                            lg.logs("Facebook :: onError");
                            emitter.onComplete();
                        }
                    });
                }
            });
        }

        /**
         * Same index walk as loadGoogleInterstitial, using the Facebook SDK's onError to move to
         * the next id.
         */
        private void loadFacebookInterstitial(final Context context, final String[] ids,
                                              final int index, final InterstitialListener listener) {
            if (context == null || ids == null || ids.length == 0 || index >= ids.length) {
                listener.onAllFailed();
                return;
            }

            final com.facebook.ads.InterstitialAd fbInterstitial =
                    new com.facebook.ads.InterstitialAd(context, ids[index]);

            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadFacebookInterstitial(context, ids, index + 1, listener);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Publishes the loaded Facebook ad for the show methods, replacing any earlier
                    // one.
                    ConstantAds.fbInterstitial = fbInterstitial;
                    listener.onAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
            fbInterstitial.loadAd();
        }

        /**
         * Same plain request as the banner loader: an empty extras bundle for AdMobAdapter.
         */
        private AdRequest buildAdRequest() {
            Bundle extras = new Bundle();
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
    }
}
