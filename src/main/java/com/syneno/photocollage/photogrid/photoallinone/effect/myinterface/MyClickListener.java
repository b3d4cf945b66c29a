package com.syneno.photocollage.photogrid.photoallinone.effect.myinterface;

import android.view.View;

/**
 * Tap on a row of a list, with the row's adapter position.
 */
public interface MyClickListener {
    void onItemClick(View view, int position);
}
