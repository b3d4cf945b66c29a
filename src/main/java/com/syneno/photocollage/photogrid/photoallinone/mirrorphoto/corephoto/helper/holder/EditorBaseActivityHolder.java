/*
 * Abstract AppCompatActivity base that the part helpers take as their host for strings, layout
 * views and activity results.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder extends AppCompatActivity {

    public EditorBaseActivityHolder() {
        new ArrayList<>();
    }

}
