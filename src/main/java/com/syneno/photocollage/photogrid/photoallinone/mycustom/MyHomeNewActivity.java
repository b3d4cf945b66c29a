/*
 * Serves as the home screen: it builds a left drawer menu and a two-column grid of feature tiles,
 * fills ad and cross-promotion views, requests a remote config, and routes each feature tap to its
 * editor activity. Most gallery-based features follow one path: a start method calls resetModes,
 * sets one static pending flag and asks for storage permission. openGalleryForMode then turns that
 * flag into currentType and opens a picker, and onActivityResult reads currentType, plus the
 * overlay and blender-background flags, to start the matching editor with the chosen file. Editor
 * results either open the saved image's detail view or show a secondary splash ad. Launch intents
 * can also start a flow directly, through path extras in onCreate and an "activity" extra handled
 * 500 ms later.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.exoplayer.ex;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ls;
import com.google.android.gms.corebase.sh;
import com.google.android.gms.crossads.ActivityCrossMoreList;
import com.google.android.gms.crossads.CrossDialogPopup;
import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossListenner;
import com.google.android.gms.crossads.CrossRespose;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.google.android.gms.crossads.widget.CrossIconView;
import com.google.android.gms.crossads.widget.CrossNativeView;
import com.greysonparrelli.permiso.Permiso;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.photosdk.MyUtils;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.ads.Advertisement;
import com.syneno.photocollage.photogrid.photoallinone.ads.ConstantAds;
import com.syneno.photocollage.photogrid.photoallinone.ads.CrossDialogExitAdsUtils;
import com.syneno.photocollage.photogrid.photoallinone.adspopup.MyUtilsLoadingAds;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.fabric.MyTracking;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;
import com.syneno.photocollage.photogrid.photoallinone.item.AdsBannerItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.HomeItem;
import com.syneno.photocollage.photogrid.photoallinone.item.LineSmallItem;
import com.syneno.photocollage.photogrid.photoallinone.item.MenuHeaderItem;
import com.syneno.photocollage.photogrid.photoallinone.item.MenuLeftItem;
import com.syneno.photocollage.photogrid.photoallinone.item.NativeAppInstallAdItem;
import com.syneno.photocollage.photogrid.photoallinone.item.NativeContentAdItem;
import com.syneno.photocollage.photogrid.photoallinone.item.PhotoEditorItem;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.HomeBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MenuLeftAdapter;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MyHomeAdapter;
import com.syneno.photocollage.photogrid.photoallinone.rateapp.RateAppHelper;
import com.syneno.photocollage.photogrid.photoallinone.rateapp.RateDialogActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.MyPhotoSelector;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;
import com.robohorse.gpversionchecker.GPVersionChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyHomeNewActivity extends HomeBaseActivity implements View.OnClickListener {

    /**
     * Mode identifiers that are stored in currentType. selfieType and cameraBeautyType are also
     * compared against request codes in onActivityResult, so their values must not collide with
     * the other request codes used there (188, 501, 2809, 2989, 22441 to 22445).
     */
    private static int pipType = 1;
    private static int selfieType = 3;
    private static int aviaryType = 4;
    private static int mirrorType = 6;
    private static int blenderType = 8;
    private static int shapeType = 10;
    private static int cameraBeautyType = 11;
    private static int blenderBgType = 12;
    /**
     * Static, so the mode chosen before opening a picker or camera is still here when
     * onActivityResult runs. This also holds if a different instance of this activity receives the
     * result. It is set by openGalleryForMode and startSelfie.
     */
    private static int currentType = 0;

    /**
     * One flag per gallery-based flow. Every start method calls resetModes before setting its own
     * flag, so after a tile tap exactly one flag is true. overlayPending and blenderBgPending
     * share blenderBgType, and onActivityResult tests these flags to tell the two flows apart.
     */
    private static boolean pipPending = false;
    private static boolean mirrorPending = false;
    private static boolean shapePending = false;
    private static boolean blenderPending = false;
    private static boolean overlayPending = false;
    private static boolean blenderBgPending = false;

    private static boolean beautyPending = false;
    private static int cameraBeautyCode;

    private Activity activity;
    /**
     * Used by scheduleFinish and finishChecker to poll for a rate-dialog finish request.
     * finishChecker sets this field to null once it finishes the activity.
     */
    public Handler handler=new Handler();
    private Toolbar toolbar;
    private TextView titleView;
    private ImageButton menuButton;
    private DrawerLayout drawerLayout;
    private RecyclerView menuRecycler;
    private TextView versionView;
    private MenuLeftAdapter menuAdapter;
    private ArrayList<DisplaybleItem> menuItems;


    private RecyclerView homeRecycler;
    private MyHomeAdapter homeAdapter;
    private List<DisplaybleItem> homeItems;

    private CrossNativeView nativeAdView;
    private CrossBannerView bannerAdView;
    private CrossIconView iconAdView;
    private CrossDialogExitAdsUtils exitAds;
    private CrossDialogPopup popupAd;

    /**
     * Cross-promotion entries indexed by their id. fillCrossData rebuilds the map on each
     * response, and every ad slot looks up its entry here by id.
     */
    private HashMap<Integer, CrossEntity> crossEntities = new HashMap();
    /**
     * Entries for the in-app "more apps" list. When this list is empty, the drawer's More App item
     * opens the store developer page instead.
     */
    private ArrayList<CrossEntity> otherCrossEntities = new ArrayList<>();

    /**
     * Returns without touching any view when the response is null or has no adsdata, so views
     * filled earlier keep their content. Otherwise it clears the map and indexes every non-null
     * entry with a positive id; if an id appears twice, the later entry replaces the earlier one.
     * Example: adsdata ids 5 and 7, homeNative 7 and homeBanner 9 give the native view entry 7 and
     * leave the banner untouched.
     */
    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose == null) return;
        if (crossRespose.adsdata == null || crossRespose.adsdata.size() < 1) return;

        crossEntities.clear();
        for (CrossEntity crossEntity: crossRespose.adsdata) {
            if (crossEntity != null && crossEntity.id > 0) {
                crossEntities.put(crossEntity.id, crossEntity);
            }
        }
        // Each slot is filled only when its id resolves in the map and its view or dialog exists.
        // A slot whose id is missing keeps whatever content it had before.
        final CrossEntity homeNativeCross = crossEntities.get(crossRespose.homeNative);
        if (homeNativeCross != null && nativeAdView != null) {
            nativeAdView.initCrossNative(homeNativeCross);
            nativeAdView.setListenner(trackingListener);
        }

        final CrossEntity homeBannerCross = crossEntities.get(crossRespose.homeBanner);
        if (homeBannerCross != null && bannerAdView != null) {
            bannerAdView.initCrossBanner(homeBannerCross);
            bannerAdView.setListenner(trackingListener);
        }

        // Keeps the order of homeList and drops ids that are not in the map. Example: homeList [3,
        // 5, 8] with map keys 5 and 8 gives the icon view [5, 8].
        final ArrayList<CrossEntity> iconCross = new ArrayList<>();
        if (crossRespose.homeList != null && crossRespose.homeList.size() > 0) {
            for (int id : crossRespose.homeList) {
                CrossEntity crossEntity = crossEntities.get(id);
                if (crossEntity != null) {
                    iconCross.add(crossEntity);
                }
            }
        }
        if (iconCross.size() > 0 && iconAdView != null) {
            iconAdView.initCrossIcon(iconCross);
            iconAdView.setListenner(trackingListener);
        }

        // Only the first id in homeExit is used for the exit dialog; any later ids are ignored.
        if (crossRespose.homeExit != null && crossRespose.homeExit.size() > 0) {
            CrossEntity exitAdsCross = crossEntities.get(crossRespose.homeExit.get(0));
            if (exitAdsCross != null && exitAds != null) {
                exitAds.showCrossEntity(exitAdsCross);
                exitAds.setTrackingListener(trackingListener);
            }
        }

        final CrossEntity homePopupCross = crossEntities.get(crossRespose.homePopup);
        if (homePopupCross != null && popupAd != null) {
            popupAd.initCrossData(homePopupCross);
            popupAd.setListenner(trackingListener);
        }

        // Replaced with a fresh list instead of being appended to, so entries from an earlier
        // response never accumulate across calls.
        otherCrossEntities = new ArrayList<>();
        if (crossRespose.otherList != null && crossRespose.otherList.size() > 0) {
            for (int id : crossRespose.otherList) {
                CrossEntity crossEntity = crossEntities.get(id);
                if (crossEntity != null) {
                    otherCrossEntities.add(crossEntity);
                }
            }
        }
    }

    /**
     * Must run after setContentView, because it looks up views by id. The two dialogs are created
     * first so that fillCrossData can fill them. Cached data is applied straight away so the views
     * show content without waiting for the network. A fresh config is then requested and applied
     * again on success; on error the cached content simply stays.
     */
    private void initCrossView() {
        exitAds = new CrossDialogExitAdsUtils(this);
        popupAd = new CrossDialogPopup(this);

        nativeAdView = findViewById(R.id.crossNative);
        bannerAdView = findViewById(R.id.crossBanner);
        iconAdView = findViewById(R.id.crossIconView);
        if (CrossUtils.getDataInfo(this) != null) {
            if (CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
                fillCrossData(CrossUtils.getDataInfo(this));
            }
        }
        CrossUtils.getConfig(this, new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose crossRespose) {
                fillCrossData(crossRespose);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * Each start method here follows the same order: clear its "choose_new_*" preference, reset
     * all pending flags, set its own flag, then request storage permission. The gallery opens only
     * after permission is granted.
     */
    private void startBlender() {
        // The value is read and then written back as false only if it was true, so the net effect
        // is that the key ends up false.
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_blender", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_blender", false);
        }
        resetModes();
        blenderPending = true;
        requestStoragePermission();
    }

    private void startBlenderBg() {
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_blender_bg", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_blender_bg", false);
        }
        resetModes();
        blenderBgPending = true;
        requestStoragePermission();
    }

    /**
     * Opens the single-image picker. The chosen image comes back through onActivityResult, which
     * reads currentType to decide which editor receives it.
     */
    private void openGallery() {
        if (currentType != cameraBeautyType && currentType != blenderBgType) {
            MyPhotoSelector.openPicker(this, true);
        } else {
            MyPhotoSelector.openPicker(this, true);
        }
    }

    /**
     * Reached only from the storage-permission callback. It checks the flags in a fixed order and
     * the first true flag wins. If no flag is set, nothing opens.
     */
    private void openGalleryForMode() {

        if (MyHomeNewActivity.pipPending) {
            Utils.trackEvent("MyChooseHomeActivity", "PIP_GALLERY_OPEN");
            currentType = pipType;
            openGallery();
        } else if (MyHomeNewActivity.mirrorPending) {
            Utils.trackEvent("MyChooseHomeActivity", "MIRROR_GALLERY_OPEN");
            currentType = mirrorType;
            openGallery();
        } else if (MyHomeNewActivity.shapePending) {
            Utils.trackEvent("MyChooseHomeActivity", "SHAPE_GALLERY_OPEN");
            currentType = shapeType;
            openGallery();
        } else if (MyHomeNewActivity.blenderPending) {
            Utils.trackEvent("MyChooseHomeActivity", "BLENDER_GALLERY_OPEN");
            currentType = blenderType;
            MyPhotoSelector.openMultiPicker(this, new ArrayList(), 2, 2, 188);
        } else if (MyHomeNewActivity.beautyPending) {
            Utils.trackEvent("MyChooseHomeActivity", "AVIARY_GALLERY_OPEN");
            currentType = aviaryType;
            openGallery();
        } else if (MyHomeNewActivity.blenderBgPending || MyHomeNewActivity.overlayPending) {
            Utils.trackEvent("MyChooseHomeActivity", "BLENDER_GALLERY_OPEN");
            currentType = blenderBgType;
            openGallery();
        }

    }

    private void startMirror() {
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_mirror", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_mirror", false);
        }
        resetModes();
        mirrorPending = true;
        requestStoragePermission();
    }

    private void startOverlay() {
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_overlay", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_overlay", false);
        }
        resetModes();
        overlayPending = true;
        requestStoragePermission();
    }

    private void startPip() {
        resetModes();
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_pip", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_pip", false);
        }
        pipPending = true;
        requestStoragePermission();
    }

    /**
     * Does not use the storage permission or the gallery; the caller in the grid listener has
     * already obtained CAMERA permission. currentType is set to selfieType and passed to the
     * camera preview, and onActivityResult has a branch that matches selfieType as the request
     * code.
     */
    private void startSelfie() {
        resetModes();
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_selfie", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_selfie", false);
        }
        currentType = selfieType;
        MyUtils.openCameraPreview(activity, currentType);
        Utils.trackEvent("MyChooseHomeActivity", "SELFIE_CAMERA_OPEN");
    }

    private void startShape() {
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_shape", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_shape", false);
        }
        resetModes();
        shapePending = true;
        requestStoragePermission();
    }

    /**
     * Shows a two-button dialog. The Mail button builds a mailto intent whose subject is
     * "Feedback: " followed by getDeviceInfo. Any exception while starting the chooser is caught
     * and ignored, so a tap on Mail cannot crash the home screen.
     */
    private void showFeedbackDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Feedback");
        alertDialog.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");
        alertDialog.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + WorkSpace.FEEDBACK_EMAIL));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getDeviceInfo());
                    startActivity(Intent.createChooser(intent, "Send feedback"));
                } catch (Exception localException) {
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * The preference defaults to true, so only the first call on a fresh install sees true. That
     * call stores false, marks the overlay feature as new and records whether the app was updated.
     * Every later call returns false. onResume calls this method on every resume and ignores the
     * result.
     */
    private boolean checkFirstTime() {
        boolean isFirstTime = Utils.getAppPrefBoolean(activity, "isItFirstTime", true);
        if (isFirstTime) {
            Utils.setAppPrefBoolean(activity, "isItFirstTime", false);

            Utils.setAppPrefBoolean(activity, "choose_new_overlay", true);

            isAppUpdated();
            return true;
        } else return false;
    }

    /**
     * Builds a three-line string, for example "OS : 10(29)\n Device: x\n Model: y". It returns an
     * empty string if building it throws.
     */
    private String getDeviceInfo() {
        try {
            String str = "OS : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            str = str + "\n Device: " + Build.DEVICE;
            return str + "\n Model: " + Build.MODEL;
        } catch (Exception e) {
            Utils.logException(e);
        }
        return "";
    }

    /**
     * Reads the stored config hash (default "none") and the stored config JSON (default "{}"), and
     * parses the JSON into a ConfigResponse. A network request is made only when remote app data
     * carries a config value, that value differs from the stored hash, and the parsed config is
     * null or has no images.
     */
    private void fetchConfig() {
        final String oldConfigHash = sh.getInstance(activity).getStringData(WorkSpace.PREF_CONFIG_APP, "none");
        String oldConfig = sh.getInstance(activity).getStringData(WorkSpace.L, "{}");
        ConfigResponse configResponse = (ConfigResponse) ParseUtil.getParserFactory().getObject(oldConfig, ConfigResponse.class);

        if (sh.getInstance(activity).getUapps() != null && sh.getInstance(activity).getUapps().getConfigapp() != null
                && !sh.getInstance(activity).getUapps().getConfigapp().contentEquals(oldConfigHash)
                && (configResponse == null || configResponse.images == null)) {
            String keyData = ex.getStApp3(sh.getInstance(MyHomeNewActivity.this).getUapps().getKeydata());
            String config = sh.getApp3(sh.getInstance(activity).getUapps().getConfigapp(), keyData);
            // The resolved config value is treated as a URL only if it contains "http". The
            // package name and the Android ID are appended as query parameters. On success the
            // response goes to MyApplication.reloadConfig; on error the message is only logged.
            if (config.contains("http")) {
                config = config + "?package=" + getPackageName() + "&did=" + getAndroidId();
                APIServiceWrapper.getInstance(activity).getConfig(config, new ParsedRequestListener<ConfigResponse>() {
                    @Override
                    public void onResponse(ConfigResponse response) {
                        MyApplication.reloadConfig(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        lg.logs(anError.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Fills the banner holder and the native-ad holder and shows the home banner. onCreate calls
     * this once, and onResume calls it again whenever the session has expired or test ads are on.
     */
    private void loadAds() {
        final LinearLayout adHolder = (LinearLayout) findViewById(R.id.llChildAds);
        LinearLayout holder = (LinearLayout) findViewById(R.id.llChildNativeAds);
        Advertisement.showBannerAd(this, adHolder);
        Advertisement.showBannerAdHome(this);
        Advertisement.showNativeAdOther(this, holder);
    }

    /**
     * The grid height is fixed from ScreenUtils.getScreenWidth(). For example, with a value of 360 the height
     * is 360*3 + 360/3 = 1080 + 120 = 1200.
     */
    private void setupHomeGrid() {
        homeRecycler = findViewById(R.id.recyclerView);
        int masonryHeight = (ScreenUtils.getScreenWidth() * 3);
        int marginHeight = (ScreenUtils.getScreenWidth() / 3);
        int recycleHeight = (masonryHeight + marginHeight);
        ViewGroup.LayoutParams params = homeRecycler.getLayoutParams();
        params.height = recycleHeight;

        // The first item is a full-width header. It is followed by twelve feature tiles, and each
        // tile's type string must match one of the names checked in the click listener below, or a
        // tap on it does nothing.
        homeItems = new ArrayList<>();
        homeItems.add(new PhotoEditorItem());
        homeItems.add(new HomeItem("Selfie", R.drawable.bg_image_2_selfi));
        homeItems.add(new HomeItem("Collage_template_grid", R.drawable.bg_image_1_collage));
        homeItems.add(new HomeItem("Beauty", R.drawable.bg_image_6_editor));
        homeItems.add(new HomeItem("Overlay", R.drawable.bg_image_8_overlay));
        homeItems.add(new HomeItem("Pip", R.drawable.bg_image_4_pip));
        homeItems.add(new HomeItem("Blender", R.drawable.bg_image_9_blender));
        homeItems.add(new HomeItem("Shape", R.drawable.bg_image_10_shape));
        homeItems.add(new HomeItem("BlendBg", R.drawable.bg_image_5_blender_bg));
        homeItems.add(new HomeItem("Mirror", R.drawable.bg_image_7_mirror));
        homeItems.add(new HomeItem("Birthday", R.drawable.bg_image_3_birthday));
        homeItems.add(new HomeItem("Gif", R.drawable.bg_image_11_gif));
        homeItems.add(new HomeItem("Message", R.drawable.bg_image_12_message));

        homeAdapter = new MyHomeAdapter(activity, homeItems);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        // Header and ad items take both grid columns; all other items take one. Example: position
        // 0, the PhotoEditorItem, gets span 2 and fills the first row; positions 1 and 2, Selfie
        // and Collage, get span 1 each and share the second row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(homeItems.size() < position) {
                    return 1;
                }

                if(homeItems.get(position) instanceof AdsBannerItem) {
                    return 2;
                } else if (homeItems.get(position) instanceof PhotoEditorItem) {
                    return 2;
                } else if (homeItems.get(position) instanceof NativeAppInstallAdItem) {
                    return 2;
                } else if (homeItems.get(position) instanceof NativeContentAdItem) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        homeRecycler.setLayoutManager(layoutManager);
        homeRecycler.setAdapter(homeAdapter);

        // Resets the ad display count before handling any tile. It then dispatches on the tile's
        // type string with exact matching. Birthday, Gif and Message open their activities
        // directly, without the permission and gallery steps. Collage goes through openCollage so
        // that its result code is handled.
        homeAdapter.setAdapterListenner(new MyHomeAdapter.AdapterListenner() {
            @Override
            public void onItemHomeClick(int position, HomeItem homeItem) {
                String photoType = homeItem.getType();
                ConstantAds.resetDisplayCount();
                if (photoType.contentEquals("Beauty")) {
                    startBeauty();
                } else if (photoType.contentEquals("Birthday")) {
                    Utils.setAppPrefBoolean(activity, "choose_new_birthday", false);
                    startActivity(new Intent(activity, MyBirthdayMainActivity.class));
                } else if (photoType.contentEquals("BlendBg")) {
                    startBlenderBg();
                } else if (photoType.contentEquals("Blender")) {
                    startBlender();
                } else if (photoType.contentEquals("Collage_template_grid")) {
                    openCollage("Collage_template_grid");
                } else if (photoType.contentEquals("Gif")) {
                    if (Utils.getAppPrefBoolean(activity, "choose_new_gifs", false)) {
                        Utils.setAppPrefBoolean(activity, "choose_new_gifs", false);
                    }
                    startActivity(new Intent(activity, MyGifPhotoActivity.class));
                } else if (photoType.contentEquals("Message")) {
                    if (Utils.getAppPrefBoolean(activity, "choose_new_msg", false)) {
                        Utils.setAppPrefBoolean(activity, "choose_new_msg", false);
                    }
                    startActivity(new Intent(activity, MyMessagesActivity.class));
                } else if (photoType.contentEquals("Mirror")) {
                    startMirror();
                } else if (photoType.contentEquals("Overlay")) {
                    startOverlay();
                } else if (photoType.contentEquals("Pip")) {
                    startPip();
                } else if (photoType.contentEquals("Selfie")) {
                    // Selfie asks for CAMERA instead of storage permission. startSelfie runs only
                    // when CAMERA is granted; if the system wants a rationale, a dialog with an OK
                    // button is shown first.
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                        @Override
                        public void onPermissionResult(Permiso.ResultSet resultSet) {
                            if (resultSet.isPermissionGranted(android.Manifest.permission.CAMERA)) {
                                startSelfie();
                            }
                        }

                        @Override
                        public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                            Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                    getString(R.string.permission_purposes),
                                    "OK", onRationaleProvided);
                        }
                    }, android.Manifest.permission.CAMERA);
                } else if (photoType.contentEquals("Shape")) {
                    startShape();
                }
            }
        });
    }

    /**
     * Views are looked up first and the adapter is bound to the still-empty list. The click
     * listener is then set, and the items are added and the adapter notified at the end. Each
     * item's int type selects a case in the switch; a type with no case does nothing. The drawer
     * is closed before any action runs.
     */
    private void setupMenu() {
        menuItems = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.textViewTitle);
        menuButton = findViewById(R.id.imageViewMenu);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuRecycler = findViewById(R.id.recycleViewMenu);
        versionView = findViewById(R.id.textViewVersion);

        menuAdapter = new MenuLeftAdapter(activity, menuItems);
        menuRecycler.setLayoutManager(new LinearLayoutManager(activity));
        menuRecycler.setAdapter(menuAdapter);

        versionView.setText("Version 1.20.0918");

        setupToolbarMenuButton();
        setTitleText(getResources().getString(R.string.home_title));

        menuAdapter.setAdapterListenner(new MenuLeftAdapter.AdapterListenner() {
            @Override
            public void onItemClick(MenuLeftItem menuItem, int position) {
                drawerLayout.closeDrawer(GravityCompat.START);
                int type = menuItem.getType();
                switch (type) {
                    case 2: {
                        openRateDialog(MyHomeNewActivity.this);
                    }
                    break;
                    case 3: {
                        // When cross-promotion has supplied other entries, the in-app list
                        // activity is opened. Otherwise the store developer page is opened, using
                        // the store id from the remote app data or a fixed default when that value
                        // is null.
                        if (otherCrossEntities != null && otherCrossEntities.size() > 0) {
                            Intent intent = new Intent(MyHomeNewActivity.this, ActivityCrossMoreList.class);
                            startActivity(intent);
                        } else {
                            final String storeId = (sh.getInstance(activity).getUapps().getStore() != null)
                                    ? sh.getInstance(activity).getUapps().getStore() : "ExampleStudio";
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="
                                    + storeId)));
                        }
                    }
                    break;
                    case 4: {
                        showFeedbackDialog();
                    }
                    break;
                    case 5: {
                        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        // The About dialog shows the app name and the feedback address, with a
                        // single OK button that dismisses it.
                        alertDialog.setMessage(getResources().getString(R.string.app_name) + "\nAuthority:Dev\nEmail:" + WorkSpace.FEEDBACK_EMAIL);
                        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    break;
                    case 10: {
                        openUrl(WorkSpace.I);
                    }
                    break;
                    case 11: {
                        // Shares a plain-text store link built from this app's package name,
                        // through a chooser titled with the share_dialog_title string.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String shareUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_dialog_title)));
                    }
                    break;
                    case 13: {
                        openUrl(WorkSpace.EXTRA_LINK_URL);
                    }
                    break;
                }
            }
        });

        // Each menu type number must match a switch case above: 2 Rate, 3 More, 11 Share, 4
        // Feedback, 10 Like Us, 5 About. The header and the separator lines carry no action.
        menuItems.add(new MenuHeaderItem("Photo Editor\nAll In One"));
        menuItems.add(new MenuLeftItem("Rate App", R.drawable.icon_rate, 2));
        menuItems.add(new LineSmallItem());
        menuItems.add(new MenuLeftItem("More App", R.drawable.icon_more, 3));
        menuItems.add(new LineSmallItem());
        menuItems.add(new MenuLeftItem("Share App", R.drawable.icon_share, 11));
        menuItems.add(new LineSmallItem());
        menuItems.add(new MenuLeftItem("Feedback", R.drawable.icon_feedback, 4));
        menuItems.add(new LineSmallItem());
        menuItems.add(new MenuLeftItem("Like Us", R.drawable.icon_like, 10));
        menuItems.add(new LineSmallItem());
        menuItems.add(new MenuLeftItem("About", R.drawable.icon_about, 5));
        menuItems.add(new LineSmallItem());

        menuAdapter.notifyDataSetChanged();
    }

    /**
     * The order matters here. setContentView must come before every findViewById in the setup
     * methods. AppUtils.initInstance must come before openShape or openBlender call
     * AppUtils.getInstance. setupMenu must run before onBackPressed can use drawerLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_home_new);
        AppUtils.initInstance(activity);
        MyApplication.isInBackground = false;
        MyUtilsLoadingAds.showSplashAdPrimary(this);
        MyApplication.lastActiveTime = System.currentTimeMillis();
        Advertisement.showInterstitialAd(this);

        setupMenu();
        setupHomeGrid();
        initCrossView();
        Intent intent = getIntent();
        fetchConfig();
        try {
            try {
                // Records the network country code as an event. Failures are logged so that they
                // do not stop the intent handling that follows.
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                Utils.trackEvent("Country", tm.getNetworkCountryIso());
            } catch (Exception e) {
                Utils.logException(e);
            }
            Uri uriToFile = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (intent != null) {
                Uri data = intent.getData();
                // Only content URIs that begin with this provider prefix are copied into the cache
                // directory. Exceptions from the copy are caught by the surrounding try.
                if (data != null && data.toString() != null && data.toString().startsWith("content://com.google.android.apps.photos.content")) {
                    copyContentToCache(intent);
                }

                // Path extras are checked in this order, and only the first one present is
                // handled. Even the empty branches stop the chain, so an intent that carries both
                // COLLAGE and PIP does not open the PIP editor.
                if (getIntent().getStringExtra("MIRROR") != null) {
                    Utils.trackEvent("INTENT", "MIRROR");
                    String imagePath = getIntent().getStringExtra("MIRROR").toString();
                    startEditor(new File(imagePath), MirrorEditorActivity.class);
                } else if (getIntent().getStringExtra("COLLAGE") != null) {
                    // collage, shape and blender extras are not handled here
                } else if (getIntent().getStringExtra("SHAPE") != null) {

                } else if (getIntent().getStringExtra("BLENDER") != null) {

                } else if (getIntent().getStringExtra("PIP") != null) {
                    openPip(getIntent().getStringExtra("PIP"));
                } else if (getIntent().getStringExtra("BLENDER_BG") != null) {
                    final String path = getIntent().getStringExtra("BLENDER_BG");
                    openBlenderBg(new File(path));
                } else if (getIntent().getStringExtra("OVERLAY") != null) {
                    final String path = getIntent().getStringExtra("OVERLAY");
                    openOverlay(new File(path));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new local Handler, separate from the handler field. After 500 ms it runs
        // handleIntentActivity, which can start a flow named by the intent's "activity" extra.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleIntentActivity(intent);
            }
        }, 500);
        loadAds();
    }

    /**
     * Clears the background flag every time the activity resumes. When the session has expired or
     * test ads are enabled, it refreshes the active timestamp and reloads the ads. The callback
     * passed to logger.f only logs its two outcomes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.isInBackground = false;

        lg.logs("Main onResume");
        if (MyApplication.isSessionExpired() || ConstantAds.useTestAds) {
            MyApplication.lastActiveTime = System.currentTimeMillis();
            loadAds();
            logger.f(this, new ls() {
                @Override
                public void onErrorMessage() {
                    lg.logs("MainActivity", "onErrorMessage");
                }

                @Override
                public void onSuccessMessage() {
                    lg.logs("MainActivity", "onSuccessMessage");
                }
            });
        }
        checkFirstTime();
    }

    /**
     * Marks the app as in the background for code that reads MyApplication.isInBackground;
     * onResume and some result branches set it back to false.
     */
    @Override
    protected void onPause() {
        super.onPause();

        MyApplication.isInBackground = true;
        lg.logs("Main onPause");
    }

    /**
     * Resets the ad state before the framework tears down the activity.
     */
    @Override
    protected void onDestroy() {
        ConstantAds.resetAds();
        super.onDestroy();
    }

    /**
     * Back presses are handled in this order. An open drawer is closed first. Otherwise, if the
     * rate dialog is shown, finishing waits for RateAppHelper's request through scheduleFinish. If
     * not, the exit-ads dialog is shown when it exists, and only when exitAds is null does the
     * default back action finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            if (RateAppHelper.showRateDialog(this, 1, WorkSpace.FEEDBACK_EMAIL, getString(R.string.app_name))) {
                scheduleFinish();
            } else {
                if (exitAds != null) {
                    exitAds.showDialog();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Results from the editors started with codes 22441 to 22445 show a secondary splash ad only
     * on RESULT_OK. Other result codes for them fall through to checks that do not match, so
     * nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lg.logs("Home onActivityResult ", " requestCode" + requestCode + " resultCode" + resultCode);

        if ((requestCode == 22441
                || requestCode == 22442
                || requestCode == 22443
                || requestCode == 22444
                || requestCode == 22445) && resultCode == RESULT_OK) {
            MyApplication.isInBackground = false;
            MyUtilsLoadingAds.showSplashAdSecondary(this);
            return;
        }

        // Blender-background and overlay results (2809 and 2989) open the saved image's detail
        // view when a Uri is returned. When no Uri comes back, for example after a cancel, a
        // secondary splash ad is shown instead.
        if (requestCode == 2809) {
            Uri imgUri = MyUtils.getSavedImageUri(activity, data);
            if (imgUri != null) {
                Utility.openDetailImage(this, "", imgUri.toString());
            } else {
                MyApplication.isInBackground = false;
                MyUtilsLoadingAds.showSplashAdSecondary(this);
            }
            return;
        }

        if (requestCode == 2989) {
            Uri imgUri = MyUtils.getSavedImageUri(activity, data);
            if (imgUri != null) {
                Utility.openDetailImage(this, "", imgUri.toString());
            } else {
                MyApplication.isInBackground = false;
                MyUtilsLoadingAds.showSplashAdSecondary(this);
            }
            return;
        }

        // Results from the gallery pickers. In blender mode at least two items are needed and the
        // first two become the editor's inputs; fewer items only show a toast. Any other mode uses
        // the single path, and a null path does nothing.
        if (requestCode == 188) {
            if (currentType == blenderType) {
                List<LocalMedia> selectList = MyPhotoSelector.getMultipleResult(resultCode, data);
                if (selectList != null && selectList.size() >= 2) {
                    openBlender(new File(selectList.get(0).getPath()), new File(selectList.get(1).getPath()));
                } else {
                    AppUtils.showToast(this, getString(R.string.str_select_two_photos));
                }

            } else {
                String imagePath = MyPhotoSelector.getCutPath2(requestCode, resultCode, data);
                if (imagePath != null) {
                    File file = new File(imagePath);
                    // Dispatches on the mode saved before the picker opened. Example: tapping
                    // Overlay sets overlayPending, so currentType becomes blenderBgType and the
                    // picked file goes to openOverlay.
                    if (currentType == pipType) {
                        openPipFile(file);
                    } else if (currentType == aviaryType) {
                        Utils.openImagePicker(activity, Uri.parse("file://" + file.getAbsolutePath()));
                    } else if (currentType == mirrorType) {
                        startEditor(file, MirrorEditorActivity.class);
                    } else if (currentType == shapeType) {
                        openShape(file);
                    } else if (currentType == blenderBgType) {
                        if(blenderBgPending) {
                            openBlenderBg(file);
                        } else if (overlayPending) {
                            openOverlay(file);
                        }
                    }
                }
            }
            return;
        }

        // Result of the selfie camera opened with selfieType. The detail view opens only when the
        // result carries a saved image Uri.
        if (resultCode == RESULT_OK && requestCode == selfieType) {
            lg.logs("CAMERA_WITH_AVIARY OK1");
            Uri uri = MyUtils.getSavedImageUri(activity, data);
            if (uri != null) {
                Utility.openDetailImage(this, "", uri.toString());
            }
            return;
        }

        // A path returned under CAMERA_BEAUTY_PATH is handed to the PIP editor.
        if (resultCode == RESULT_OK && requestCode == cameraBeautyCode) {
            final String path = data.getStringExtra("CAMERA_BEAUTY_PATH");
            if (path != null) {
                File file = new File(path);
                openPip(path);
            }
            return;
        }

        // A path returned under CAMERA_BEAUTY_PATH goes to the blender-background or overlay
        // editor, depending on which pending flag is still set.
        if (resultCode == RESULT_OK && requestCode == cameraBeautyType) {
            final String path = data.getStringExtra("CAMERA_BEAUTY_PATH");
            if (path != null) {
                File file = new File(path);
                if  (blenderBgPending) {
                    openBlenderBg(file);
                } else if (overlayPending) {
                    openOverlay(file);
                }
            }
            return;
        }

        // When a saved image Uri comes back, its detail view is opened; otherwise nothing happens.
        if (requestCode == 501) {
            Uri imgUri = MyUtils.getSavedImageUri(activity, data);
            if (imgUri != null) {
                Utility.openDetailImage(this, "", imgUri.toString());
            }
            return;
        }

    }

    /**
     * Clears the collage "new" flag and passes the collage type as an extra. It starts the
     * activity with code 22441 so that onActivityResult shows the splash ad on success.
     */
    private void openCollage(String homeType) {
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_collage", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_collage", false);
        }
        Intent intent = new Intent(activity, MainCollageActivity.class);
        intent.putExtra("Home_Collage_Type", homeType);
        startActivityForResult(intent, 22441);
        Utils.trackEvent("MyChooseHomeActivity", "PHOTO_COLLAGE_OPEN " + homeType);
    }

    /**
     * Output goes to the app storage directory, named with the current time string plus ".jpg".
     * The single input file is sent as a one-element array under INTENT_FILES.
     */
    private void openShape(File file) {
        Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
        File fileOut = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
        File files[] = {file};

        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_FILE", fileOut);
        startActivityForResult(intent, 22443);
    }

    /**
     * Rejects a missing input with the same toast used for too few selections. The inputs keep the
     * picker's order, so the first photo selected becomes the first element of INTENT_FILES.
     */
    private void openBlender(File file1, File file2) {
        if (file1 == null || file2 == null) {
            AppUtils.showToast(this, getString(R.string.str_select_two_photos));
            return;
        }
        Intent mIntent = new Intent(this, PhotoBlenderBaseActivity.class);
        File fileOut = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
        File files[] = {file1, file2};
        mIntent.putExtra("INTENT_FILE", fileOut);
        mIntent.putExtra("INTENT_FILES", files);
        startActivityForResult(mIntent, 22445);
    }

    /**
     * Sends the absolute path of the image; onActivityResult handles the result under code 2809.
     */
    private void openBlenderBg(File file) {
        Intent intent = new Intent(this, MyBlenderBgMainActivity.class);
        intent.putExtra(Utils.BLENDER_IMAGE_PATH_KEY, file.getAbsolutePath());
        startActivityForResult(intent, 2809);
    }

    /**
     * Sends the absolute path of the image; onActivityResult handles the result under code 2989.
     */
    private void openOverlay(File file) {
        Intent intent = new Intent(this, MyOverlayMainActivity.class);
        intent.putExtra(Utils.OVERLAY_IMAGE_PATH_KEY, file.getAbsolutePath());
        startActivityForResult(intent, 2989);
    }

    /**
     * Both PIP entry points use request code 22442. This one takes a File, and openPip takes a raw
     * path string from an intent extra.
     */
    private void openPipFile(File file) {
        Intent intent = new Intent(this, MyPIPActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH_KEY, file.getAbsolutePath());
        startActivityForResult(intent, 22442);
    }

    private void openPip(String path) {
        Intent intent = new Intent(this, MyPIPActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH_KEY, path);
        startActivityForResult(intent, 22442);
    }

    /**
     * Reads the secure Android ID, which fetchConfig appends to the config URL as the did
     * parameter.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Unlike most other start methods, this one resets the flags before clearing its preference.
     * The result is the same, because the two steps do not depend on each other.
     */
    private void startBeauty() {
        resetModes();
        if (Utils.getAppPrefBoolean(MyHomeNewActivity.this, "choose_new_beauty", false)) {
            Utils.setAppPrefBoolean(MyHomeNewActivity.this, "choose_new_beauty", false);
        }
        beautyPending = true;
        requestStoragePermission();
    }

    /**
     * Opens the gallery only when WRITE_EXTERNAL_STORAGE is granted. On denial the pending flag
     * stays set but nothing happens, and the next start method clears it through resetModes.
     */
    private void requestStoragePermission() {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openGalleryForMode();
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                        getString(R.string.permission_purposes),
                        "OK", onRationaleProvided);
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clears all seven pending flags. Every start method except startSelfie calls this before
     * setting its own flag, so that only the newest flow is acted on.
     */
    void resetModes() {
        MyHomeNewActivity.pipPending = false;
        MyHomeNewActivity.mirrorPending = false;
        MyHomeNewActivity.shapePending = false;
        MyHomeNewActivity.blenderPending = false;
        MyHomeNewActivity.overlayPending = false;
        MyHomeNewActivity.blenderBgPending = false;
        MyHomeNewActivity.beautyPending = false;
    }

    /**
     * Starts the polling loop: finishChecker runs 100 ms later and reposts itself until a finish
     * is requested.
     */
    private void scheduleFinish() {
        handler.postDelayed(finishChecker, 100);
    }

    /**
     * Static so that other screens can open the rate dialog. A null context does nothing. The rate
     * flag extra uses its own key as its value.
     */
    public static void openRateDialog(Context activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, RateDialogActivity.class);
            intent.putExtra("fbMailto", WorkSpace.FEEDBACK_EMAIL);
            intent.putExtra(RateDialogActivity.EXTRA_RATE_FLAG, RateDialogActivity.EXTRA_RATE_FLAG);
            activity.startActivity(intent);
        }
    }

    /**
     * Checks every 100 ms whether RateAppHelper has asked for a finish. When it has, the request
     * is cleared, pending callbacks are removed, the runnable and handler fields are set to null
     * and the activity finishes. Otherwise the runnable reposts itself.
     */
    public Runnable finishChecker = new Runnable() {
        @Override
        public void run() {
            if (RateAppHelper.isFinishRequested()) {
                RateAppHelper.setFinishRequested(false);
                handler.removeCallbacks(finishChecker);
                finishChecker = null;
                handler = null;
                finish();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Opens the URL with a plain ACTION_VIEW intent, using whatever app the system resolves for
     * it.
     */
    private void openUrl(String url) {
        Intent callIntent = new Intent(Intent.ACTION_VIEW);
        callIntent.setData(Uri.parse(url));
        startActivity(callIntent);
    }

    /**
     * Copies the intent's content stream into "temp.jpg" in the cache directory, replacing any
     * earlier copy. Each read takes up to 4096 bytes; a 10,000-byte stream might be read as 4096,
     * 4096 and 1808 bytes, then -1 ends the loop. The result is null when the stream is null, the
     * content is not found, or a write or close fails.
     */
    private Uri copyContentToCache(Intent data) throws IOException {
        File cachedFile = null;
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(data.getData());
            if (inputStream != null) {
                cachedFile = new File(getCacheDir(), "temp" + ".jpg");
                OutputStream output = null;
                try {
                    output = new FileOutputStream(cachedFile);
                    byte[] buffer = new byte[4 * 1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                } catch (Exception e) {
                    Utils.logException(e);
                    cachedFile = null;
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                        cachedFile = null;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is handled here. An IOException thrown while closing the
            // input stream goes to the caller, and onCreate catches it.
            Utils.logException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        if (cachedFile != null) {
            return Uri.parse(cachedFile.getAbsolutePath());
        }
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Opens the start drawer only when it is closed, so calling this repeatedly has no further
     * effect.
     */
    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Does nothing when the menu button was not found in the layout. Otherwise each tap toggles
     * the start drawer.
     */
    public void setupToolbarMenuButton() {
        if (menuButton != null) {
            menuButton.setImageResource(R.drawable.ic_menu_white_24dp);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawers();
                    } else {
                        openDrawer();
                    }
                }
            });
        }
    }

    /**
     * The app counts as updated when its first install time differs from its last update time. The
     * result is tracked as an event in both outcomes, and false is returned when this package's
     * info cannot be found.
     */
    public boolean isAppUpdated() {
        boolean newerVersion = false;
        try {
            newerVersion = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime != getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            Utils.trackEvent("UPDATE", String.valueOf(newerVersion));
            return newerVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Utils.trackEvent("UPDATE", String.valueOf(newerVersion));
            return newerVersion;
        }
    }

    /**
     * Ignores the call when the title view is absent.
     */
    public void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Runs 500 ms after onCreate. It builds the version checker, then matches the "activity" extra
     * case-insensitively to one of seven flows. A null, empty or unknown value starts nothing, and
     * selfie and collage cannot be started this way.
     */
    private void handleIntentActivity(Intent intent) {
        new GPVersionChecker.Builder(this).create();

        if (intent != null) {
            String Activity = intent.getStringExtra("activity");
            if (Activity != null && !Activity.equals("")) {
                if (Activity.equalsIgnoreCase("pip")) {
                    startPip();
                } else if (Activity.equalsIgnoreCase("beauty")) {
                    startBeauty();
                } else if (Activity.equalsIgnoreCase("mirror")) {
                    startMirror();
                } else if (Activity.equalsIgnoreCase("blender")) {
                    startBlender();
                } else if (Activity.equalsIgnoreCase("blender_bg")) {
                    startBlenderBg();
                } else if (Activity.equalsIgnoreCase("shape")) {
                    startShape();
                } else if (Activity.equalsIgnoreCase("overlay")) {
                    startOverlay();
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, before onCreate, so it already exists whenever
     * fillCrossData attaches it to the ad views. Each display, click or close event string is
     * logged and then forwarded unchanged to MyTracking.
     */
    private CrossTrackingListenner trackingListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String s) {
            CrossUtils.logs("onClickView " + s);
            MyTracking.logEvent(s);
        }

        @Override
        public void onCloseView(String s) {
            CrossUtils.logs("onCloseView " + s);
            MyTracking.logEvent(s);
        }

        @Override
        public void onDisplayView(String s) {
            CrossUtils.logs("onDisplayView " + s);
            MyTracking.logEvent(s);
        }
    };
}
