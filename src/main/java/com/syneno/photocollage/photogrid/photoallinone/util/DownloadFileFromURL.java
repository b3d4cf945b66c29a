package com.syneno.photocollage.photogrid.photoallinone.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.imagesavelib.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

/**
 * Downloads a single URL to external storage with a progress dialog, then shares or opens the
 * file.
 */
public class DownloadFileFromURL extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;
    private String outputPath = "";
    private boolean shareAfterDownload = false;
    private String title;
    private String message;
    public Activity activity;
    private String url;

    /**
     * The url given here is what gets downloaded; arguments passed to execute are ignored by
     * doInBackground.
     */
    public DownloadFileFromURL(Activity activity, String url, String title, String message, boolean shareAfterDownload) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.shareAfterDownload = shareAfterDownload;
        this.url = url;

    }

    /**
     * Before starting background thread
     * Show Progress Bar Dialog
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can be cancelled by the user, but that only hides it; the download keeps
        // running.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Downloading file in background thread
     */

    @Override
    protected String doInBackground(String... f_url) {
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(this.url);

            URLConnection connection = url.openConnection();
            connection.connect();
            // used to show a 0-100% progress bar
            int fileLength = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            Calendar cal = Calendar.getInstance();
            //Create an output stream
            outputPath = Environment.getExternalStorageDirectory().toString() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator + cal.getTimeInMillis()+"_bday_gif.gif";

            new File(outputPath).getParentFile().mkdirs();
            output = new FileOutputStream(outputPath);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress when the length is known
                if (fileLength > 0) {
                    // total is a long so total * 100 does not overflow; e.g. 512 of 2048 bytes
                    // gives 25.
                    publishProgress("" + (int) ((total * 100) / fileLength));
                }
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            return outputPath;
        } catch (Exception e) {
            // On failure null is handed to onPostExecute.
            Log.e("Error: ", String.valueOf(e.getMessage()));
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }

        // Returns null on failure; on success the result path is returned and kept in outputPath.
        return null;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (java.io.IOException ignored) {
        }
    }

    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task
     * Share or open the downloaded file, then dismiss the progress dialog
     **/
    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            progressDialog.dismiss();
            return;
        }
        if (shareAfterDownload){
            Utils.trackEvent("BirthdayActivity","BDAY_CARDS_SHARE");
            // Runs on the UI thread after doInBackground, only when the download succeeded.
            Utils.shareImage(activity, Utils.toShareUri(activity, outputPath));
        }else {
            Utility.openDetailImage(activity, outputPath, "");
        }

        // Dismissed last, after the share or open call has been started.
        progressDialog.dismiss();
    }
}
