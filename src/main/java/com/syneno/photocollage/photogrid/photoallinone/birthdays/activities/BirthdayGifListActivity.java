/*
 * Shows the GIFs of one named group in a vertical list. onCreate sets up the list, shows an
 * interstitial ad and calls loadGifs with "Birthday". loadGifs fetches every group, keeps the
 * response in gifs, and passes the first group whose name matches ignoring case to showGifAt.
 * showGifAt builds a GifAdapter from that group's title and image array.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.GifAdapter;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.model.Gifs;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

public class BirthdayGifListActivity extends MyBaseActivity {
    RecyclerView gifList;
    private Activity activity;
    /**
     * Starts empty and is replaced by the response, which showGifAt then reads by index.
     */
    private ArrayList<Gifs> gifs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.birthday_gif_list_activity);
        initViews();

        setupBackButton();

        setTitleText(getResources().getString(R.string.birthday_gift));

        gifList = (RecyclerView) findViewById(R.id.rvBirthdyGif);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        gifList.setLayoutManager(layoutManager);
        Utils.trackEvent("BirthdayActivity", "GIF_OPEN");
        showInterstitialAd();
        loadGifs("Birthday");
    }

    private void showInterstitialAd() {
        InterstitialAd interstitialAd = null;
        Utils.showInterstitialAd((Activity) this, interstitialAd);
    }

    private void loadGifs(final String menuName) {
        final ProgressDialog progressDialog=new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of gifs...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        listDialog = progressDialog;

        // With no loaded config, no request is sent.
        if(MyApplication.loadConfig()!=null) {
            // The request key comes from the image-link map, looked up with the key "61".
            String key = MyApplication.getImageLinks().get("61");
            APIServiceWrapper.getInstance(activity).getGifs(key, new ParsedRequestListener<ArrayList<Gifs>>() {
                @Override
                public void onResponse(ArrayList<Gifs> response) {
                    progressDialog.dismiss();
                    gifs = response;
                    // The first case-insensitive match wins. For groups ["Christmas", "birthday"]
                    // and menuName "Birthday", index 1 is shown. If nothing matches, no adapter is
                    // set and the list stays empty.
                    for(int i=0;i<gifs.size();i++){
                        if(gifs.get(i).getName().equalsIgnoreCase(menuName)){
                            showGifAt(i);
                            break;
                        }
                    }


                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    showToast(Utils.getErrorMessage(anError));
                }
            });
        }
    }

    /**
     * i must be a valid index into the current gifs list, so this is only called after the
     * response has replaced it.
     */
    private void showGifAt(int i) {
        String gifTitle = gifs.get(i).getName();
        gifList.setAdapter(new GifAdapter(this, gifTitle, gifs.get(i).getImageArray()));
    }

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
