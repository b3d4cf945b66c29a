/*
 * The seven adjustment values live on this view; the setters only store them, and nothing reaches
 * the overlay until refresh. Work that touches GL, creating the overlay and committing, is queued
 * onto the render thread with queueEvent, while refresh runs on the caller's thread and only
 * pushes values and requests a render.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.io.File;

/**
 * Shows the first photo through an AdjustOverlay. The values reach the shader on refresh;
 * commitValues draws the adjusted photo into its own texture and sets the values back to neutral,
 * so the next adjustment starts from the result.
 */
public class AdjustBaseGLSV extends EditorBaseGLSV {
    /**
     * Neutral state: 1 for the first three values and 0 for the other four; commitValues restores
     * exactly these.
     */
    private float brightness = 1, contrast = 1, saturation = 1;
    private float vignette, redShift, greenShift, blueShift;

    public AdjustBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    public void addImageOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // A null or empty array adds nothing and leaves mainOverlay as it was; beyond
                // files[0], extra files are ignored.
                if (files != null && files.length > 0) {
                    // The photo is on unit 0, which commitValues writes back to.
                    mainOverlay = new AdjustOverlay(files[0].getAbsolutePath(), (int) viewWidth, (int) viewHeight, 0);
                    // Added to the shared overlays list and kept as mainOverlay, which refresh and
                    // commitValues cast back to AdjustOverlay.
                    overlays.add(mainOverlay);
                }
            }
        });
    }

    /**
     * Before the overlay exists this only requests a render; after it, the current values are sent
     * first, so setter changes show only once this is called.
     */
    public void refresh() {
        if (mainOverlay != null) {
            ((AdjustOverlay) mainOverlay).setAdjustments(brightness, contrast, saturation, vignette,
                    redShift, greenShift, blueShift);
        }
        requestRender();
    }

    public void commitValues() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mainOverlay == null) {
                    return;
                }
                // Drawn with the current values first so the capture holds the adjusted image,
                // e.g. brightness 1.2 baked into the pixels.
                drawScene();
                Bitmap bitmap = captureBitmap(0, 0, (int) viewWidth, (int) viewHeight);
                // The capture replaces the photo on unit 0; since it spans the whole view, the
                // image size becomes the view size.
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap);
                mainOverlay.setImageWidth(bitmap.getWidth());
                mainOverlay.setImageHeight(bitmap.getHeight());
                mainOverlay.setViewSize((int) viewWidth, (int) viewHeight);
                // The pixels are already uploaded to the texture, so the bitmap is freed at once.
                bitmap.recycle();
                // Left unchanged, the same adjustment would be applied a second time on top of the
                // baked result.
                brightness = contrast = saturation = 1;
                vignette = redShift = greenShift = blueShift = 0;
                // Runs here on the render thread, sending the neutral values and requesting the
                // redraw.
                refresh();
            }
        });
    }

    public float getBrightness() {
        return brightness;
    }

    /**
     * Like every setter here, this only stores the value; refresh makes it visible.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getRedShift() {
        return redShift;
    }

    public void setRedShift(float redShift) {
        this.redShift = redShift;
    }

    public float getGreenShift() {
        return greenShift;
    }

    public void setGreenShift(float greenShift) {
        this.greenShift = greenShift;
    }

    public float getBlueShift() {
        return blueShift;
    }

    public void setBlueShift(float blueShift) {
        this.blueShift = blueShift;
    }
}
