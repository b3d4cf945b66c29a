/*
 * onCreate sets up two RecyclerViews: the drawer menu, backed by items through MyGiftPhotoAdapter,
 * and the main rvGif list, whose adapter showGifs replaces for each chosen group. loadGifs asks
 * for the group list once. On a response it appends one GiftPhotoItem per group, marks the first
 * as selected and shows that group. Tapping a menu entry closes the drawer, marks only that entry
 * as selected, and swaps the main list and the title.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.GifAdapter;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.GiftPhotoItem;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.model.Gifs;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MyGiftPhotoAdapter;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

/**
 * The home Gif tile's screen: the GIF groups of the remote catalogue (config entry "61") in a side
 * drawer, and the chosen group's GIFs in the main list, each saved or shared through GifAdapter.
 */
public class MyGifPhotoActivity extends MyBaseActivity {
    private DrawerLayout drawerLayout;
    private RecyclerView gifRecyclerView;
    /**
     * Final because the menu adapter is built over this same list, and notifyDataSetChanged only
     * sees changes made to it. Every entry is a GiftPhotoItem, since the click handler casts each
     * one.
     */
    private final ArrayList<DisplaybleItem> items = new ArrayList<>();
    private MyGiftPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        initViews();
        setTitleText("GIF");
        drawerLayout = findViewById(R.id.drawerLayout);
        gifRecyclerView = findViewById(R.id.rvGif);
        gifRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView menuRecyclerView = findViewById(R.id.recyclerViewMenu);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGiftPhotoAdapter(this, items);
        menuRecyclerView.setAdapter(adapter);
        adapter.setAdapterListenner(new MyGiftPhotoAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem item) {
                drawerLayout.closeDrawers();
                // Selection goes by identity. Tapping the third entry sets it true and every other
                // entry false, so only one entry stays marked.
                for (DisplaybleItem obj : items) {
                    ((GiftPhotoItem) obj).setSelected(obj == item);
                }
                adapter.notifyDataSetChanged();
                showGifs(item);
            }
        });
        findViewById(R.id.imageViewDrawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        Utils.trackEvent("GIFActivity", "Open");
        loadGifs();
    }

    private void showGifs(GiftPhotoItem item) {
        // A new GifAdapter is set on each choice instead of updating the old one.
        gifRecyclerView.setAdapter(new GifAdapter(this, item.getName(), item.getImageArray()));
        setTitleText(item.getName());
    }

    private void loadGifs() {
        // With no config loaded, this returns before any dialog or request, so the menu stays
        // empty and the title stays "GIF".
        if (MyApplication.loadConfig() == null) return;
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setMessage("Getting list of gifs...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        listDialog = progressDialog;
        // The request address is the image link stored under key "61".
        APIServiceWrapper.getInstance(this).getGifs(MyApplication.getImageLinks().get("61"), new ParsedRequestListener<ArrayList<Gifs>>() {
            @Override
            public void onResponse(ArrayList<Gifs> response) {
                progressDialog.dismiss();
                for (int i = 0; i < response.size(); i++) {
                    Gifs gifs = response.get(i);
                    // Only index 0 is marked as selected, which matches the group shown below.
                    items.add(new GiftPhotoItem(gifs.getDefaultUrl(), gifs.getName(), gifs.getImageArray(), i == 0));
                }
                adapter.notifyDataSetChanged();
                // An empty response leaves the main list without an adapter.
                if (!items.isEmpty()) showGifs((GiftPhotoItem) items.get(0));
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
                // Nothing is retried, so the menu stays empty until the screen is opened again.
                ToastUtils.showShort(Utils.getErrorMessage(anError));
            }
        });
    }
}
