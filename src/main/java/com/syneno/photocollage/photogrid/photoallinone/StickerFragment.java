/*
 * Shows a sticker picker for the collage editor. On start it fetches a sticker list from the API
 * for the category stored under key "101" in the app's image links. The list goes to a horizontal
 * RecyclerView, and a six-column grid RecyclerView is handed to the same adapter. Tapping a
 * thumbnail, or an activity result with code 8, adds a StickerImageView to the shared
 * WorkSpace.contentLayout, with alpha taken from the vertical opacity seek bar. The bar also sets
 * the alpha of the active sticker, and onStart syncs the bar back from that sticker.
 */
package com.syneno.photocollage.photogrid.photoallinone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.RvOnItemClickListener;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.ThumbImageViewAdapter;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.classes.StickerImageView;
import com.syneno.photocollage.photogrid.photoallinone.classes.VerticalSeekBar;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;

/**
 * Registers itself as the RvOnItemClickListener given to ThumbImageViewAdapter, so thumbnail taps
 * arrive at onItemClick.
 */
public class StickerFragment extends Fragment implements RvOnItemClickListener {
    LayoutInflater inflater = null;
    private View fragmentView;
    private RecyclerView stickerRecycler;
    private RecyclerView subStickerRecycler;
    LinearLayoutManager layoutManager;
    ImageButton opacityButton;
    /**
     * Its progress divided by its max is the alpha used both for new stickers and for the active
     * sticker; for example, progress 50 of max 100 gives alpha 0.5.
     */
    VerticalSeekBar opacitySeekBar;
    /**
     * Held only so onStop can dismiss a loading dialog that is still showing; onStop resets it to
     * null.
     */
    private ProgressDialog progressDialog;

    public StickerFragment() {
        // Required empty public constructor
        new ArrayList<>();
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    View rowGridView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 8 with non-null data adds a sticker, and requestCode is not checked;
        // the image path comes from the "fullImagePath" extra.
        if (resultCode == 8) {
            if (data != null) {
                StickerImageView stickerImageView = new StickerImageView(getActivity(), data.getStringExtra("fullImagePath"));
                // The float cast makes this a fraction rather than integer division, which would
                // give 0 for any progress below max.
                stickerImageView.setAlpha((float) opacitySeekBar.getProgress() / opacitySeekBar.getMax());
                WorkSpace.contentLayout.addView(stickerImageView);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_sticker, container, false);
        // Inflates a row_grid view with no parent through the activity's inflater service, and
        // also stores that inflater in the inflater field.
        rowGridView = (this.inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.row_grid, null);
        stickerRecycler = fragmentView.findViewById(R.id.rlSticker);
        subStickerRecycler = fragmentView.findViewById(R.id.rlSubSticker);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(layoutManager);
        // This six-column grid manager belongs to the sub-sticker list, which showStickers passes
        // into the adapter.
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 6);
        subStickerRecycler.setLayoutManager(grid);

        opacityButton = fragmentView.findViewById(R.id.imageButtonStickerOpacity);
        opacitySeekBar = fragmentView.findViewById(R.id.seekBarStickerOpacity);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Only the first StickerImageView whose isActive returns true gets the new
                    // alpha, because the loop breaks after it. Any exception, such as a null
                    // contentLayout, is printed and ignored.
                    for (int i = 0; i < WorkSpace.contentLayout.getChildCount(); i++) {
                        View myView = WorkSpace.contentLayout.getChildAt(i);
                        if (myView instanceof StickerImageView) {
                            StickerImageView stickerView = (StickerImageView) myView;
                            if (stickerView.isActive()) {
                                stickerView.setAlpha((float) progress / seekBar.getMax());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts unselected. Each click toggles selection: when selected, the seek bar is shown
        // and enabled; otherwise it is hidden and disabled. INVISIBLE keeps the bar's layout space
        // reserved.
        opacityButton.setSelected(false);
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacityButton.setSelected(!opacityButton.isSelected());
                if (opacityButton.isSelected()) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setEnabled(true);
                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setEnabled(false);
                }
            }
        });
        Utils.logScreen("CollageActivity", "Sticker_Fragment");
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is fetched only when loadConfig returns non-null. The category id is the value
        // under key "101", cast to String.
        if (MyApplication.loadConfig() != null) {
            String stickerCatId = (String) MyApplication.getImageLinks().get("101");

            final ProgressDialog pd = new ProgressDialog(getActivity(), R.style.MyProgressDialogTheme);
            pd.setTitle("Please wait...");
            pd.setMessage("Getting list of sticker...");
            pd.setCancelable(true);
            pd.show();
            // Kept in the field so onStop can dismiss it if the request has not finished when the
            // fragment stops.
            progressDialog = pd;
            APIServiceWrapper.getInstance(getActivity()).getStickers(stickerCatId, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> images) {
                    // The dialog is dismissed on both the success and the error path before the
                    // outcome is handled.
                    pd.dismiss();
                    showStickers(images);
                }

                @Override
                public void onError(ANError anError) {
                    pd.dismiss();
                    showToast(Utils.getErrorMessage(anError));
                }
            });
        }
        // Runs whether or not the fetch started, so the bar reflects the current active sticker
        // each time the fragment starts.
        try {
            if (WorkSpace.contentLayout != null) {
                for (int i = 0; i < WorkSpace.contentLayout.getChildCount(); i++) {
                    View myView = WorkSpace.contentLayout.getChildAt(i);
                    if (myView instanceof StickerImageView) {
                        StickerImageView stickerView = (StickerImageView) myView;
                        if (stickerView.isActive()) {
                            // This reverses the alpha mapping. For example, alpha 0.25 with max
                            // 100 gives progress 25; the int cast truncates toward zero.
                            int progress = (int) (stickerView.getMyAlpha() * opacitySeekBar.getMax());
                            opacitySeekBar.setProgress(progress);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        // Dismisses a dialog still up from onStart so it does not outlive the stopped fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onStop();
    }

    /**
     * Moves the bar to a given alpha between 0 and 1. Before onCreateView the bar is null and the
     * call does nothing. Setting progress triggers onProgressChanged, which applies that alpha to
     * the active sticker.
     */
    public void setOpacityProgress(float value) {
        if (opacitySeekBar != null) {
            int progress = (int) (value * opacitySeekBar.getMax());
            opacitySeekBar.setProgress(progress);
        }
    }

    @Override
    public void onItemClick(String path) {
        // Deselects existing stickers first, then builds the new sticker from the full-size name
        // derived from the thumbnail path.
        WorkSpace.deselectAllStickers();
        String fullPath = HelperUtils.toFullSizeName(path);
        StickerImageView stickerImageView = new StickerImageView(getActivity(), fullPath);
        stickerImageView.setAlpha((float) opacitySeekBar.getProgress() / opacitySeekBar.getMax());
        // The sticker is added only when the shared layout exists; otherwise it is discarded.
        if (WorkSpace.contentLayout != null) {
            WorkSpace.contentLayout.addView(stickerImageView);
        }
    }


    /**
     * An empty list leaves the current adapter in place. Otherwise the adapter is set on the
     * horizontal list and also receives the grid list and this fragment as its click listener.
     */
    public void showStickers(ArrayList<BirthdayImages> images) {
        if (images.size() > 0) {

            ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(images, subStickerRecycler, this);
            stickerRecycler.setAdapter(thumbImageViewAdapter);

        }
    }
}
