// Replacement for the Permiso library on AndroidX: asks for runtime permissions for the current
// PermisoActivity and reports the outcome to a callback, with an optional rationale dialog.
package com.greysonparrelli.permiso;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Permiso {

    public interface IOnPermissionResult {
        void onPermissionResult(ResultSet resultSet);

        void onRationaleRequested(IOnRationaleProvided callback, String... permissions);
    }

    public interface IOnRationaleProvided {
        void onRationaleProvided();
    }

    public static class ResultSet {
        private final Map<String, Boolean> granted = new HashMap<>();

        public boolean isPermissionGranted(String permission) {
            return Boolean.TRUE.equals(granted.get(permission));
        }
    }

    private static final Permiso INSTANCE = new Permiso();
    private final SparseArray<Request> requests = new SparseArray<>();
    private Activity activity;
    private int nextCode = 1;

    public static Permiso getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(IOnPermissionResult callback, String... permissions) {
        final Request request = new Request(callback);
        final List<String> missing = new ArrayList<>();
        List<String> explain = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            request.result.granted.put(permission, has);
            if (!has) {
                missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    explain.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionResult(request.result);
            return;
        }
        final int code = nextCode++;
        requests.put(code, request);
        final Activity host = activity;
        IOnRationaleProvided ask = new IOnRationaleProvided() {
            @Override
            public void onRationaleProvided() {
                ActivityCompat.requestPermissions(host, missing.toArray(new String[0]), code);
            }
        };
        if (explain.isEmpty()) {
            ask.onRationaleProvided();
        } else {
            callback.onRationaleRequested(ask, explain.toArray(new String[0]));
        }
    }

    public void showRationaleInDialog(String title, String message, String buttonText, final IOnRationaleProvided callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .setOnDismissListener(dialog -> callback.onRationaleProvided())
                .show();
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = requests.get(requestCode);
        if (request == null) {
            return;
        }
        requests.remove(requestCode);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            request.result.granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        request.callback.onPermissionResult(request.result);
    }

    private static class Request {
        final IOnPermissionResult callback;
        final ResultSet result = new ResultSet();

        Request(IOnPermissionResult callback) {
            this.callback = callback;
        }
    }
}
