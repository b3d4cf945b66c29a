/*
 * Shows a splash screen whose progress bar fills over a countdown of 5 to 20 seconds, taken from
 * logger.getSplash_delay, while logger.f runs with a success callback. That callback and the
 * countdown tick at index 2 both call tryShowAd. Only the first of the two calls requests the
 * interstitial popup, and the tracked event records which one came first. On the last tick,
 * finishSplash sets directToMain and opens MyHomeNewActivity unless AdUtils reports ads ready. In
 * that case onResume opens the home screen once the activity comes back.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ls;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.ads.AdUtils;
import com.syneno.photocollage.photogrid.photoallinone.ads.Advertisement;
import com.syneno.photocollage.photogrid.photoallinone.fabric.MyTracking;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so the value clamped in onCreate is shared by all instances; it sets both the number
     * of ticks and the size of each progress step.
     */
    private static int countdownSeconds = 5;
    private ProgressBar progressBar;
    private boolean adLoaded;
    /**
     * Set by the first tryShowAd call, so the popup is requested at most once per activity
     * instance.
     */
    private boolean adShown = false;
    /**
     * Set once the countdown ends; onResume then opens the home screen, and the last tick skips
     * finishSplash if this is already set.
     */
    private boolean directToMain = false;
    private boolean dismissPending = false;
    private Disposable countdownDisposable;

    private void startCountdown() {
        // Emits 0, 1, 2, and so on, on the main thread once a second, starting at once; take keeps
        // countdownSeconds ticks, so with 5 seconds the last value is 4.
        Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(SplashActivity.countdownSeconds)
                .doOnComplete(() -> { })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        lg.logs("aLong" + aLong);
                        // At tick 2 a show is attempted; the event is logged only when this
                        // attempt is the first, meaning the success callback had not fired yet.
                        if (aLong == 2 && !tryShowAd()) {
                            lg.logs("LOAD_OPEN_AFTER_2S");
                            MyTracking.logEvent("LOAD_OPEN_AFTER_2S");
                        }
                        // On the last tick the bar is filled and the splash is left.
                        if (aLong >= (countdownSeconds - 1)) {
                            updateProgress(100);
                            if (!directToMain) {
                                lg.logs("SplashActivity","directToMainActivity");
                                finishSplash();
                            }
                        } else {
                            // Each tick advances by an even share. With 5 seconds, ticks 0 to 3
                            // give 20, 40, 60, 80, and the last tick sets 100.
                            final int percent = (int) ((aLong + 1) * 100 / countdownSeconds);                            // Adjust progress as we go
                            updateProgress(percent);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadAd() {
        // Stores the current time in the shared MyApplication.lastActiveTime before logger.f is
        // called.
        MyApplication.lastActiveTime = System.currentTimeMillis();
        logger.f(this, new ls() {
            @Override
            public void onSuccessMessage() {
                adLoaded = true;
                // tryShowAd returns false on the first attempt, so this event marks the success
                // callback arriving before tick 2.
                if(!tryShowAd()){
                    lg.logs("LOAD_OPEN_BEFORE_2S");
                    MyTracking.logEvent("LOAD_OPEN_BEFORE_2S");
                }
            }

            @Override
            public void onErrorMessage() {
            }
        });
    }

    private void openHomeActivity() {
        Intent intent = new Intent(SplashActivity.this, MyHomeNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing here keeps the splash from staying behind the home screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressLoading);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        int interval = logger.getSplash_delay(SplashActivity.this);
        // Clamps the delay into 5 to 20 seconds: 3 gives 5, 12 gives 12, and 30 gives 20.
        if (interval <= 5) {
            countdownSeconds = 5;
        } else if (interval >= 20) {
            countdownSeconds = 20;
        } else {
            countdownSeconds = interval;
        }
        updateProgress( 0);
        loadAd();
        startCountdown();

    }

    @Override
    protected void onPause() {
        super.onPause();
        lg.logs("Splash OnPaus");
        // Shared flag that onResume clears again.
        MyApplication.isInBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lg.logs("Splash OnResum");
        MyApplication.isInBackground = false;
        // If the countdown ended while the activity was paused or covered by the popup, the home
        // screen opens on return.
        if(dismissPending || directToMain){
            openHomeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops further ticks, so finishSplash cannot run after the activity is
        // destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Returns true only if a show was already requested; the first call requests the popup and
     * returns false.
     */
    private boolean tryShowAd() {
        boolean result = adShown;
        if (!adShown) {
            adShown = true;
            Advertisement.showInterstitialPopup(this);
            result = false;
        }
        return result;
    }

    private void finishSplash() {
        directToMain = true;
        // In both branches the home screen opens only when AdUtils.isAdsReady is false; otherwise
        // the directToMain flag leaves the opening to onResume.
        if (AdUtils.isAdsReady() || dismissPending) {
            lg.logs("Splash Dispose Error");
            if(!AdUtils.isAdsReady()){
                openHomeActivity();
            }
        }else{
            if(!AdUtils.isAdsReady()){
                openHomeActivity();
            }
        }
    }

    public void updateProgress(final int percent) {
        // Guards against calls made before onCreate assigns the bar.
        if(progressBar != null) {
            progressBar.setProgress(percent);
        }
    }
}
