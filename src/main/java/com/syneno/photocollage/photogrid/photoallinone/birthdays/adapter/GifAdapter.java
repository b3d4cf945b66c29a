/*
 * Shows image or GIF URLs as cards with save and share buttons, choosing its behaviour from the
 * type of the hosting activity. In the GIF activities, each URL is loaded as an animated GIF
 * through MyImageLoader; save downloads it as an image, and share downloads it through
 * DownloadFileFromURL with the last flag set to true. In MyMessagesActivity, the URL is shown with
 * Universal Image Loader, save downloads it, and share copies the file from the loader's disk
 * cache through Utils.copyFileToCamera into the share flow. Any other host gets no image and
 * buttons that do nothing. Each action logs an event built from the category and the position.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.activities.BirthdayGifListActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyGifPhotoActivity;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyMessagesActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.DownloadFileFromURL;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<String> urls = new ArrayList<>();
    private String category;

    /**
     * Keeps the caller's list object; category is used only in analytics event names.
     */
    public GifAdapter(Activity activity, String category, ArrayList<String> urls){
        this.activity = activity;
        this.urls = urls;
        this.category = category;

        ProgressDialog pDialog = new ProgressDialog(activity);

    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Uses the same download task as downloadImage but passes true as its last argument; it is
     * called from the share path of the GIF activities.
     */
    private void downloadGif(int position){
        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(activity, urls.get(position), "Please wait...", "Downloading Gif from server...", true);
        downloadFileFromURL.execute();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String url = urls.get(position);
        if (activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
            MyImageLoader.loadGifUrl(url, holder.gifView);
        } else if (activity instanceof MyMessagesActivity) {
            ImageLoader.getInstance().displayImage(url,
                    holder.gifView);
        }
        // Stores the position as a tag so each listener reads the row it was last bound to; tag 3
        // becomes "3" through toString and is parsed back to 3.
        holder.saveButton.setTag(position);
        holder.shareButton.setTag(position);

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = Integer.parseInt(view.getTag().toString());

                if ((activity instanceof MyGifPhotoActivity) || activity instanceof BirthdayGifListActivity) {
                    // The event name joins category and position, for example category "cake" at
                    // position 3 gives "Download_cake_3".
                    Utils.trackEvent("GIFActivity", "Download_" + category + "_" + position);
                    downloadImage(position);
                } else if (activity instanceof MyMessagesActivity) {
                    try {
                        Utils.trackEvent("MyMessagesActivity", "Download_" + category + "_" + position);
                        downloadImage(position);
                    } catch (Exception e) {
                        Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = Integer.parseInt(view.getTag().toString());

                if ((activity instanceof MyGifPhotoActivity) || activity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Share_" + category + "_" + position);
                    downloadGif(position);
                } else if (activity instanceof MyMessagesActivity) {
                    try {
                        // findInCache finds a file only if the loader has already written this URL
                        // to its disk cache, for example after the image was displayed; otherwise
                        // the user is asked to try again.
                        File fileLoc = DiskCacheUtils.findInCache(urls.get(position), ImageLoader.getInstance().getDiskCache());

                        if(fileLoc!=null && fileLoc.exists()){
                            // Copies the cached file to a new path, turns that path into a
                            // shareable Uri and opens the share flow with it.
                            String filePath = Utils.copyFileToCamera(activity, fileLoc);

                            Utils.trackEvent("MyMessagesActivity", "Share_" + category + "_" + position);
                            Uri uri = Utils.toShareUri(activity, filePath);
                            Utils.shareImage(activity, uri);
                        }else{
                            Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any failure while copying or sharing is logged and shown as a toast, so
                        // the click does not crash the activity.
                        Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                        Utils.logException(e);

                    }
                }
            }
        });
    }
    /**
     * Catches and prints any exception from creating or starting the download, so callers see no
     * exception from here.
     */
    private void downloadImage(int position) {
        try {
            DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(activity, urls.get(position), "Please wait...", "Downloading Image from server...", false);
            downloadFileFromURL.execute();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Holds the image view and the save and share buttons of one card, looked up once per inflated
     * view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView gifView;
        public ImageView saveButton;
        public ImageView shareButton;
        public MyViewHolder(View view) {
            super(view);
            saveButton = (ImageView) view.findViewById(R.id.ivGifSave);
            shareButton = (ImageView) view.findViewById(R.id.ivGifShare);
            gifView = (ImageView) view.findViewById(R.id.gifView);

        }

    }
}
