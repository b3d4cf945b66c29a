/*
 * Packs the bitmaps of several overlays into one shared GL texture, then draws, hit-tests and
 * releases them as a group. resize must run first, because it creates the texture and stores the
 * view size that placements and hit tests use. placeRect fills the texture in rows from left to
 * right. When the texture is full, layoutOverlays restarts from the top-left and uploads each
 * overlay again. The order of the list is the draw order.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverlayManager {
    protected int width;
    protected int height;
    protected Context context;
    protected int textureId;
    protected int textureWidth;
    protected int textureHeight;
    protected int cursorX;
    protected int cursorY;
    protected int pixelFormat;
    protected int textureUnit;
    /**
     * Height of the tallest rect in the current row; the next row starts this far below cursorY.
     */
    protected int rowHeight;
    protected List overlays;

    public OverlayManager(int unit, Context context1) {
        textureUnit = unit;
        context = context1;
        overlays = new ArrayList();
    }

    // Packs the rect into the shared texture row by row, starting a new row when the current one is full.
    protected boolean placeRect(Rect r) {
        int newCursorY;
        int newRowHeight;
        int w = r.width();
        int h = r.height();
        int newCursorX;
        // For example, with a texture 1024 wide and cursorX at 900, a rect with w 100 stays in
        // this row, while one with w 200 starts a new row at x 0.
        if (textureWidth - cursorX >= w) {
            newCursorX = cursorX;
            newCursorY = cursorY;
            newRowHeight = rowHeight;
        } else if (textureWidth - 0 >= w) {
            newCursorX = 0;
            newCursorY = cursorY + rowHeight;
            newRowHeight = h;
        } else {
            return false;
        }
        // Either branch must also fit vertically; on false, no cursor state changes.
        if (textureHeight - newCursorY >= h) {
            r.left = newCursorX;
            r.top = newCursorY;
            cursorX = newCursorX + w;
            cursorY = newCursorY;
            rowHeight = newRowHeight;
            if (h <= rowHeight) {
                return true;
            }
            rowHeight = h;
            return true;
        }
        return false;
    }

    public void recycleOverlays() {
        Iterator iterator = overlays.iterator();
        while (iterator.hasNext()) {
            ((OpenGLOverlay) iterator.next()).release();
        }
    }

    /**
     * Measures each overlay again, which rebuilds its bitmap, and uploads it again; an overlay
     * that no longer fits stays in the list but is not uploaded.
     */
    public void layoutOverlays() {
        cursorX = 0;
        cursorY = 0;
        rowHeight = 0;
        Iterator iterator = overlays.iterator();
        while (iterator.hasNext()) {
            SubOverlay o = (SubOverlay) iterator.next();
            Rect r = o.measureBounds();
            if (r != null) {
                o.setViewHeight(height);
                o.setViewWidth(width);
                if (placeRect(r)) {
                    o.loadTexture(textureId, r.left, r.top);
                }
            }
        }
    }

    public void drawOverlays() {
        Iterator iterator = overlays.iterator();
        while (iterator.hasNext()) {
            ((Overlay) iterator.next()).draw();
        }
    }

    public Overlay findOverlayAt(MultiTouchController.PointInfo pi) {
        if (overlays == null) {
            return null;
        }
        // Walks backwards so the overlay drawn last wins; the touch point is shifted so the view
        // centre is the origin.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay or = (Overlay) overlays.get(i);
            if (or.containsPoint((pi.getX() - width / 2), (pi.getY() - height / 2))) {
                return or;
            }
        }
        return null;
    }

    /**
     * Uses a square of half the maximum side unless the view is larger; with max 4096, a 1080x1920
     * view gets 2048 and a 1080x2400 view gets 4096.
     */
    public void resize(int w, int h, int max) {
        textureWidth = max / 2;
        textureHeight = textureWidth;
        if (textureWidth < w || textureWidth < h) {
            textureHeight = max;
            textureWidth = max;
        }
        width = w;
        height = h;
        // The old texture is deleted before a new empty one is made; the overlay list is kept.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        // unit is an offset from the first texture unit.
        GLES20.glActiveTexture(textureUnit + GLES20.GL_TEXTURE0);
        textureId = OpenGLUtils.createEmptyTexture(textureWidth, textureHeight, pixelFormat);
        cursorY = 0;
        cursorX = 0;
    }

    public void placeTextOverlay(TextOverlay txtOverlay) {
        Rect r = txtOverlay.measureBounds();
        if (r != null) {
            if (placeRect(r)) {
                txtOverlay.loadTexture(textureId, r.left, r.top);
            } else {
                // Only overlays already in the list are packed again; the given overlay is not
                // uploaded by this call.
                layoutOverlays();
            }
        }
    }

    public void removeOverlay(Overlay o) {
        this.overlays.remove(o);
    }
}
