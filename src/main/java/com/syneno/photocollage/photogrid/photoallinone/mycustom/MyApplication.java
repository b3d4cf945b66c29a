/*
 * Sets up process-wide services at startup and holds static state that other screens read.
 * onCreate stores the instance first, then loads the config and registers a process lifecycle
 * observer that keeps the foreground and background flags. It then initializes the ad, analytics,
 * editing, image-loading, storage and networking libraries. The config is cached in a static field
 * and parsed from stored JSON only when the cache has no images, and each successful parse also
 * fills the id-to-image-link map. The static getters return null until onCreate has run.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.utils.ParseUtil;
import com.blankj.utilcode.util.Utils;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.sh;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigData;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import io.paperdb.Paper;

import java.util.HashMap;

import ly.img.android.PESDK;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {

    /**
     * Cached config shared by loadConfig and reloadConfig; loadConfig may replace it with null
     * when no config with images can be parsed.
     */
    private static ConfigResponse configResponse = new ConfigResponse();
    private static MyApplication instance;
    /**
     * Maps each config image id to its link. It is filled on each successful parse, a repeated id
     * overwrites the earlier link, and old entries are never removed.
     */
    private static HashMap<String, String> imageLinks = new HashMap<>();
    public static boolean isInBackground = false;
    /**
     * Epoch milliseconds of the last activity; while it stays 0, isSessionExpired returns true.
     */
    public static long lastActiveTime = 0;

    /**
     * Must run before ImageLoader is used. Images fade in over 200 ms, are cached on disk, show
     * the progress drawable while loading, and are stretched to the target size.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.progress_animation)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        //init image loader
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.defaultDisplayImageOptions(options);
        config.threadPriority(1);
        ImageLoaderConfiguration imgLoaderConfig = config.build();
        ImageLoader.getInstance().init(imgLoaderConfig);
    }

    /**
     * Re-runs loadConfig, which returns the held config unchanged while it has at least one image.
     * A fresh parse therefore happens only when the cache is null or has no images.
     */
    public static void reloadConfig(ConfigResponse configResponse){
        MyApplication.configResponse = loadConfig();
    }

    public static ConfigResponse loadConfig() {
        // On a cache hit, a config with at least one image is returned without touching storage or
        // imageLinks.
        if(configResponse != null && configResponse.images != null && configResponse.images.size() > 0) {
            return configResponse;
        }
        // Parses only when getUapps() yields non-empty keydata. The lookup goes through
        // getAppContext(), so instance must already be set, as onCreate does before calling here.
        if (sh.getInstance(getAppContext()).getUapps() != null && sh.getInstance(getAppContext()).getUapps().getKeydata() != null && !sh.getInstance(getAppContext()).getUapps().getKeydata().isEmpty()) {
            String res = sh.getInstance(instance).getStringData(WorkSpace.L, "{}");
            Log.e("ConfigResponse", res);
            configResponse = (ConfigResponse) ParseUtil.getParserFactory().getObject(res, ConfigResponse.class);
            // A parse that gives a null config or no images falls through to return null, and the
            // field is left holding that result.
            if(configResponse != null && configResponse.images != null && configResponse.images.size() > 0) {
                for (ConfigData data : configResponse.images) {
                    imageLinks.put(data.id, data.linkimage);
                }
                return configResponse;
            }
        }
        return null;
    }

    public static Context getAppContext() {
        return MyApplication.instance;
    }

    public static HashMap<String, String> getImageLinks() {
        return imageLinks;
    }

    public static MyApplication getInstance() {
        return instance;

    }
    private void initNetworking() {
        // setup networking
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(interceptor);

        OkHttpClient client = builder.build();

        AndroidNetworking.initialize(getApplicationContext(), client);
    }
    public static boolean isSessionExpired() {
        // The session counts as expired once more than 600,000 ms (10 minutes) have passed. With
        // lastActiveTime at 1,000,000, it is still live at 1,600,000 and expired at 1,600,001.
        return System.currentTimeMillis() - lastActiveTime > 10 * 60 * 1000;
    }
    public static boolean isInForeground;

    public void initFlurry() {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.WARN)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    public final String collageType = "COLLAGE";
    public final String mirrorType = "MIRROR";
    public final String aviaryType = "AVIARY";
    public final String shapeType = "SHAPE";
    public final String blenderType = "BLENDER";
    public final String blenderBgType = "BLENDER_BG";
    public final String overlayType = "OVERLAY";
    public final String pipType = "PIP";
    public final String cropType = "CROP";
    public final String memeType = "MEME";
    public final String rotateType = "ROTATE";
    public final String blurType = "BLUR";
    public final String drawType = "DRAW";
    public final String textType = "TEXT";

    /**
     * ON_START and ON_STOP come from the process lifecycle, so the flags change only when the app
     * as a whole enters or leaves the foreground. Each event sets the two flags to opposite
     * values.
     */
    public void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onMoveToBackground() {
                lg.logs("HomeApplication", "onMoveToBackground: ");
                isInForeground = false;
                isInBackground = true;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onMoveToForeground() {
                lg.logs("HomeApplication", "onMoveToForeground: ");
                isInForeground = true;
                isInBackground = false;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before loadConfig, which reads storage through getAppContext().
        instance = this;
        configResponse = loadConfig();

        MultiDex.install(this);
        registerLifecycleObserver();
        Utils.init(this);
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        initFlurry();
        PESDK.init(this);
        initImageLoader(getApplicationContext());
        Paper.init(this);
        initNetworking();
        logger.e(this);
        com.syneno.photocollage.photogrid.photoallinone.util.Utils.initInstallationFlag(this);
    }
}
