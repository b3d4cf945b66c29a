/*
 * Builds the two template pages and starts a collage screen from them. getItem makes a new
 * TemplatesFragment for each position and passes the position as "page". Page 0 gathers the grid
 * templates for 1 to 5 cells, and any other page takes TemplateGenerator.createTemplates(5). Each
 * fragment shows its list as bitmap previews in an auto-fit GridView. A tap works out the
 * template's rank among the templates with the same cell count, then starts the screen the hosting
 * TemplateActivity picks. The fragment must be hosted by a TemplateActivity, because openTemplate
 * casts getActivity() to one.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.TemplateActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.TemplateGenerator;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The template picker's two pages: grids (tab 1) and curves (tab 2). A tapped template opens the
 * collage screen TemplateActivity picks for it, with that many empty cells to fill.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TemplatesFragment();
        Bundle bundle = new Bundle();
        // "page" is the only argument, and onCreateView reads it: 0 gives the grid list and
        // anything else the curve list.
        bundle.putInt("page", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // getItem only ever receives positions 0 and 1.
        return 2;
    }

    public static class TemplatesFragment extends Fragment {
        /**
         * A raw list of ILayout objects, rebuilt on each onCreateView. Grid positions index
         * straight into it, so it must stay in the order the adapter shows.
         */
        private List templates;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (getArguments().getInt("page") == 0) {
                templates = new ArrayList();
                // The lists are appended by cell count, so all one-cell templates come first, then
                // the two-cell ones, and so on up to five.
                for (int cells = 1; cells <= 5; cells++) {
                    templates.addAll(TemplateGenerator.getTemplates(cells));
                }
            } else {
                templates = TemplateGenerator.createTemplates(5);
            }
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(GridView.AUTO_FIT);
            // With AUTO_FIT, the grid fits as many 90 dp columns as the width allows.
            gridView.setColumnWidth(AppUtils.dipToPx(getContext(), 90));
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return templates.size();
                }

                @Override
                public Object getItem(int position) {
                    return templates.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled view is reused as it is, because this adapter only hands out
                    // ImageViews; only its bitmap is replaced.
                    ImageView imageView = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                    imageView.setImageBitmap(((ILayout) templates.get(position)).getBitmap());
                    return imageView;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openTemplate(position);
                }
            });
            return gridView;
        }

        /**
         * The index sent is the template's place among those with the same cell count, which is
         * how the collage screens list them.
         */
        private void openTemplate(int position) {
            ILayout layout = (ILayout) templates.get(position);
            int cells = layout.getPathCount();
            int index = 0;
            // Counts earlier templates with the same path count. For example, with counts 1, 2, 2,
            // 1 and position 3 tapped, cells is 1 and only position 0 matches, so index is 1.
            for (int i = 0; i < position; i++) {
                if (((ILayout) templates.get(i)).getPathCount() == cells) {
                    index++;
                }
            }
            TemplateActivity activity = (TemplateActivity) getActivity();
            Intent intent = new Intent(activity, activity.getTargetActivity(layout));
            intent.putExtra("INTENT_TEMPLATE_INDEX", index);
            // One empty slot per cell, so the array length tells the collage screen how many
            // photos to collect.
            intent.putExtra("INTENT_FILES", new File[cells]);
            // The output file is named from the current time and placed in the app storage
            // directory.
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg"));
            activity.startActivity(intent);
        }
    }
}
