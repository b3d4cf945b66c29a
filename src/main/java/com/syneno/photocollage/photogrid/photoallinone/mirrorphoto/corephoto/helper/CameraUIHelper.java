/*
 * Builds and runs the camera screen's shared controls for either of two activity types; each
 * constructor fills one activity field and every later method picks whichever is non-null. The
 * constructor finds the header, bottom bar, panel and buttons, asks createSurface for cameraView
 * and puts it behind the other preview views. A tap on the preview maps the touch to a Camera.Area
 * for autofocus and shows an animated focus ring that a delayed message hides. The flash,
 * resolution and self-timer dialogs set mode to 21, 23 or 22 before showListOptions. Capture
 * either starts at once or after a Timer countdown whose ticks run on the UI thread.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CameraUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CameraGLSV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraUIHelper extends UIHelper {

    /**
     * Only one of these two fields is set, depending on which constructor ran; the other stays
     * null.
     */
    protected CameraBaseActivity activity;
    protected CameraSelfieBaseActivity selfieActivity;
    protected CameraGLSV cameraView;
    protected ViewGroup headerLayout;

    private View cameraSwitchButton;
    private View flashModeButton;
    private View selfTimerButton;
    private View resolutionButton;
    private View settingsButton;
    private View zoomBar;
    private View effectButton;
    private View captureButton;
    private View frameButton;
    private View randomButton;
    private View r1Button;
    protected TextView timerText;

    protected String[] timerNames;
    protected String[] timerValues;
    private String[] resolutionNames;
    protected String[] resolutionValues;

    /**
     * Repeating one-second timer, and the seconds still left to display; both are replaced on
     * every countdown start.
     */
    protected Timer countdownTimer;
    protected int countdownSeconds;

    private ImageView focusImage;
    private int screenWidth;
    private int focusSize;
    private Animation focusAnimation;

    /**
     * getCamera(), getParameters() or the supported-modes call can fail when no camera is open;
     * the exception is printed and no dialog appears.
     */
    protected void showFlashModeDialog() {
        try {
            if (activity != null) {
                List<String> list = activity.getCamera().getParameters().getSupportedFlashModes();
                // The preselected entry is the stored flash mode.
                String selected = CfManager.getInstance().getFlashMode();
                mode = 21;
                showListOptions(list, selected, activity.getString(R.string.title_flash_mode));
            } else {
                List<String> list = selfieActivity.getCamera().getParameters().getSupportedFlashModes();
                String selected = CfManager.getInstance().getFlashMode();
                mode = 21;
                showListOptions(list, selected, selfieActivity.getString(R.string.title_flash_mode));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showResolutionDialog() {
        mode = 23;
        // Index 1 is the default when nothing is stored; a stored index beyond resolutionNames
        // would throw here.
        int resolutionIndex = CfManager.getInstance().getInt("PREF_RESOLUTION_INDEX", 1);
        String selected = resolutionNames[resolutionIndex];
        if (activity != null) {
            showListOptions(Arrays.asList(resolutionNames), selected, activity.getString(R.string.title_resolution));
        } else {
            showListOptions(Arrays.asList(resolutionNames), selected, selfieActivity.getString(R.string.title_resolution));
        }
    }

    protected void showSelfTimerDialog() {
        mode = 22;
        int selfTimer = CfManager.getInstance().getSelfTimer();
        // A stored timer of 5 gives the label "5s", which preselects an entry only if timerNames
        // is written that way; 0 always selects the first name.
        String selected = selfTimer == 0 ? timerNames[0] : "" + selfTimer + "s";

        if (activity != null) {
            showListOptions(Arrays.asList(timerNames), selected, activity.getString(R.string.title_self_timer));
        } else {
            showListOptions(Arrays.asList(timerNames), selected, selfieActivity.getString(R.string.title_self_timer));
        }
    }

    /**
     * The field initializers for touchListener and handler run after super() and before this body,
     * so both exist when the listener is attached below.
     */
    public CameraUIHelper(CameraBaseActivity activity) {
        super(activity);
        this.activity = activity;

        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);

        timerText = (TextView) activity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) activity.findViewById(R.id.header_ll);
        bottomBar = (ViewGroup) activity.findViewById(R.id.menu_ll);
        optionsContainer = (ViewGroup) activity.findViewById(R.id.center_rl);
        panelContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
        cameraSwitchButton = activity.findViewById(R.id.camera_switch_btn);
        flashModeButton = activity.findViewById(R.id.flash_mode_btn);
        selfTimerButton = activity.findViewById(R.id.self_timer_btn);
        resolutionButton = activity.findViewById(R.id.camera_resolution_btn);
        settingsButton = activity.findViewById(R.id.camera_settings_btn);
        zoomBar = activity.findViewById(R.id.camera_zoom_vsb);
        effectButton = activity.findViewById(R.id.camera_effect_btn);
        captureButton = activity.findViewById(R.id.camera_capture_ib);
        frameButton = activity.findViewById(R.id.camera_frame_btn);
        randomButton = activity.findViewById(R.id.camera_random_btn);
        r1Button = activity.findViewById(R.id.camera_r1_btn);

        // Subclasses must set cameraView here, as the next steps add it and attach a listener to
        // it.
        createSurface();

        // The surface is inserted at child index 0 of the preview layout, so views added earlier
        // draw on top of it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((RelativeLayout) activity.findViewById(R.id.preview_rl)).addView(cameraView, 0, params);

        cameraView.setOnTouchListener(touchListener);

        bottomBar.setBackgroundColor(activity.getResources().getColor(getPanelBackgroundColor()));
        headerLayout.setBackgroundColor(activity.getResources().getColor(getHeaderColor()));
        focusImage = (ImageView) activity.findViewById(R.id.camera_focus);
        // If the focus drawable cannot be decoded for lack of memory, the ring stays without an
        // image and the screen still opens.
        try {
            focusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        screenWidth = CameraUtils.getScreenWidth(activity);
        // The focus ring is 64 dp square, converted once to pixels for the margin arithmetic in
        // focusAt.
        focusSize = AppUtils.dipToPx(activity, 64);

        // Placeholder list until a subclass loads real menu names.
        menuItems = new String[] {"NULL"};
    }

    public CameraUIHelper(CameraSelfieBaseActivity selfieActivity) {
        super(selfieActivity);
        this.selfieActivity = selfieActivity;

        timerNames = selfieActivity.getResources().getStringArray(R.array.timerNames);
        timerValues = selfieActivity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = selfieActivity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = selfieActivity.getResources().getStringArray(R.array.resolutionValues);

        timerText = (TextView) selfieActivity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) selfieActivity.findViewById(R.id.header_ll);
        bottomBar = (ViewGroup) selfieActivity.findViewById(R.id.menu_ll);
        optionsContainer = (ViewGroup) selfieActivity.findViewById(R.id.center_rl);
        panelContainer = (ViewGroup) selfieActivity.findViewById(R.id.operations_ll);

        cameraSwitchButton = selfieActivity.findViewById(R.id.camera_switch_btn);
        flashModeButton = selfieActivity.findViewById(R.id.flash_mode_btn);
        selfTimerButton = selfieActivity.findViewById(R.id.self_timer_btn);
        resolutionButton = selfieActivity.findViewById(R.id.camera_resolution_btn);
        settingsButton = selfieActivity.findViewById(R.id.camera_settings_btn);
        zoomBar = selfieActivity.findViewById(R.id.camera_zoom_vsb);
        effectButton = selfieActivity.findViewById(R.id.camera_effect_btn);
        captureButton = selfieActivity.findViewById(R.id.camera_capture_ib);
        frameButton = selfieActivity.findViewById(R.id.camera_frame_btn);
        randomButton = selfieActivity.findViewById(R.id.camera_random_btn);
        r1Button = selfieActivity.findViewById(R.id.camera_r1_btn);

        createSurface();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((RelativeLayout) selfieActivity.findViewById(R.id.preview_rl)).addView(cameraView, 0, params);

        cameraView.setOnTouchListener(touchListener);

        bottomBar.setBackgroundColor(selfieActivity.getResources().getColor(getPanelBackgroundColor()));
        headerLayout.setBackgroundColor(selfieActivity.getResources().getColor(getHeaderColor()));
        focusImage = (ImageView) selfieActivity.findViewById(R.id.camera_focus);
        try {
            focusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        screenWidth = CameraUtils.getScreenWidth(selfieActivity);
        focusSize = AppUtils.dipToPx(selfieActivity, 64);

        menuItems = new String[] {"NULL"};
    }

    /**
     * Disables every control found in the constructor, including the zoom bar, so settings and
     * capture can't change while the countdown runs.
     */
    private void disableControls() {
        cameraSwitchButton.setEnabled(false);
        flashModeButton.setEnabled(false);
        selfTimerButton.setEnabled(false);
        resolutionButton.setEnabled(false);
        settingsButton.setEnabled(false);
        zoomBar.setEnabled(false);
        effectButton.setEnabled(false);
        captureButton.setEnabled(false);
        frameButton.setEnabled(false);
        randomButton.setEnabled(false);
        r1Button.setEnabled(false);
    }

    private void enableControls() {
        cameraSwitchButton.setEnabled(true);
        flashModeButton.setEnabled(true);
        selfTimerButton.setEnabled(true);
        resolutionButton.setEnabled(true);
        settingsButton.setEnabled(true);
        zoomBar.setEnabled(true);
        effectButton.setEnabled(true);
        captureButton.setEnabled(true);
        frameButton.setEnabled(true);
        randomButton.setEnabled(true);
        r1Button.setEnabled(true);
    }

    /**
     * Shows the progress text before asking the surface to capture.
     */
    protected void createToggleButton() {
        showProcessText();
        cameraView.takePicture();
    }

    /**
     * Called from the Timer thread; the update is posted to the UI thread, where countdownSeconds
     * is read and decremented.
     */
    protected void onCountdownTick() {

        Activity a = activity != null ? activity: selfieActivity;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Example with 3 seconds: ticks at 0, 1 and 2 s show 3, 2 and 1; the tick at 3 s
                // finds 0, stops the timer, hides the text and captures.
                if (countdownSeconds > 0) {
                    timerText.setText("" + countdownSeconds);
                    countdownSeconds--;
                    disableControls();
                } else {
                    // Controls are re-enabled only after finishCapture has started the capture.
                    countdownTimer.cancel();
                    timerText.setVisibility(View.INVISIBLE);
                    finishCapture();
                    enableControls();
                }
            }
        });
    }

    /**
     * A failed save hides the progress text and tells the user; with closeScreen, a caller waiting
     * for a result gets RESULT_CANCELED and the screen closes.
     */
    protected void onSaveFailed(boolean closeScreen) {
        // Only the toast runs on the UI thread; setResult and finish run at once on the calling
        // thread.
        final Activity a = activity != null ? activity: selfieActivity;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProcessText();
                Toast.makeText(a, "Image could not be saved", Toast.LENGTH_LONG).show();
            }
        });
        if (closeScreen) {
            a.setResult(Activity.RESULT_CANCELED);
            a.finish();
        }
    }

    protected void startCountdown() {

        Activity a = activity != null ? activity: selfieActivity;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setVisibility(View.VISIBLE);
            }
        });

        // Cancels any earlier countdown so two timers never tick the same counter.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Zero delay makes the first tick show the full count immediately, then once every 1000
        // ms.
        countdownTimer = new Timer();

        (countdownTimer).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onCountdownTick();
            }
        }, 0, 1000);
    }

    /**
     * Reads the stored self-timer seconds; 0 or a negative value skips the countdown and captures
     * straight away.
     */
    public void startSelfTimer() {
        dismissPanel();

        countdownSeconds = CfManager.getInstance().getSelfTimer();
        if (countdownSeconds > 0) {

            startCountdown();
        } else {

            finishCapture();
        }
    }

    /**
     * Hook used both by the countdown end and by the no-timer path.
     */
    protected void finishCapture() {
        createToggleButton();
    }

    @Override
    protected int getPanelBackgroundColor() {
        return R.color.bottomColor;
    }

    /**
     * throw null raises a NullPointerException, so any concrete subclass has to override this to
     * build its surface.
     */
    protected void createSurface() {
        throw null;
    }

    protected int getHeaderColor() {
        return R.color.colorPrimary;
    }

    /**
     * Message 1 hides the focus ring; focusAt sends it 3500 ms after each tap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    focusImage.setVisibility(View.GONE);
                    break;
            }

        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When dismissPanel() reports true, the tap only closes the panel and the event is not
            // consumed; otherwise ACTION_DOWN triggers focusing and the event is consumed.
            if (dismissPanel()) return false;

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    focusAt(event);
                    break;
            }
            return true;
        }
    };

    protected boolean focusAt(MotionEvent e) {
        boolean focused = false;

        focusImage.setVisibility(View.GONE);
        float x = e.getX();
        float y = e.getY();

        // The touch rectangle is centred on the touch point, with the contact ellipse's major axis
        // as width and minor axis as height.
        float majorRadius = e.getTouchMajor();
        float minorRadius = e.getTouchMinor();
        Rect touchRect = new Rect((int)(x - majorRadius / 2), (int)(y - minorRadius / 2),
                (int)(x + majorRadius / 2), (int)(y + minorRadius / 2));

        // Clamps to the view bounds; the rectangle is then mapped to the -1000 to 1000 range
        // expected for Camera.Area values.
        int w = cameraView.getWidth();
        int h = cameraView.getHeight();
        if (touchRect.right > w) {
            touchRect.right = w;
        }

        if (touchRect.bottom > h) {
            touchRect.bottom = h;
        }

        if (touchRect.top < 0) {
            touchRect.top = 0;
        }

        if (touchRect.left < 0) {
            touchRect.left = 0;
        }

        if (touchRect.right < 0) {
            touchRect.right = 0;
        }

        // An empty rectangle skips focusing and returns false; a zero width or height clamps right
        // or bottom to 0, so this check also avoids dividing by zero below.
        if (touchRect.left < touchRect.right && touchRect.top < touchRect.bottom) {
            List<Camera.Area> areas = new ArrayList<>();
            // Maps view pixels to the -1000 to 1000 Area range: with w = 1000, left 250 gives 250
            // * 2000 / 1000 - 1000 = -500; the area weight is 1000.
            Rect areaRect = new Rect(touchRect.left * 2000 / w - 1000, touchRect.top * 2000 / h - 1000,
                    touchRect.right * 2000 / w - 1000, touchRect.bottom * 2000 / h - 1000);
            areas.add(new Camera.Area(areaRect, 1000));
            if (!startAutoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusImage.setVisibility(View.GONE);
                }
            }, areas)) {
                focusImage.setVisibility(View.GONE);
            }

            focused = true;
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
            // The ring is centred on the rectangle's top-left corner and kept horizontally within
            // the screen width.
            int left = touchRect.left - focusSize / 2;
            int top = touchRect.top - focusSize / 2;
            if (left < 0) {
                left = 0;
            } else if (left + focusSize > screenWidth) {
                left = screenWidth - focusSize;
            }
            if (top + focusSize > screenWidth) {
                top = screenWidth - focusSize;
            }
            ll.leftMargin = left;
            ll.topMargin = top;
            focusImage.setLayoutParams(ll);
            focusImage.setVisibility(View.VISIBLE);
            // The animation is loaded once and reused for later taps.
            if (focusAnimation == null) {
                if (activity != null) {
                    focusAnimation = AnimationUtils.loadAnimation(activity, R.anim.record_focus);
                } else {
                    focusAnimation = AnimationUtils.loadAnimation(selfieActivity, R.anim.record_focus);
                }
            }
            focusImage.startAnimation(focusAnimation);

            // Earlier pending messages are not removed, so a previous tap's message may hide the
            // ring sooner than 3500 ms after a new tap.
            handler.sendEmptyMessageDelayed(1, 3500);
        }
        return focused;
    }

    /**
     * Returns true only when parameters were applied and autoFocus was started; a missing camera,
     * null areas or parameters, a false CameraUtils.hasIcsApi() or any exception all give false.
     */
    protected boolean startAutoFocus(Camera.AutoFocusCallback focusCallback, List areas) {
        try {

            Camera c = activity != null ? activity.getCamera() : selfieActivity.getCamera();

            if (c == null) {
                return false;
            }

            Camera.Parameters tmpParam = c.getParameters();
            if (areas != null && tmpParam != null && CameraUtils.hasIcsApi()) {
                // Any running autofocus is cancelled before the parameters change.
                c.cancelAutoFocus();
                // Focus and metering areas are each set only when the camera reports support for
                // at least one area.
                if (tmpParam.getMaxNumFocusAreas() > 0) {
                    tmpParam.setFocusAreas(areas);
                }

                if (tmpParam.getMaxNumMeteringAreas() > 0)
                    tmpParam.setMeteringAreas(areas);

                // Auto mode is set on every tap-to-focus.
                tmpParam.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                c.setParameters(tmpParam);
                c.autoFocus(focusCallback);
                return true;
            }
        } catch (Exception e) {
        }

        // Exceptions from the camera calls end up here without being logged.
        return false;
    }

}
