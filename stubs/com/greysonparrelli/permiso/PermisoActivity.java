// Replacement for Permiso's PermisoActivity (the served build extends the pre-AndroidX support
// library): an AndroidX activity that hands itself and the permission results to Permiso.
package com.greysonparrelli.permiso;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PermisoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Permiso.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
