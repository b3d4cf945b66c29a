/*
 * Hosts a camera preview: onCreate inflates the layout, builds a helper through initHelper, and
 * sets up an orientation listener and an accelerometer shake listener. onResume opens the camera
 * whose id is stored in CfManager, and onPause releases it again. The first time a camera opens,
 * setupCamera wires the zoom bar and hides buttons the device cannot use. Button clicks, the back
 * key, each newly opened camera and strong shakes are all handed to the helper, which subclasses
 * replace by overriding initHelper. updateCameraButtons redraws the flash and timer icons from
 * stored settings.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.CameraBaseHelper;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.CameraBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CameraUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.List;

public class CameraBaseActivity extends CameraBaseActivityHolder {

    /**
     * Built by initHelper during onCreate, so it is non-null before any lifecycle or listener
     * callback below uses it.
     */
    protected CameraBaseHelper helper;
    /**
     * Set in onResume, then released and set to null in onPause; it stays null while paused or
     * after a failed open.
     */
    protected Camera camera;
    private OrientationEventListener orientationListener;
    /**
     * Latest value from the orientation listener, 0 until the first event; read through
     * getOrientation.
     */
    private int orientation;

    private SeekBar mZoomBar;
    /**
     * Becomes true only when setupCamera ran with an open camera. Zoom and button setup therefore
     * happens once per activity instance, but it is retried on the next resume if the first open
     * failed.
     */
    private boolean zoomInitialized;

    private SensorManager sensorManager;
    /**
     * Decaying sum of changes in acceleration magnitude; starts at 0 in onCreate.
     */
    private float shakeLevel;
    /**
     * Both magnitudes start at standard gravity, so a device at rest gives a first change of about
     * zero.
     */
    private float currentAcceleration;
    private float lastAcceleration;
    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The shake preference defaults to on. While it is off the magnitudes are not updated,
            // so the first reading after turning it back on is compared with an old one.
            if (CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                lastAcceleration = currentAcceleration;
                // Length of the acceleration vector, about 9.8 for a device lying still.
                currentAcceleration = (float) Math.sqrt((double) (x * x + y * y + z * z));
                float delta = currentAcceleration - lastAcceleration;
                // Smoothed change in acceleration; a strong shake picks a random effect
                shakeLevel = shakeLevel * 0.9f + delta;
                // Example: from rest, a reading jump of 6 gives 0 * 0.9 + 6 = 6, which is above 5,
                // so effects are randomized. A level of 4 followed by a rise of 1 gives 4.6 and
                // nothing happens. Falling readings make the change negative and pull the level
                // down.
                if (shakeLevel > 5) {
                    helper.randomizeEffects();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Runs only from onResume while zoomInitialized is false. The zoom and button work needs an
     * open camera, but updateCameraButtons is called either way.
     */
    private void setupCamera() {
        if (camera != null) {
            mZoomBar = findViewById(R.id.camera_zoom_vsb);
            mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar mSeekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar mSeekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar mSeekBar, int mProgress,
                                              boolean mTouch) {
                    // Zoom progress is used directly as the zoom index. Any exception from reading
                    // or writing the parameters is dropped and the zoom stays as it was.
                    try {
                        if (camera != null) {
                            Camera.Parameters cp = camera.getParameters();
                            cp.setZoom(mProgress);
                            camera.setParameters(cp);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            Camera.Parameters params = camera.getParameters();
            List<String> parameters = params.getSupportedFlashModes();
            if (parameters == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            // The switch button is hidden on devices with fewer than two cameras.
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            // The bar's range 0..getMaxZoom matches the indices setZoom accepts; for example, a
            // maximum of 30 gives 31 positions.
            mZoomBar.setMax(params.getMaxZoom());
            zoomInitialized = true;
        }
        updateCameraButtons();
    }

    public SeekBar getZoomBar() {
        return mZoomBar;
    }

    protected void showAd() {
        Utils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }

    /**
     * Shows or hides the flash button according to whether the open camera reports flash modes,
     * then picks the flash and self-timer icons from the stored settings. With no camera open,
     * only the icons change.
     */
    public void updateCameraButtons() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            List<String> parameters = params.getSupportedFlashModes();
            if (parameters == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        ImageButton flashButton = (ImageButton) findViewById(R.id.flash_mode_btn);
        String fl = CfManager.getInstance().getFlashMode();
        // A null stored mode shows the off icon; an unknown non-null mode keeps the current icon.
        if (fl != null) {
            if (fl.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashButton.setImageResource(R.drawable.btn_flash_auto);
            } else if (fl.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                flashButton.setImageResource(R.drawable.flash_off_d);
            } else if (fl.equals(Camera.Parameters.FLASH_MODE_ON)) {
                flashButton.setImageResource(R.drawable.flash_on_d);
            } else if (fl.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashButton.setImageResource(R.drawable.flash_torch_d);
            }
        } else flashButton.setImageResource(R.drawable.flash_off_d);

        ImageButton selfTimerButton = (ImageButton) findViewById(R.id.self_timer_btn);
        selfTimerButton.setVisibility(View.VISIBLE);

        int st = CfManager.getInstance().getSelfTimer();
        // Zero or negative means the timer is off. 3, 6 and 10 seconds have their own icons, and
        // any other positive value, such as 5, leaves the icon unchanged.
        if (st <= 0) selfTimerButton.setImageResource(R.drawable.btn_timer_off);
        switch (st) {
            case 3:
                selfTimerButton.setImageResource(R.drawable.btn_timer_on3);
                break;
            case 6:
                selfTimerButton.setImageResource(R.drawable.btn_timer_on6);
                break;
            case 10:
                selfTimerButton.setImageResource(R.drawable.btn_timer_on10);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The helper may close an open panel first; the activity handles back itself only when the
        // helper reports that nothing was dismissed.
        if (!helper.dismissPanel()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View v) {
        helper.onViewClicked(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_camera_preview);
        AppUtils.initInstance(this);
        initHelper();
        // Created here but only enabled in onResume and disabled in onPause.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                CameraBaseActivity.this.orientation = orientation;
            }
        };
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registered here and again in onResume; onPause unregisters it.
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        shakeLevel = 0;
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.GONE);
        showAd();
    }

    @Override
    public void onPause() {
        // Stops both listeners and lets the helper restore its controls before the camera is
        // released. Setting the field to null makes the zoom listener's null check skip later
        // drags.
        orientationListener.disable();
        sensorManager.unregisterListener(shakeListener);
        helper.enableControls();
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() does not return early, so when the open fails, setupCamera and attachCamera
        // still run with a null camera.
        camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        if (camera == null) {
            finish();
        }

        if (!zoomInitialized) {
            setupCamera();
        }

        // Each resume opens a new camera instance, and the helper is handed every one of them.
        helper.attachCamera(camera);

        orientationListener.enable();
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Replaces the reference without releasing the previous camera; whatever is stored here is
     * what onPause releases.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Subclasses override this to install their own helper; it is called once from onCreate.
     */
    protected void initHelper() {
        helper = new CameraBaseHelper(this);
    }
}
