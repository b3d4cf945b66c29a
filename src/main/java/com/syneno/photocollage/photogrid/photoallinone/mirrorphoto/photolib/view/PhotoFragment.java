/*
 * Shows one photo file in a zoomable image view that ignores single taps, building on the base
 * photo fragment in the corephoto package. newInstance packs the file into the fragment's
 * arguments, and onCreateView inflates the layout, wires the inherited imageView and then calls
 * the inherited showImage.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.photolib.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.syneno.photocollage.photogrid.photoallinone.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class PhotoFragment extends com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view.PhotoFragment {

    /**
     * The File goes in as a Serializable under the key "INTENT_FILE", so any code that reads it
     * back must use that exact key.
     */
    public static Fragment newInstance(File photoFile) {
        Fragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FILE", photoFile);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        imageView = (ImageViewTouch) view.findViewById(R.id.photo_iv);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {

            @Override
            public void onSingleTapConfirmed() {
                // single taps are ignored
            }

        });
        // imageView is assigned and configured before this call, so the inherited field is already
        // set when showImage runs.
        showImage();
        return view;
    }
}
