/*
 * Shows birthday cards from the API as a horizontal strip of thumbnails, a six-column grid of
 * sub-cards and one large main card. onCreate binds the views and starts loadBirthdayCards, which
 * fetches the card list only when the config has loaded. The response goes to showCards, which
 * installs a ThumbImageViewAdapter and selects the first image. Every selection, from the adapter
 * or from showFirstImage, goes through onItemClick, which turns the thumbnail URL into a full-size
 * one, displays it and stores it in mainImageUrl. The share button copies the disk-cached file for
 * that URL and shares the copy.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.RvOnItemClickListener;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.ThumbImageViewAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends MyBaseActivity implements RvOnItemClickListener {
    RecyclerView cardsList;
    private Activity activity;
    LinearLayoutManager cardsLayoutManager;
    RecyclerView subCardsList;
    ImageView mainCardView;
    /**
     * Full-size URL of the card now shown; null until a card is selected, and sharing does nothing
     * while it is null.
     */
    private String mainImageUrl;
    ImageButton shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_birthday_cards);
        initViews();

        setupBackButton();

        setTitleText(getResources().getString(R.string.birthday_card));

        shareButton = (ImageButton) findViewById(R.id.imageViewSave);
        shareButton.setImageResource(R.drawable.icon_share_black_unpress);

        cardsList = (RecyclerView) findViewById(R.id.rvCards);
        subCardsList = (RecyclerView) findViewById(R.id.rvSubCards);
        mainCardView = (ImageView) findViewById(R.id.ivMainCard);

        // Called before the layout managers are attached. It only starts the request, and the
        // adapter is set later in showCards when the response arrives.
        loadBirthdayCards();

        cardsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
       cardsList.setLayoutManager(cardsLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        subCardsList.setLayoutManager(gridLayoutManager);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(mainImageUrl !=null) {
                        // Only the disk cached copy is shared, so the full image must have
                        // finished loading first; otherwise the user is asked to wait.
                        File imageFile = DiskCacheUtils.findInCache(mainImageUrl, ImageLoader.getInstance().getDiskCache());
                        if (imageFile == null || !imageFile.exists()) {
                            showToast("Please wait until the card has loaded.");
                            return;
                        }
                        // The copy's path comes back as a string and is wrapped in a File for
                        // sharing. Any failure here lands in the catch below and is only printed.
                        String copiedFile = Utils.copyFileToCamera(BirthdayCardsActivity.this, imageFile);
                        Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_SHARE");
                        File shareImageFile = new File(copiedFile);
                        Utils.shareImageFile(activity, shareImageFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Utils.trackEvent("BirthdayActivity", "Open");
    }


    private void loadBirthdayCards() {
        // Without a loaded config no request is made and no dialog appears.
        if (MyApplication.loadConfig() != null) {
            String key = MyApplication.getImageLinks().get("40");

            ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of birthday cards...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            // The dialog is also stored in the inherited listDialog field, and it is dismissed in
            // both callbacks.
            listDialog = progressDialog;

            APIServiceWrapper.getInstance(activity).getBirthdays(key, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    progressDialog.dismiss();
                    showCards(response);
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    showToast(Utils.getErrorMessage(anError));
                }
            });
        }
    }

    private void showFirstImage(ArrayList<BirthdayImages> birthdayImages) {
        try {
            // Takes the first image of the first card group. An empty list or group throws, the
            // catch swallows it, and the main view stays blank with mainImageUrl still null.
            String url = birthdayImages.get(0).getImages().get(0);
            onItemClick(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String url) {
        // Every occurrence of "small" is replaced, so ".../small/card1.jpg" becomes
        // ".../full/card1.jpg". The word would also be replaced anywhere else it appears in the
        // URL.
        String mainUrl = url.replace("small", "full");
        ImageLoader.getInstance().displayImage(mainUrl, mainCardView);
        // The URL is stored as soon as display starts, before the image is cached, which is why
        // the share handler checks the cache first.
        this.mainImageUrl = mainUrl;
    }

    public void showCards(ArrayList<BirthdayImages> birthdayImages) {
        // The adapter receives the sub-card grid and this activity as its click listener, so its
        // selections can reach onItemClick.
        ThumbImageViewAdapter thumbAdapter = new ThumbImageViewAdapter(birthdayImages, this.subCardsList, this);
        cardsList.setAdapter(thumbAdapter);
        showFirstImage(birthdayImages);
    }

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
