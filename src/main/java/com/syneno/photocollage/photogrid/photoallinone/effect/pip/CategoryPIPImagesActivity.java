/*
 * Shows a three-column grid of PIP samples. It starts empty, then fills after fetching the
 * category list from the link stored under "90", when a config is loaded. A tap adds the PIP,
 * unless already present, to the list Paper stores under Utils.MyPaper.folderName. It then returns
 * the PIP's original and thumbnail URLs to the caller and finishes.
 */
package com.syneno.photocollage.photogrid.photoallinone.effect.pip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.api.APIServiceWrapper;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPCategory;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPSubCategory;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.MyImageLoader;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * Lists the PIPs of every remote category by their sample images. The one picked is kept in the
 * Paper list the PIP editor shows first, and is returned (RESULT_OK) as "original_url" and
 * "thumb_url".
 */
public class CategoryPIPImagesActivity extends MyBaseActivity {
    /**
     * Filled once by the network reply; the adapter reads it directly.
     */
    private final ArrayList<PIPSubCategory> pips = new ArrayList<>();
    private RecyclerView pipList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_pip);
        initViews();
        setTitleText("Choose any PIP");
        pipList = (RecyclerView) findViewById(R.id.recyclerViewContent);
        pipList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is set before the data arrives, so the grid shows nothing until the reply.
        pipList.setAdapter(new PipAdapter());
        // Without a loaded config there is no list address and nothing is shown.
        if (MyApplication.loadConfig() != null) {
            String link = MyApplication.getImageLinks().get("90");
            APIServiceWrapper.getInstance(this).getPipCategories(link, new ParsedRequestListener<ArrayList<PIPCategory>>() {
                @Override
                public void onResponse(ArrayList<PIPCategory> response) {
                    // Every category's PIPs are flattened into one list, in reply order.
                    for (PIPCategory category : response) pips.addAll(category.getPipImages());
                    pipList.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(ANError anError) {
                    // On failure only a toast is shown, and the grid stays empty.
                    Toast.makeText(CategoryPIPImagesActivity.this, Utils.getErrorMessage(anError), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Keeps the PIP for the next visits (once) and hands it back to the editor. */
    private void pick(PIPSubCategory pip) {
        // Reads an empty list when nothing was saved yet.
        ArrayList<PIPSubCategory> saved = Paper.book().read(Utils.MyPaper.folderName, new ArrayList<PIPSubCategory>());
        boolean known = false;
        // A PIP counts as saved when its original URL equals one already kept.
        for (PIPSubCategory item : saved) known |= item.getOrigURL().equals(pip.getOrigURL());
        if (!known) {
            saved.add(pip);
            // Stored only when new, so picking the same PIP again does not add duplicates.
            Paper.book().write(Utils.MyPaper.folderName, saved);
        }
        Utils.trackEvent("CategoryPIPImagesActivity", "PIP_Pick");
        Intent result = new Intent();
        result.putExtra("original_url", pip.getOrigURL());
        result.putExtra("thumb_url", pip.getThumbURL());
        setResult(RESULT_OK, result);
        // The caller reads the result in its onActivityResult.
        finish();
    }

    private class PipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MyImageLoader.loadUrlWithPlaceholder(pips.get(position).getSampleURL(), (ImageView) holder.itemView.findViewById(R.id.thumbImageView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time, since it can change after binding.
                    pick(pips.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return pips.size();
        }
    }
}
