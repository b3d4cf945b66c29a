/*
 * Renders the live camera preview into every cell of a rectangular collage layout and builds the
 * collage one shot per cell. setOperation installs the layout taken from operations[1] and
 * restarts at cell 0. drawFrame crops the preview to each cell's aspect ratio through updateScale,
 * draws it in that cell's viewport and lays a rounded mask on top. Each capture handled by
 * saveFrame stores the current cell as a texture and advances curIndex; the shot on the last cell
 * returns the whole composed view to the listener. layout must be set before any frame is drawn or
 * saved.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.CollageCameraOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageCameraGLSV extends CameraGLSV {
    /**
     * Texture unit offsets per cell, filled in onSurfaceCreated; entries past the filled ones stay
     * 0.
     */
    private int[] texUnits = new int[20];
    /**
     * Texture ids of captured cells, indexed by cell; 0 means no texture yet, which saveFrame
     * checks before deleting.
     */
    private int[] texIds = new int[20];
    private CollageCameraOverlay cameraOverlay;
    protected BackgroundOverlay backgroundOverlay;
    private ILayout layout;
    /**
     * Cell whose crop updateScale computes; drawFrame sets it to each cell in turn.
     */
    private int layoutIndex;
    /**
     * Corner radius as a fraction of view width; drawFrame rescales it to each cell's width.
     */
    protected float borderRadius;
    /**
     * Index of the cell the next capture fills; saveFrame advances it, and setOperation with a new
     * layout or resetIndex returns it to 0.
     */
    private int curIndex = 0;

    /**
     * Captured cell bitmaps in capture order, always accessed under the list's own lock.
     */
    private List bitmaps = new ArrayList();
    protected MaskOverlay maskOverlay;

    /**
     * Background patterns; setBackground picks one by the low 24 bits of its argument.
     */
    protected List operations = HelperUtils.createPatterns(0);

    public CollageCameraGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        // 0.02 is the value used when the preference has none.
        borderRadius = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        // The overlays are built before the base call, so mainOverlay already refers to
        // cameraOverlay while the base setup runs.
        backgroundOverlay = new BackgroundOverlay();
        maskOverlay = new MaskOverlay();
        mainOverlay = cameraOverlay = new CollageCameraOverlay();

        super.onSurfaceCreated(gl10, eGLConfig);
        // Clears ids left from an earlier GL context, so saveFrame won't call glDeleteTextures on
        // them.
        Arrays.fill(texIds, 0);
        // maxTextureUnits is read after the base call returns. With 8 units or fewer, cells use
        // units 2 to 7 (six cells); otherwise they use units 7 to 17 (eleven cells).
        if (maxTextureUnits <= 8) {
            texUnits[0] = 2;
            texUnits[1] = 3;
            texUnits[2] = 4;
            texUnits[3] = 5;
            texUnits[4] = 6;
            texUnits[5] = 7;
        } else {
            texUnits[0] = 7;
            texUnits[1] = 8;
            texUnits[2] = 9;
            texUnits[3] = 10;
            texUnits[4] = 11;
            texUnits[5] = 12;
            texUnits[6] = 13;
            texUnits[7] = 14;
            texUnits[8] = 15;
            texUnits[9] = 16;
            texUnits[10] = 17;
        }
    }

    /**
     * Rebinds each captured texture to its cell's unit, e.g. after setOperations may have
     * changed bindings. Null bitmaps are skipped without advancing j.
     */
    private void bindTextures() {
        int j = 0;
        synchronized (bitmaps) {
            for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
                if (bitmap != null) {
                    // saveFrame appends one bitmap per captured cell starting from cell 0, so j
                    // here matches that cell's index in texUnits and texIds.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texUnits[j]);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texIds[j]);
                    j++;
                }
            }
        }
    }

    /**
     * Recycles and forgets every captured cell bitmap under the list lock. The ids in texIds are
     * left in place, and saveFrame replaces each one on the next capture of that cell.
     */
    private void recycleBitmaps() {
        synchronized (bitmaps) {
            for (Bitmap bitmap : (List<Bitmap>) bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * Progress label; for example, curIndex 0 with four cells gives " 1/4".
     */
    public String getCurIndexLabel() {
        return " " + (curIndex + 1) + "/" + layout.getPathCount();
    }

    public void resetIndex() {
        curIndex = 0;
    }

    /**
     * Handles one pending capture. Before the last cell it grabs only the current cell's area,
     * uploads it to that cell's texture unit and reports null. On the last cell it grabs the full
     * view and hands it to the listener. With three cells, the captures at curIndex 0 and 1 store
     * textures and the third returns the composite. curIndex then stays on the last cell until
     * resetIndex or a new layout.
     */
    @Override
    protected void saveFrame() {
        Bitmap bitmap;
        if (capturing) {
            if (curIndex != layout.getPathCount() - 1) {
                RectF rect = layout.getBounds(curIndex);
                // Bounds are fractions of the view; for example, left 0.5 on a 1080-wide view
                // gives x 540.
                bitmap = captureBitmap((int) (rect.left * viewWidth), (int) (rect.top * viewHeight),
                        (int) (rect.right * viewWidth), (int) (rect.bottom * viewHeight));
                // Any earlier texture for this cell is deleted before the new one takes its slot,
                // so retaking a cell doesn't leave the old texture allocated.
                if (texIds[curIndex] != 0) {
                    GLES20.glDeleteTextures(1, texIds, curIndex);
                }
                texIds[curIndex] = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + texUnits[curIndex], bitmap);
                synchronized (bitmaps) {
                    // Kept so bindTextures can rebind it after setOperation and recycleBitmaps can
                    // free it.
                    bitmaps.add(bitmap);
                }

                this.capturing = false;
                // null tells the listener that a cell was stored and no finished image exists yet.
                listener.onBitmapReady(null);
                curIndex++;
            } else {
                bitmap = captureBitmap(0, 0, getWidth(), getHeight());
                this.capturing = false;
                this.listener.onBitmapReady(bitmap);
                // The composite has been captured, so the per-cell bitmaps are freed.
                recycleBitmaps();
            }
        }
    }

    /**
     * Fits the preview crop to the aspect ratio of cell layoutIndex, treating the bounds' right
     * and bottom as width and height fractions. It keeps the full preview along one axis, shrinks
     * the other and centres the window. For example, a 500x1000 cell with a 1080x1440 preview has
     * ratio 2 against 1.33, so width becomes 500*1440/1000 = 720, giving scaleX 0.667, scaleY 1,
     * offsetX 0.167 and offsetY 0. An out-of-range index leaves the previous values.
     */
    @Override
    protected void updateScale() {
        if (layoutIndex >= layout.getPathCount()) return;
        RectF rectF = layout.getBounds(layoutIndex);
        float contentWidth = viewWidth * rectF.right;
        float contentHeight = viewHeight * rectF.bottom;
        float height;
        float width;

        // crop the preview to the aspect ratio of the current cell
        if (contentHeight >= contentWidth) {
            height = previewHeight;
            width = previewWidth;
            // A cell proportionally taller than the preview keeps the full preview height and
            // narrows the width.
            if (contentHeight / contentWidth >= height / width) {
                width = contentWidth * height / contentHeight;
            } else {
                height = contentHeight * width / contentWidth;
            }
        } else {
            width = previewWidth;
            height = previewHeight;
            // For a wide cell such as 1000x500 against a 1440x1080 preview, 2 >= 1.33, so height
            // shrinks to 500*1440/1000 = 720 and scaleY becomes 0.667.
            if (!(contentWidth / contentHeight >= width / height)) {
                width = contentWidth * height / contentHeight;
            } else {
                height = contentHeight * width / contentWidth;
            }
        }

        scaleX = width / previewWidth;
        scaleY = height / previewHeight;
        // The offsets centre the crop: a scale of 0.667 leaves 0.333, split as 0.167 on each side.
        offsetX = (1f - scaleX) / 2f;
        offsetY = (1f - scaleY) / 2f;
    }

    /**
     * Draws the background over the whole view. Then, for each cell, it sets a viewport over the
     * cell's bounds, draws the cropped camera with that cell's texture unit and split value, and
     * draws the rounded mask over it.
     */
    @Override
    public void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Latches the newest camera frame before any cell samples it.
        surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        backgroundOverlay.draw();
        for (int i = 0; i < layout.getPathCount(); i++) {
            RectF rectF = layout.getBounds(i);
            // updateScale reads layoutIndex instead of taking an argument, so it has to be set
            // first.
            layoutIndex = i;
            updateScale();
            cameraOverlay.setOffsetX(offsetX);
            cameraOverlay.setOffsetY(offsetY);
            cameraOverlay.setTextureWidth(scaleX);
            cameraOverlay.setTextureHeight(scaleY);
            // The split value is zero for the cell being captured, negative for cells already
            // taken and positive for later ones. For example, with curIndex 2, cell 0 gets -2 and
            // cell 3 gets 1.
            cameraOverlay.setSplitMode(i - curIndex);
            cameraOverlay.setSplitTexture(texUnits[i]);
            float newWidth = rectF.right * viewWidth;
            float newHeight = rectF.bottom * viewHeight;

            GLES20.glViewport((int) (rectF.left * viewWidth), (int) (rectF.top * viewHeight),
                    (int) newWidth, (int) newHeight);
            cameraOverlay.draw();

            // A 600x300 cell gives a mask size of (0.5, 1), and a 300x600 cell gives (1, 0.5).
            if (newWidth > newHeight) {
                maskOverlay.setMaskSize(newHeight / newWidth, 1f);
            } else {
                maskOverlay.setMaskSize(1f, newWidth / newHeight);
            }
            // The radius is stored relative to view width, so it grows in cell terms for narrower
            // cells: 0.02 on a cell half the view's width becomes 0.04.
            maskOverlay.setRadius(borderRadius * viewWidth / newWidth);
            maskOverlay.draw();
        }
    }

    /**
     * Acts only once the surface has created the overlays. A plain color is applied at once, a
     * pattern is swapped in on the GL thread, and any other high byte is ignored.
     */
    public void setBackground(int color) {
        if (this.backgroundOverlay != null) {
            // the high byte selects a plain color (0) or a pattern index (1)
            int type = (color >> 24) & 255;
            if (type == 0) {
                backgroundOverlay.setColor(color);
                maskOverlay.setColor(color);
                requestRender();
            } else if (type == 1) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The low 24 bits index operations, so 0x01000003 picks entry 3, and the
                        // mask gets the same pattern as the background.
                        backgroundOverlay.setOperations(new IOperation[]{(IOperation) operations.get(color & 16777215)});
                        maskOverlay.setOperations(new IOperation[]{(IOperation) operations.get(color & 16777215)});
                        requestRender();
                    }
                });
            }
        }
    }

    public void setBorderRadius(float radius) {
        this.borderRadius = radius;
    }

    /**
     * operations[1] must be the ILayout. A different layout frees the captures, restarts at cell 0
     * and reapplies the border width on the calling thread. The overlay update, crop and texture
     * rebinding then run on the GL thread. A null array skips the layout step but is still passed
     * to the overlay.
     */
    @Override
    public void setOperation(IOperation[] operations) {
        if (operations != null && layout != operations[1]) {
            recycleBitmaps();
            curIndex = 0;
            layout = (ILayout) operations[1];
            updateBorderWidth();
        }
        if (cameraOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    cameraOverlay.setOperations(operations);
                    updateScale();
                    bindTextures();
                }
            });
        }
    }

    /**
     * Frees the captured cell bitmaps before the base teardown runs.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Utils.logWarning("CameraGLSV", "surfaceDestroyed Start");
        recycleBitmaps();
        super.surfaceDestroyed(surfaceHolder);
        Utils.logWarning("CameraGLSV", "surfaceDestroyed End");
    }

    /**
     * Copies the border width preference (0.02 if unset) into the layout's stroke ratio and resets
     * the layout, so layout must already be set.
     */
    public void updateBorderWidth() {
        float width = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        layout.setStrokeRatio(width);
        layout.reset();
    }
}
