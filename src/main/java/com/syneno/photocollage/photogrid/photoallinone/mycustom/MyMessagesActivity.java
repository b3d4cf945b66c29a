/*
 * Shows message categories from a remote list in a left drawer, and the selected category's images
 * in the main list. onCreate first builds the shared items list and drawer adapter, then wires the
 * views, then loadCategory reads the optional "category" extra and loadMessages fetches the list,
 * refills items, marks one entry selected and shows it. Tapping a drawer entry closes the drawer,
 * shows that category and moves the selected flag to it. The items list and the drawer adapter are
 * shared by the click listener and the network callbacks.
 */
package com.syneno.photocollage.photogrid.photoallinone.mycustom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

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

public class MyMessagesActivity extends MyBaseActivity {
    private DrawerLayout drawerLayout;
    private ImageButton drawerButton;
    private RecyclerView menuRecyclerView;
    private MyGiftPhotoAdapter adapter;
    private ArrayList<DisplaybleItem> items;
    private Activity  activity;
    RecyclerView gifRecyclerView;
    /**
     * Must run after initData, since it attaches the adapter and sets a listener on it; a null
     * adapter would throw here. It ends by starting the load.
     */
    private void initViews6() {
        drawerLayout = findViewById(R.id.drawerLayout);
        gifRecyclerView = findViewById(R.id.rvGif);
        drawerButton = findViewById(R.id.imageViewDrawer);
        menuRecyclerView = findViewById(R.id.recyclerViewMenu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gifRecyclerView.setLayoutManager(layoutManager);


        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        menuRecyclerView.setLayoutManager(categoryLayoutManager);
        menuRecyclerView.setAdapter(adapter);
        adapter.setAdapterListenner(new MyGiftPhotoAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem item) {
                drawerLayout.closeDrawers();
                showGift(item);
                // Selection is matched by name, so if two entries share a name, both end up
                // selected.
                for (DisplaybleItem obj : items) {
                    if (obj instanceof GiftPhotoItem) {
                        GiftPhotoItem giftPhotoItem = (GiftPhotoItem) obj;
                        if (giftPhotoItem.getName().contentEquals(item.getName())) {
                            giftPhotoItem.setSelected(true);
                        } else {
                            giftPhotoItem.setSelected(false);
                        }
                    }
                }
                // A full refresh is needed because any entry's selected state may have changed,
                // not just the tapped one.
                adapter.notifyDataSetChanged();
            }
        });
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles the left drawer open or closed.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        loadCategory();

    }

    /**
     * This list is handed to the adapter, and later loads clear and refill it in place and then
     * call notifyDataSetChanged, rather than building a new list.
     */
    private void initData(){
        items = new ArrayList();
        adapter = new MyGiftPhotoAdapter(activity, items);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // screen.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        // Must be set before initData, which passes it to the adapter.
        activity = this;
        initData();
        initViews6();
        initViews();
        setupBackButton();
        setTitleText("Messages");
        Utils.trackEvent("MyMessagesActivity", "Open");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without doing anything.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    private void loadCategory() {
        // A missing extra becomes an empty string, which loadMessages treats as no category
        // requested. For example, null becomes "", so the first entry is selected and shown.
        String strCategory=getIntent().getStringExtra("category");
        if(strCategory==null){
            strCategory="";
        }
        loadMessages(strCategory);
    }

    private void showGift(GiftPhotoItem item) {
        String category=item.getName();
        // Each selection gets a new GifAdapter that replaces the previous one, and the screen
        // title follows the category name.
        GifAdapter adapter = new GifAdapter(activity, item.getName(), item.getImageArray());
        gifRecyclerView.setAdapter(adapter);
        setTitleText(category);
    }

    private void loadMessages(String category){
        // If loadConfig returns null, nothing is loaded and no dialog or error is shown.
        if(MyApplication.loadConfig()!=null){
            String url_messages = (String) MyApplication.getImageLinks().get("70");

            // The dialog can be cancelled by the user. It is also stored in listDialog, but both
            // callbacks dismiss it through this local reference.
            final ProgressDialog loadingDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
            loadingDialog.setTitle("Please wait...");
            loadingDialog.setMessage("Getting list of message...");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            listDialog = loadingDialog;
            APIServiceWrapper apiServiceWrapper = APIServiceWrapper.getInstance(activity);
            apiServiceWrapper.getMessages(url_messages, new ParsedRequestListener<ArrayList<Gifs>>() {
                @Override
                public void onResponse(ArrayList<Gifs> gifsResults) {
                    loadingDialog.dismiss();
                    // A null or empty response only shows an error, and the items already listed
                    // stay as they are.
                    if (gifsResults != null && gifsResults.size() > 0) {
                        items.clear();
                        for (int i=0;i<gifsResults.size();i++){
                            // The requested category starts out selected, or the first entry
                            // (i == 0) when none is requested, to match the category shown.
                            items.add(new GiftPhotoItem(gifsResults.get(i).getDefaultUrl(), gifsResults.get(i).getName(), gifsResults.get(i).getImageArray(), category.equals("") ? i==0 : gifsResults.get(i).getName().equalsIgnoreCase(category)));
                        }
                        // The drawer is refreshed before the main list is filled, so it already
                        // shows the new selection.
                        adapter.notifyDataSetChanged();

                        // Show the requested category if given, otherwise the first one
                        if(!category.equals("")){
                            for (Gifs gifs:gifsResults){
                                if (gifs.getName().equalsIgnoreCase(category)) {
                                    showGift(new GiftPhotoItem(gifs.getDefaultUrl(), gifs.getName(), gifs.getImageArray()));
                                    break;
                                }
                            }


                        }else
                            showGift(new GiftPhotoItem(gifsResults.get(0).getDefaultUrl(), gifsResults.get(0).getName(), gifsResults.get(0).getImageArray()));
                    }else
                        showError("Error data");
                }

                @Override
                public void onError(ANError anError) {
                    // The dialog is dismissed before the error is logged, tracked and shown as a
                    // toast.
                    loadingDialog.dismiss();
                    Utils.logException(anError);
                    Utils.trackEvent("GIFActivity", "ERROR_ONLINE");
                    showError(Utils.getErrorMessage(anError));
                }
            });
        }
    }

    private void showError(String msg) {
        ToastUtils.showShort(msg);
    }
}
