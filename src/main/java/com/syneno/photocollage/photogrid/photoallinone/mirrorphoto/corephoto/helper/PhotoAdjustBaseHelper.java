/*
 * Provides the photo-adjust editor screen, which drives an AdjustBaseGLSV surface. A strip of five
 * menu entries opens either a single slider, for contrast, brightness, saturation or vignette, or
 * a three-slider red/green/blue shift panel. Each menu entry and each panel is keyed by one order
 * code (101, 102, 103, 106, 107), and that code is also stored in mode. onRangeChanged uses mode
 * to route slider values to the matching surface setter. Slider positions and surface values use
 * different scales, so values are converted going into and out of each panel.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Shared by the red, green and blue seek bars and told apart by view id. A progress of 0 to
     * 100 maps linearly to -1 to 1, so 75 gives 0.75 * 2 - 1 = 0.5. Every change triggers a
     * refresh of the surface.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int viewId = seekBar.getId();
            float value = (progress / 100f) * 2 - 1;

            if (viewId == R.id.redshift_operation_sb) {
                ((AdjustBaseGLSV) glsv).setRedShift(value);
            } else if (viewId == R.id.greenshift_operation_sb) {
                ((AdjustBaseGLSV) glsv).setGreenShift(value);
            } else if (viewId == R.id.blueshift_operation_sb) {
                ((AdjustBaseGLSV) glsv).setBlueShift(value);
            }

            ((AdjustBaseGLSV) glsv).refresh();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public PhotoAdjustBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    /**
     * Creates an AdjustBaseGLSV when no surface is passed. The code in this class casts glsv to
     * AdjustBaseGLSV throughout, so any surface passed in must be of that type.
     */
    @Override
    protected void initSurface(EditorBaseGLSV glsv) {
        if (glsv == null) {
            glsv = new AdjustBaseGLSV(activityHolder, this);
        }

        this.glsv = glsv;
    }

    /**
     * Setting mode to 107 first marks the RGB panel as the active operation. The panel is then
     * added to panelContainer and recorded as currentView.
     */
    private void showRgbShiftPanel() {
        mode = 107;

        View panel = activityHolder.getLayoutInflater().inflate(
                R.layout.part_operations_rgbshift_range, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        panel.setBackgroundDrawable(backgroundDrawable);
        panel.setPadding(18, 18, 18, 18);

        panelContainer.addView(panel, layoutParams);
        currentView = panel;

        SeekBar redSb = (SeekBar) panel.findViewById(R.id.redshift_operation_sb);
        SeekBar greenSb = (SeekBar) panel.findViewById(R.id.greenshift_operation_sb);
        SeekBar blueSb = (SeekBar) panel.findViewById(R.id.blueshift_operation_sb);

        float redShift = ((AdjustBaseGLSV) glsv).getRedShift();
        float greenShift = ((AdjustBaseGLSV) glsv).getGreenShift();
        float blueShift = ((AdjustBaseGLSV) glsv).getBlueShift();

        // This reverses the listener's mapping: a shift of 0.5 gives ((0.5 + 1) / 2) * 100 = 75.
        // The progress is set before the listeners are attached, so setting it does not push
        // values back to the surface.
        redSb.setProgress((int) (((redShift + 1) / 2) * 100));
        greenSb.setProgress((int) (((greenShift + 1) / 2) * 100));
        blueSb.setProgress((int) (((blueShift + 1) / 2) * 100));

        redSb.setOnSeekBarChangeListener(seekBarListener);
        greenSb.setOnSeekBarChangeListener(seekBarListener);
        blueSb.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Overlays are added only on the first render start. The filesLoaded flag keeps later calls
     * from adding the same files again.
     */
    @Override
    public void onRenderStart() {
        showProcessText();

        if (!filesLoaded) {
            glsv.addImageOverlays((File[]) imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }

    /**
     * Resizes the surface to the aspect ratio of the first image file. The ratio stays at 1 when
     * there are no files or a zero dimension is read.
     */
    @Override
    public void onEditCanceled() {
        // fit surface size
        float ratio = 1;
        List<File> filesList = imageFiles;
        if (filesList != null && filesList.size() > 0) {
            File f = filesList.get(0);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, so the image size is read without allocating pixel
            // memory. For example, a 4000x3000 image gives a ratio of 1.333.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(f.getAbsolutePath(), options);

            float width = options.outWidth;
            float height = options.outHeight;

            if (width != 0 && height != 0) {
                ratio = width / height;
            }
        }

        final float surfaceRatio = ratio;
        // The resize touches views, so it is posted to the UI thread.
        activityHolder.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.fitGlSurface(activityHolder, glsv, surfaceRatio);
            }
        });
    }

    /**
     * The last constructor argument is the order code that onStripItemClicked switches on and that
     * later becomes mode.
     */
    @Override
    protected List createToggleButton() {
        List menus = new ArrayList();

        menus.add(new Menu(activityHolder.getString(R.string.editor_adjust_contrast), "thumbs/menus/adjust_contrast.png",
                null, 101));
        menus.add(new Menu(activityHolder.getString(R.string.editor_adjust_brightness), "thumbs/menus/adjust_brightness.png",
                null, 102));
        menus.add(new Menu(activityHolder.getString(R.string.editor_adjust_saturation), "thumbs/menus/adjust_saturation.png",
                null, 103));
        menus.add(new Menu(activityHolder.getString(R.string.editor_adjust_vignette), "thumbs/menus/adjust_vignette.png",
                null, 106));
        menus.add(new Menu(activityHolder.getString(R.string.editor_common_color), "thumbs/menus/adjust_rgb.png",
                null, 107));
        return menus;
    }

    /**
     * Each case waits for the current panel's dismiss animation to end before showing the next
     * panel. Before opening a range panel, it converts the surface value to the slider's scale;
     * onRangeChanged undoes that conversion.
     */
    @Override
    protected void onStripItemClicked(int position) {
        IMenu menu = (IMenu) menus.get(position);
        switch (menu.getOrder()) {
            case 101:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float value = ((AdjustBaseGLSV) glsv).getContrast();
                        // Contrast is halved for the slider, so a contrast of 1.0 shows as 0.5,
                        // and onRangeChanged doubles the slider value back.
                        value /= 2.0f;
                        showRangeOptions(101, R.array.adjustV, new float[]{value});
                    }
                });
                break;
            case 103:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float value = ((AdjustBaseGLSV) glsv).getSaturation();
                        value /= 2.0f;
                        showRangeOptions(103, R.array.adjustV, new float[]{value});
                    }
                });

                break;
            case 102:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        float value = ((AdjustBaseGLSV) glsv).getBrightness();
                        // Brightness is shifted by -0.5, so a surface brightness of 0.5 shows as 0
                        // on the slider.
                        value -= 0.5f;
                        showRangeOptions(102, R.array.adjustV, new float[]{value});
                    }
                });

                break;
            case 106:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Vignette is passed to the slider unchanged, with no scaling.
                        float value = ((AdjustBaseGLSV) glsv).getVignette();
                        showRangeOptions(106, R.array.adjustV, new float[]{value});
                    }
                });

                break;
            case 107:
                dismissWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRgbShiftPanel();
                    }
                });
                break;
        }
    }

    /**
     * Closes the panel, then commits the pending values and redraws. An exception from any of
     * these steps is caught and discarded, and the steps after it do not run.
     */
    public void applyAdjustments() {
        try {
            dismissPanel();
            ((AdjustBaseGLSV) glsv).commitValues();
            ((AdjustBaseGLSV) glsv).refresh();
        } catch (Exception e) {

        }
    }

    /**
     * Receives the single-slider value and applies it according to the current mode. Each
     * conversion here is the inverse of the one in onStripItemClicked: for example, a slider value
     * of 0.2 in mode 102 sets brightness to 0.7.
     */
    @Override
    protected void onRangeChanged(float value) {
        switch (mode) {
            case 101:
                ((AdjustBaseGLSV) glsv).setContrast(value * 2);
                break;
            case 103:
                ((AdjustBaseGLSV) glsv).setSaturation(value * 2);
                break;
            case 102:
                ((AdjustBaseGLSV) glsv).setBrightness(value + 0.5f);
                break;
            case 106:
                ((AdjustBaseGLSV) glsv).setVignette(value);
                break;
            case 107:
                ((AdjustBaseGLSV) glsv).setRedShift(value);
            default:
                break;
        }
        ((AdjustBaseGLSV) glsv).refresh();
    }
}
