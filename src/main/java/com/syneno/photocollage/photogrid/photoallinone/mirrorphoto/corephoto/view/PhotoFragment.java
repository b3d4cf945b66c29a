/*
 * A single pager page. newInstance stores the photo file in the fragment's arguments. onCreateView
 * inflates the layout and calls showImage, which reads the file back from the arguments and sets
 * the decoded bitmap on a zoomable ImageViewTouch.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * One pager page showing the photo file passed under "INTENT_FILE", zoomable.
 */
public class PhotoFragment extends Fragment {
    protected ImageViewTouch imageView;

    /**
     * The file is kept in the arguments rather than a field, so the system can recreate the
     * fragment with the same arguments.
     */
    public static Fragment newInstance(File photoFile) {
        Fragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FILE", photoFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        imageView = (ImageViewTouch) view.findViewById(R.id.photo_iv);
        showImage();
        return view;
    }

    /**
     * Decodes the file again at about screen size, so a file rewritten by an editor shows anew.
     */
    public void showImage() {
        File file = (File) getArguments().getSerializable("INTENT_FILE");
        // Before onCreateView there is no imageView, so an early showImage call does nothing.
        if (imageView == null || file == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The decode is sized to the screen's pixel width and height, not to the view.
        imageView.setImageBitmap(AppUtils.decodeSampledFile(file.getAbsolutePath(), metrics.widthPixels, metrics.heightPixels));
    }
}
