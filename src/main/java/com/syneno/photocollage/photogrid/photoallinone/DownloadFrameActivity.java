/*
 * Shows downloadable frames as a horizontal row of categories above a three-column grid of frames
 * from the selected category. Categories come from a network request when online, otherwise from a
 * JSON response saved in app preferences. Both paths end in frameListListener, which fills the
 * category row and loads the first category's frames. Launches flagged as notification or birthday
 * hide the row and keep only the birthday category. Tapping a frame either opens the collage
 * screen with the frame's full image path or returns that path to the caller with result code 90.
 */
package com.syneno.photocollage.photogrid.photoallinone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.api.request.FrameData;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.item.FrameItem;
import com.syneno.photocollage.photogrid.photoallinone.item.StickerItem;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MyStickerAdapter;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MainCollageActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Constants;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFrameActivity extends MyBaseActivity {
    private Activity activity;
    /**
     * This list is shared with the category adapter and refilled in place, so the adapter sees
     * changes after notifyDataSetChanged.
     */
    private ArrayList<DisplaybleItem> categoryItems;
    private MyStickerAdapter categoryAdapter;
    private RecyclerView categoryRecycler;
    /**
     * This list is shared with the grid adapter and is cleared and refilled by loadContentItems.
     */
    private ArrayList<DisplaybleItem> contentItems;
    private MyStickerAdapter contentAdapter;
    private RecyclerView contentRecycler;

    boolean fromNotification = false;
    boolean fromBirthdayFrame = false;

    /**
     * When online, fetchFrames replaces this dialog; frameListListener dismisses whichever dialog
     * the field holds when it fires.
     */
    ProgressDialog progressDialog = null;
    boolean fromCollage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_frame);
        initViews();
        setupBackButton();
        activity = this;
        Utils.trackEvent("DownloadFrameActivity", "DOWNLOAD_FRAME_OPEN");
        categoryRecycler =(RecyclerView) findViewById(R.id.recyclerViewCate);
        contentRecycler = (RecyclerView) findViewById(R.id.recyclerViewContent);
        // The list is assigned inside the argument so the field and the adapter hold the same list
        // object.
        categoryAdapter = new MyStickerAdapter(activity, (categoryItems = new ArrayList<DisplaybleItem>()));

        categoryRecycler.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false));
        categoryRecycler.setAdapter(categoryAdapter);

        contentAdapter = new MyStickerAdapter(activity, (contentItems = new ArrayList<DisplaybleItem>()));
        contentRecycler.setLayoutManager(new GridLayoutManager(activity,3));
        contentRecycler.setAdapter(contentAdapter);

        Intent intent = getIntent();
        fromNotification = intent.getBooleanExtra(Constants.intentFromNotificationKey, false);
        fromBirthdayFrame = intent.getBooleanExtra(Constants.intentFromBirthdayKey, false);
        fromCollage = intent.getBooleanExtra(Constants.intentFromFrameCollageKey, false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please wait...");
        if (fromNotification) {
            Utils.trackEvent("BirthdayActivity", "NOTIFICATION_CLICK");
        } else if (fromBirthdayFrame) {
            Utils.trackEvent("BirthdayActivity", "BIRTHDAY_FRAME_CLICK");
        }

        // The offline path calls frameListListener synchronously, so both lists are filled before
        // the click listeners below are attached.
        if (Utils.isNetworkAvailable(this)) {
            fetchFrames();
        } else {
            loadLocalFrames(frameListListener);
        }


        // Launches from a notification or birthday frame get no category click listener, because
        // only birthday categories are shown and the row is hidden.
        if (fromNotification || fromBirthdayFrame) {
            categoryRecycler.setVisibility(View.GONE);
            if (fromNotification) {
                String intentFromMessage = intent.getStringExtra(Constants.intentFromMessageKey);
                try {
                    String name = intentFromMessage.split("'s")[0];

                } catch (Exception e) {
                }
            }
            setTitleText("Choose any birthday frame");

        } else {
            setTitleText("Choose any frame to download");
            categoryAdapter.setAdapterListenner(new MyStickerAdapter.AdapterListenner()
            {
                public void onItemClick(int pos, StickerItem item)
                {
                    // Only the tapped position ends up selected and every other category is
                    // cleared, so exactly one highlight remains.
                    for (int i = 0; i < categoryItems.size(); i++) {
                        DisplaybleItem displaybleItem = categoryItems.get(i);
                        if ((displaybleItem instanceof StickerItem)) {
                            if (i == pos) {
                                ((StickerItem)categoryItems.get(i)).setSelected(true);
                            } else {
                                ((StickerItem)categoryItems.get(i)).setSelected(false);
                            }
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                    // The event name comes from the category image with spaces turned to
                    // underscores, for example "a b" becomes "FRAME_a_b".
                    Utils.trackEvent("DownloadFrameActivity", "FRAME_"  + item.getCategoryImage().replace(" ", "_"));
                    // This replaces the grid contents with the tapped category's frames.
                    loadContentItems(item.getCategoryJsonList());
                    contentAdapter.notifyDataSetChanged();
                }

                public void onFrameItemClick(int position, FrameItem item) {}
            });
        }


        contentAdapter.setAdapterListenner(new MyStickerAdapter.AdapterListenner()
        {
            public void onFrameItemClick(int position, FrameItem item)
            {
                // Notification, birthday and collage launches open the collage screen directly
                // with the chosen frame.
                if ((fromNotification) || (fromBirthdayFrame) || (fromCollage))
                {
                    Intent intent = new Intent(DownloadFrameActivity.this, MainCollageActivity.class);
                    intent.putExtra("fullImagePath", item.getFull_image());
                    intent.putExtra("Home_Collage_Type", "Collage_frame");
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("fullImagePath", item.getFull_image());
                    // Otherwise result code 90 carries the frame path back to the activity that
                    // started this one.
                    setResult(90, intent);
                }
                // A collage launch keeps this screen open so the user can return and pick again;
                // every other launch closes it, which delivers the result set above.
                if (!fromCollage) {
                    finish();
                }
            }

            public void onItemClick(int position, StickerItem item) {}
        });
    }

    private void fetchFrames() {
        // If loadConfig returns null, no request is sent and this cancelable dialog stays up until
        // the user cancels it.
        progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of frames...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        listDialog = progressDialog;

        if (MyApplication.loadConfig() != null) {
            // The request URL is read from the image link map under the key "60".
            String link = (String) MyApplication.getImageLinks().get("60");
            APIServiceWrapper.getInstance(activity).getFrames(link, frameListListener);
        }
    }

    /**
     * This listener serves both the network path and the local path. On error it only shows a
     * toast, leaving both lists unchanged.
     */
    ParsedRequestListener frameListListener = new ParsedRequestListener<ArrayList<FrameData>>() {

        @Override
        public void onResponse(ArrayList<FrameData> response) {
            progressDialog.dismiss();
            showCategories(response);
        }

        @Override
        public void onError(ANError anError) {
            progressDialog.dismiss();
            showToast(Utils.getErrorMessage(anError));
        }
    };

    private void showCategories(ArrayList<FrameData> response) {
        categoryItems.clear();
        // In birthday mode, categories whose name matches "birthday" ignoring case are kept, null
        // names are skipped, and none is preselected.
        if (fromBirthdayFrame || fromNotification) {
            for (FrameData frameData : response) {
                if (frameData.categoryName != null && frameData.categoryName.equalsIgnoreCase("birthday"))
                    categoryItems.add(new StickerItem(frameData.categoryName, frameData.categoryImage, frameData.categoryColorCode, frameData.categoryJsonList, false));
            }
        } else {
            for (int i = 0; i < response.size(); i++) {
                FrameData frameData = response.get(i);
                // In normal mode every category is kept and only the first (i == 0) starts
                // selected.
                categoryItems.add(new StickerItem(frameData.categoryName, frameData.categoryImage, frameData.categoryColorCode, frameData.categoryJsonList, i == 0 ? true : false));
            }
        }
        categoryAdapter.notifyDataSetChanged();
        // The first category's frames fill the grid. An empty response leaves the grid with its
        // previous contents, because contentItems is cleared only inside loadContentItems.
        if (categoryItems != null && categoryItems.size() > 0) {
            if ((categoryItems.get(0)) instanceof StickerItem) {
                StickerItem frameData = (StickerItem) categoryItems.get(0);
                loadContentItems(frameData.getCategoryJsonList());
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    private void loadContentItems(JSONArray jsonArray) {
        contentItems.clear();

        // Non-object entries are skipped. getString throws when full_image or preview is missing,
        // and the per-entry catch skips just that entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) {
                    String full_image = object.getString("full_image");
                    String preview = object.getString("preview");
                    contentItems.add(new FrameItem(full_image, preview));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void loadLocalFrames(ParsedRequestListener<ArrayList<FrameData>> parsedListener) {
        // This reads the frame list response saved under the preference key "FrameJsonResponce".
        String json = Utils.getAppPrefString(activity, "FrameJsonResponce");
        ArrayList<FrameData> frameDataList = new ArrayList<>();
        try {
            JSONObject jsoObject = new JSONObject(json);

            JSONArray jsonArray = jsoObject.optJSONArray("category");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String name = jsonObject.optString("name");
                    String preview = jsonObject.optString("preview");
                    // optString returns "" for a missing key, so the result is always '#' plus the
                    // stored value, for example "ff0000" becomes "#ff0000", or just "#".
                    String colorCode = '#' + jsonObject.optString("color_code");
                    JSONArray subCategoryArray = jsonObject.optJSONArray("sub_category");

                    // optString never returns null, so among entries that reach this check, only
                    // those without a sub_category array are left out.
                    if (jsonObject != null && preview != null
                            && colorCode != null && subCategoryArray != null)
                        frameDataList.add(new FrameData(name, preview, colorCode, subCategoryArray));
                }
                // The listener receives the parsed list synchronously on the calling thread.
                parsedListener.onResponse(frameDataList);
            } else {
                // A missing "category" array and malformed JSON (below) both reach the listener as
                // the same "Error data" error.
                parsedListener.onError(new ANError("Error data"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            parsedListener.onError(new ANError("Error data"));
        }

    }
}
