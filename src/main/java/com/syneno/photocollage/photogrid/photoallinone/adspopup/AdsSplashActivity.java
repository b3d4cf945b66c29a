/*
 * Shows a full-screen, untitled splash layout, blocks the back key while it is up, and closes
 * itself after the delay returned by logger.getAdsshow_delay. It also sets
 * MyApplication.isInBackground as it pauses and resumes.
 */
package com.syneno.photocollage.photogrid.photoallinone.adspopup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.corebase.logger;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

public class AdsSplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this and the
        // fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstitial_splash_screen);

        long adsshow_delay = logger.getAdsshow_delay(this);
        // postDelayed treats the value as milliseconds and runs the task on the main thread's
        // looper; a zero or negative delay finishes on the next pass.
        new Handler().postDelayed(new FinishTask(), adsshow_delay);
    }

    /**
     * Kept empty so the back key cannot close the splash before FinishTask runs.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shared flag: set true here and cleared in onResume, so it is true only while this screen
        // is paused.
        MyApplication.isInBackground = true;
        Log.e("AdsSplashActivity","onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isInBackground = false;
        Log.e("AdsSplashActivity","onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("AdsSplashActivity","onStop");
    }

    /**
     * Non-static inner class so that run() can call finish() on the enclosing activity.
     */
    public class FinishTask implements Runnable {
        @Override
        public void run() {
            finish();
        }
    }
}
