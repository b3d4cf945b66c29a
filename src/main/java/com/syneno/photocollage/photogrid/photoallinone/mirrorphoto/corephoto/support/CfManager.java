/*
 * Wraps the default SharedPreferences in a lazily created singleton. It keeps camera settings
 * (camera id, self-timer, flash mode) under fixed keys, and float, int and boolean values under
 * keys the caller chooses. getInstance(Context) must run first, because the no-argument
 * getInstance returns null until then. Every setter writes through one shared Editor and commits
 * synchronously.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {

    private Context context;
    private static CfManager instance;
    private SharedPreferences prefs;
    /**
     * Created once with the instance and reused by every setter.
     */
    private SharedPreferences.Editor editor;

    /**
     * Constructor. Considered hidden; use
     * {@link #getInstance(Context)} instead.
     */
    private CfManager(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.prefs.edit();
    }

    public static CfManager getInstance(Context context) {
        try{
            // Locks on every call; only the first Context builds the instance, and later ones are
            // ignored.
            synchronized (CfManager.class) {
                if (instance == null) {
                    instance = new CfManager(context);
                }
            }
            return instance;
        }
        catch (Exception ex){
            // On failure, shows the message as a toast, prints the stack trace and returns null.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            return null;
        }
    }

    public static CfManager getInstance() {
        return instance;
    }

    public int getCameraId() {
        // 0 when no camera id has been saved.
        return this.prefs.getInt("PREF_CAMERA_ID", 0);
    }

    public int getSelfTimer() {
        // 0 when no self-timer value has been saved.
        return this.prefs.getInt("PREF_CAMERA_SELF_TIMER", 0);
    }

    public void setSelfTimer(int i) {
        this.editor.putInt("PREF_CAMERA_SELF_TIMER", i);
        this.editor.commit();
    }

    public void setFloat(String key, float f) {
        this.editor.putFloat(key, f);
        this.editor.commit();
    }

    public void setInt(String key, int v) {
        this.editor.putInt(key, v);
        this.editor.commit();
    }

    public void setBoolean(String key, boolean v) {
        this.editor.putBoolean(key, v);
        this.editor.commit();
    }

    public String getFlashMode() {
        // Null means no flash mode has been stored yet. The key's name is kept for stored settings.
        return this.prefs.getString("PREF_CAMERA_FOCUS_MODE", null);
    }

    /**
     * Returns the caller's default when the key is absent; a key stored with a different type
     * makes SharedPreferences throw ClassCastException.
     */
    public float getFloat(String key, float v) {
        return this.prefs.getFloat(key, v);
    }

    public int getInt(String key, int v) {
        return this.prefs.getInt(key, v);
    }

    public boolean getBoolean(String key, boolean v) {
        return this.prefs.getBoolean(key, v);
    }

    public void setFlashMode(String s) {
        // Same key that getFlashMode reads.
        this.editor.putString("PREF_CAMERA_FOCUS_MODE", s);
        this.editor.commit();
    }

    public void setCameraId(int i) {
        this.editor.putInt("PREF_CAMERA_ID", i);
        this.editor.commit();
    }
}
