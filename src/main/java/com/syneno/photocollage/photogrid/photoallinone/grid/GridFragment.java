/*
 * Builds the collage-layout picker: a four-column RecyclerView of home items, each naming a
 * numbered button image from the app's assets. newInstance stores a type string in the arguments,
 * onCreate reads it back, and onCreateView rebuilds the item list from it, binds a
 * MyCollageAdapter and wires clicks. Square items carry their index 0–62 as the last argument and
 * shape items their index plus 256, so the two ranges never overlap. A click on a home item logs a
 * tracking event, stores the item's position on the hosting MainCollageActivity and asks that
 * activity to pick photos. The static builders also expose the full square-then-shape list for use
 * outside this fragment.
 */
package com.syneno.photocollage.photogrid.photoallinone.grid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageBGItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageFrameItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridHomeItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageGridItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageOperationItem;
import com.syneno.photocollage.photogrid.photoallinone.item.CollageRatioItem;
import com.syneno.photocollage.photogrid.photoallinone.item.DisplaybleItem;
import com.syneno.photocollage.photogrid.photoallinone.myadapter.MyCollageAdapter;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MainCollageActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

public class GridFragment extends Fragment {

    /**
     * Rebuilt from scratch in onCreateView and handed to the adapter, which receives this same
     * list.
     */
    private ArrayList<DisplaybleItem> items;

    /**
     * Must be used to create the fragment: onCreate reads INTENT_TYPE from the arguments, and
     * without them getArguments() is null and onCreate fails.
     */
    public static GridFragment newInstance(final String intent_type_string) {
        final GridFragment fragment = new GridFragment();
        final Bundle args = new Bundle();
        args.putSerializable("INTENT_TYPE", intent_type_string);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host cached in onAttach; later passed as the adapter's context and cast to
     * MainCollageActivity on click.
     */
    private Activity activity;
    /**
     * Collage_template_shape shows shapes only; any other value shows squares then shapes.
     */
    private String type;

    private RecyclerView recyclerView;
    private MyCollageAdapter adapter;


    /**
     * Produces 64 shape items, indices 0–63, passing i + 256 as the last argument. The nested
     * checks pick the fourth argument: e.g. i = 11 fails the first test and gets 2; i = 0 passes
     * it but matches the second list and gets 3; i = 4 reaches the third list and gets 4; i = 17
     * reaches the innermost list and gets 5.
     */
    private ArrayList<DisplaybleItem> createShapeHomeItems() {
        final ArrayList<DisplaybleItem> homeItemsShape = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            if (i != 11 && i != 12 && i != 13 && i != 14 && i != 28 && i != 29 && i != 48 && i != 50 && i != 58 && i != 59 && i != 60 && i != 61 && i != 62 && i != 63) {
                if (!(i == 0 || i == 1 || i == 2 || i == 3 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 19 || i == 20 || i == 26 || i == 30 || i == 31 || i == 32 || i == 33 || i == 34 || i == 35 || i == 36 || i == 37 || i == 38 || i == 39 || i == 40 || i == 41 || i == 42 || i == 43 || i == 49 || i == 51 || i == 55)) {
                    if (!(i == 4 || i == 5 || i == 15 || i == 16 || i == 24 || i == 25 || i == 27 || i == 44 || i == 45 || i == 46 || i == 56)) {
                        if (i == 17 || i == 18 || i == 21 || i == 22 || i == 23 || i == 47 || i == 52 || i == 53 || i == 54 || i == 57) {
                            homeItemsShape.add(new CollageGridHomeItem("Shape " + i, 1, "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png", 5, i + 256));
                        } else {
                            homeItemsShape.add(new CollageGridHomeItem("Shape " + i, 1, "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png", 1, i + 256));
                        }
                    } else {
                        homeItemsShape.add(new CollageGridHomeItem("Shape " + i, 1, "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png", 4, i + 256));
                    }
                } else {
                    homeItemsShape.add(new CollageGridHomeItem("Shape " + i, 1, "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png", 3, i + 256));
                }
            } else {
                homeItemsShape.add(new CollageGridHomeItem("Shape " + i, 1, "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png", 2, i + 256));
            }
        }
        return homeItemsShape;
    }


    /**
     * Produces 63 square items, indices 0–62, with i itself as the last argument; the else-if
     * chain picks the fourth argument, e.g. i = 30 matches the third group and gets 3, i = 62 gets
     * 9 and i = 58 gets 10.
     */
    private ArrayList<DisplaybleItem> createSquareHomeItems() {
        final ArrayList<DisplaybleItem> homeItemsSquare = new ArrayList<>();
        for (int i = 0; i < 63; i++) {
            if (i == 0) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 1, i));
            } else if (i == 1 || i == 2 || i == 32 || i == 33) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 2, i));
            } else if (i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 28 || i == 29 || i == 30 || i == 31) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 3, i));
            } else if (i == 9 || i == 10 || i == 11 || i == 12 || i == 13 || i == 16 || i == 17 || i == 18 || i == 19) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 4, i));
            } else if (i == 14 || i == 15 || i == 20 || i == 21 || i == 22 || i == 23 || i == 24 || i == 25 || i == 26 || i == 27
                    || i == 34 || i == 35 || i == 36 || i == 37 || i == 38 || i == 39 || i == 40 || i == 41 || i == 42 || i == 43 || i == 54 || i == 55) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 5, i));
            } else if (i == 44 || i == 45 || i == 46 || i == 47 || i == 48 || i == 49 || i == 50 || i == 51 || i == 52 || i == 53) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 6, i));
            } else if (i == 56 || i == 57) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 8, i));
            } else if (i == 62) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 9, i));
            } else if (i == 58 || i == 59 || i == 60 || i == 61) {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 10, i));
            } else {
                homeItemsSquare.add(new CollageGridHomeItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", 1, i));

            }
        }
        return homeItemsSquare;
    }


    /**
     * Same 64 shape images as the home list, but as CollageGridItem with the index itself as the
     * fourth argument instead of a grouped value.
     */
    public static ArrayList<DisplaybleItem> createShapeGridItems() {
        final ArrayList<DisplaybleItem> gridItems = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            gridItems.add(new CollageGridItem("Shape " + i, 1, "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png", i, i + 256));
        }
        return gridItems;
    }

    /**
     * Square counterpart: 63 items whose fourth and fifth arguments are both the index.
     */
    public static ArrayList<DisplaybleItem> createSquareGridItems() {
        final ArrayList<DisplaybleItem> gridItems = new ArrayList<>();
        for (int i = 0; i < 63; i++) {
            gridItems.add(new CollageGridItem("Square " + i, 0, "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png", i, i));
        }
        return gridItems;
    }

    /**
     * Requires type to be non-null, since contentEquals is called on it. Only
     * Collage_template_shape narrows the list to 64 shapes; Collage_template_grid and every other
     * value give the combined 127 items.
     */
    private void loadItems() {
        if (type.contentEquals("Collage_template_grid")) {
            items.addAll(getHomeItems());
        }   else if(type.contentEquals("Collage_template_shape")){
            items.addAll(createShapeHomeItems());
        }else {
            items.addAll(getHomeItems());
        }
    }

    @Override
    public void onAttach(Context context) {
        // Cached so onCreateView and the click handler can use the host without calling
        // getActivity() again.
        activity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("INTENT_TYPE");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.choose_collage_layout, container, false);
        // A new list on each view creation keeps loadItems from appending a second copy when the
        // view is recreated, e.g. on return from the back stack.
        items = new ArrayList<>();
        loadItems();
        recyclerView = view.findViewById(R.id.recyclerViewGrid);
        // Four columns, so the 127 combined items fill 32 rows, the last holding three.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyCollageAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        // Only the grid-home callback acts; the loaders put no other item types into this list, so
        // the other handlers stay empty.
        adapter.setItemListenner(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageFrameClick(CollageFrameItem obj) {

            }

            @Override
            public void onCollageRatioClick(CollageRatioItem obj) {

            }

            @Override
            public void onCollageGridClick(CollageGridItem obj) {

            }

            @Override
            public void onCollageBGClick(CollageBGItem obj) {

            }

            @Override
            public void onCollageOperationClick(CollageOperationItem obj) {

            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem obj) {
                // Logs first, then sets gridIndex before pickPhotosForGrid, so the activity
                // already holds the chosen position when that call runs; the cast throws
                // ClassCastException if the host is any other activity.
                logGridClick(obj.getPosition());
                ((MainCollageActivity)activity).gridIndex = obj.getPosition();
                ((MainCollageActivity)activity).pickPhotosForGrid(obj);
            }
        });

        // Runs on every view creation, with no ad instance passed.
        Utils.showInterstitialAd(activity, (InterstitialAd) null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Squares come first: positions 0–62 are squares and 63–126 are shapes, so list position p
     * maps to shape index p − 63.
     */
    public static ArrayList<DisplaybleItem> getAllGridItems() {
        ArrayList<DisplaybleItem> gridList = new ArrayList<>();
        gridList.addAll(createSquareGridItems());
        gridList.addAll(createShapeGridItems());
        return gridList;
    }

    /**
     * Same square-then-shape order as getAllGridItems, but built from the grouped home items.
     */
    private ArrayList<DisplaybleItem> getHomeItems() {
        ArrayList<DisplaybleItem> gridList = new ArrayList<>();
        gridList.addAll(createSquareHomeItems());
        gridList.addAll(createShapeHomeItems());
        return gridList;
    }

    /**
     * The parameter receives the clicked item's getPosition() value, e.g. 5 is tracked as GRID_5
     * under CollageGridActivity.
     */
    public void logGridClick(int total) {
        Utils.trackEvent("CollageGridActivity", "GRID_" +total);
    }

}
