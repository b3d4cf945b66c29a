/*
 * Test home screen that fills cross-promotion slots (native, banner, icon row, exit dialog, popup
 * dialog and a button to the full list) from a config response. onCreate first builds and hides
 * every slot in initCrossView, seeds stored data with a default when none is usable, and fills the
 * slots from that stored data. It then requests a fresh config and fills again on success.
 * fillCrossData indexes the response's adsdata by id and resolves each slot's id or id list
 * through that map, so a slot whose id is unknown keeps its previous state. All slots report
 * through one logging tracking listener.
 */
package com.google.android.gms.crossads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.configads.R;
import com.google.android.gms.crossads.widget.CrossBannerView;
import com.google.android.gms.crossads.widget.CrossIconView;
import com.google.android.gms.crossads.widget.CrossNativeView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossHomeTest extends AppCompatActivity {

    private CrossNativeView crossNativeView;

    private CrossBannerView crossBannerView;

    private CrossIconView crossIconView;

    private Button mButtonCrossMore;

    /**
     * Lookup from entity id to entity, rebuilt on each non-empty fillCrossData call and read only
     * inside it.
     */
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();

    private CrossDialogExitUtils dialogExitUtils;

    private CrossDialogPopup crossDialogPopup;

    /**
     * Starts a Glide bitmap load for each URL. Both callbacks are empty, so the loaded bitmaps are
     * dropped and the only effect is to fill Glide's caches for the same URLs. A null or empty
     * list starts nothing.
     */
    private void downloadImageWithGlide(ArrayList<String> stringArrayList) {
        if (stringArrayList != null && stringArrayList.size() > 0) {
            for (String link : stringArrayList) {
                Glide.with(this).asBitmap().load(link).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    }
                });
            }
        }
    }

    /**
     * Does nothing when the response or its adsdata is null or empty, so an empty answer leaves
     * whatever an earlier fill already showed.
     */
    private void fillCrossData(CrossRespose response) {
        if (response != null && response.adsdata != null && response.adsdata.size() > 0) {
            // Clearing here means a fresh response fully replaces the ids from the previous fill
            // instead of merging with them.
            crossEntityHashMap.clear();
            ArrayList<String> stringDownload = new ArrayList<>();
            for (CrossEntity crossEntity : response.adsdata) {
                // Each non-null entity adds up to five URLs; one with only iconUrl and nativeUrl
                // set adds two, nativeUrl first and then iconUrl.
                if (crossEntity != null) {
                    if (crossEntity.popupUrl != null) {
                        stringDownload.add(crossEntity.popupUrl);
                    }
                    if (crossEntity.nativeUrl != null) {
                        stringDownload.add(crossEntity.nativeUrl);
                    }
                    if (crossEntity.storeUrl != null) {
                        stringDownload.add(crossEntity.storeUrl);
                    }
                    if (crossEntity.iconUrlFull != null) {
                        stringDownload.add(crossEntity.iconUrlFull);
                    }
                    if (crossEntity.iconUrl != null) {
                        stringDownload.add(crossEntity.iconUrl);
                    }
                }
                // Entities with id 0 or below never enter the map, so no slot can point at them;
                // for a repeated id the later entity wins.
                if (crossEntity != null && crossEntity.id > 0) {
                    crossEntityHashMap.put(crossEntity.id, crossEntity);
                }
            }
            downloadImageWithGlide(stringDownload);
            // homeNative is used as a map key; when no entity matches, the native view keeps its
            // current visibility, which is GONE on the first fill.
            CrossEntity entityNative = crossEntityHashMap.get(response.homeNative);
            if (entityNative != null) {
                if (crossNativeView != null) {
                    crossNativeView.setVisibility(View.VISIBLE);
                    crossNativeView.initCrossNative(entityNative);
                    crossNativeView.setListenner(mTrackingListenner);
                }
            }

            CrossEntity entityBanner = crossEntityHashMap.get(response.homeBanner);
            if (entityBanner != null) {
                if (crossBannerView != null) {
                    crossBannerView.setVisibility(View.VISIBLE);
                    crossBannerView.initCrossBanner(entityBanner);
                    crossBannerView.setListenner(mTrackingListenner);
                }
            }
            ArrayList<CrossEntity> iconDatas = new ArrayList<>();
            // Keeps homeList order and drops unknown ids: homeList [3, 9, 5] with only ids 3 and 5
            // in the map gives the icon row entities 3 then 5.
            if (response.homeList != null && response.homeList.size() > 0) {
                for (int i :
                        response.homeList) {
                    CrossEntity entity = crossEntityHashMap.get(i);
                    if (entity != null) {
                        iconDatas.add(entity);
                    }
                }
            }
            if (iconDatas.size() > 0) {
                if (crossIconView != null) {
                    crossIconView.setVisibility(View.VISIBLE);
                    crossIconView.initCrossIcon(iconDatas);
                    crossIconView.setListenner(mTrackingListenner);
                }
            }

            // Only the first id in homeExit is used; the rest are ignored.
            if (response.homeExit != null && response.homeExit.size() > 0) {
                CrossEntity entity = crossEntityHashMap.get(response.homeExit.get(0));
                if (entity != null) {
                    if (dialogExitUtils != null) {
                        dialogExitUtils.initCrossData(entity);
                        dialogExitUtils.setListenner(mTrackingListenner);
                    }
                }
            }

            CrossEntity entityPopup = crossEntityHashMap.get(response.homePopup);
            if (entityPopup != null) {
                if (crossDialogPopup != null) {
                    crossDialogPopup.initCrossData(entityPopup);
                    crossDialogPopup.setListenner(mTrackingListenner);
                }
            }

            // The resolved otherList only decides whether the more button appears;
            // ActivityCrossMoreList rebuilds the list itself from the stored data.
            ArrayList<CrossEntity> mCrossEntities = new ArrayList<>();
            if (response.otherList != null && response.otherList.size() > 0) {
                for (int i :
                        response.otherList) {
                    CrossEntity entity = crossEntityHashMap.get(i);
                    if (entity != null) {
                        mCrossEntities.add(entity);
                    }
                }
            }
            if (mCrossEntities.size() > 0) {
                if (mButtonCrossMore != null) {
                    // hiển thị button hiển thị thêm ứng dụng
                    mButtonCrossMore.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Shared by every slot and both dialogs. It only logs ids built from CrossConst prefixes, such
     * as CROSS_ICON_CLICK_7 for a click on the icon of entity 7.
     */
    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onClickView(String trackingId) {
            CrossUtils.logs("onClickView " + trackingId);
        }

        @Override
        public void onDisplayView(String trackingId) {
            CrossUtils.logs("onDisplayView " + trackingId);
        }

        @Override
        public void onCloseView(String trackingId) {
            CrossUtils.logs("onCloseView " + trackingId);
        }
    };

    /**
     * Must run after setContentView so findViewById finds the slot views, and before fillCrossData
     * so the dialogs exist when data arrives. Every slot starts hidden until a fill shows it.
     */
    private void initCrossView() {
        dialogExitUtils = new CrossDialogExitUtils(this);
        crossDialogPopup = new CrossDialogPopup(this);
        crossNativeView = findViewById(R.id.crossNative);
        crossBannerView = findViewById(R.id.crossBanner);
        crossIconView = findViewById(R.id.crossIconView);

        mButtonCrossMore = (Button) findViewById(R.id.showCrossMore);

        crossNativeView.setVisibility(View.GONE);
        crossBannerView.setVisibility(View.GONE);
        crossIconView.setVisibility(View.GONE);

        mButtonCrossMore.setVisibility(View.GONE);

        // Opens the full list screen; the button is visible only once otherList resolved to at
        // least one entity.
        mButtonCrossMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCrossHomeTest.this, ActivityCrossMoreList.class);
                startActivity(intent);
            }
        });

        // Both buttons show their dialog even before any data has been given to it.
        findViewById(R.id.showCrossExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogExitUtils != null) {
                    dialogExitUtils.showDialog();
                }
            }
        });

        findViewById(R.id.showCrossPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crossDialogPopup != null) {
                    crossDialogPopup.showDialog();
                }
            }
        });
    }

    /**
     * Since initCrossView always creates dialogExitUtils, back opens the exit dialog, and the
     * activity closes only through that dialog's Exit button.
     */
    @Override
    public void onBackPressed() {
        if (dialogExitUtils != null) {
            dialogExitUtils.showDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);
        initCrossView();

        // Seeds the stored data with a default when nothing is stored or it has no adsdata, so the
        // fill below has something to show on first launch.
        if (CrossUtils.getDataInfo(this) == null ||
                (CrossUtils.getDataInfo(this) != null &&
                CrossUtils.getDataInfo(this).adsdata == null)) {
            CrossUtils.setDataDefault(this);
        }
        // ở lần mở ứng dụng đầu tiên thì sẽ load data mới
        // nếu đã có data cũ lưu lại thì set data cũ

        if (CrossUtils.getDataInfo(this) != null &&
                CrossUtils.getDataInfo(this).adsdata != null &&
                CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        }

        // A successful response fills the slots again over the stored-data content. Errors are
        // ignored, leaving the stored-data content on screen.
        CrossUtils.getConfig(this, new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose response) {
                // update config mới từ server
                fillCrossData(response);
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
