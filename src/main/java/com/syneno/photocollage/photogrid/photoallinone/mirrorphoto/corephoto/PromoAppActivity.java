/*
 * Screen listing other apps to promote, each row built from an AppModel with a title, a
 * description and an icon loaded from the external cache directory. onCreate closes the screen at
 * once when the list is null or empty, before any layout is set. Otherwise it attaches an
 * ArrayAdapter whose getView fills recycled rows, and a click listener that opens the tapped app's
 * store page. The up button in the action bar finishes the screen.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppModel;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;

import java.util.List;

public class PromoAppActivity extends Activity {
    /**
     * Backs the adapter; onCreate checks it for null or empty before building anything.
     */
    private List apps;
    private ListView listView;
    private ArrayAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initInstance(this);
        // apps is never assigned in this class, so this check always finishes the screen.
        if (apps == null || apps.size() == 0){
            finish();
            return;
        }
        // Placed after the empty check, so a screen that closes immediately never touches the
        // action bar or the layout.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);
        listView = (ListView) findViewById(R.id.promo_lv);
        
        adapter = new ArrayAdapter(this, R.layout.item_promo_app, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout ll = null;
                // A fresh row is a new LinearLayout with the item layout inflated into it; a
                // recycled row is reused as is, so its child views are found again by id.
                if (convertView == null) {
                    ll = new LinearLayout(getContext());
                    LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    vi.inflate(R.layout.item_promo_app, ll, true);
                }
                else {
                    ll = (LinearLayout) convertView;
                }
                
                TextView tv1 = (TextView) ll.findViewById(R.id.promo_item_tv1);
                TextView tv2 = (TextView) ll.findViewById(R.id.promo_item_tv2);
                ImageView iv = (ImageView) ll.findViewById(R.id.promo_item_iv);
                
                AppModel appModel = (AppModel) getItem(position);
                // A null item leaves the row's previous texts and image in place.
                if (appModel != null){
                    tv1.setText(appModel.getTitle());
                    tv2.setText(appModel.getDescription());
                    // Icons are read from the external cache directory by the model's icon file name. A
                    // missing file leaves the previous image in a recycled row.
                    Bitmap catBitmap = AppUtils.loadOrientedBitmap((getExternalCacheDir()+"/"+appModel.getIconFile()), ExifInterface.ORIENTATION_NORMAL);
                    if (catBitmap != null) {
                        iv.setImageBitmap(catBitmap);
                    }
                }
                
                return ll;
            };
        };
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                String packageName = ((AppModel)adapter.getItem(position)).getPackageName();
                try {
                    // The market scheme is tried first; when no activity can handle it, the web
                    // store URL with the same package id is used.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(intent);
                }
            };
        });
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            
            default:
                break;
        }
        // True is returned for every item, so the menu event counts as consumed even when nothing
        // was done.
        return true;
    }
    
}
