/*
 * Draws one photo through the current mirror operation and lets the user pan the part each tile
 * shows. setOperation, onSurfaceChanged and addImageOverlays set layoutDirty. drawScene then calls
 * updateLayout, which fits the photo to fill one tile, derives a crop scale and offset, and hands
 * these to mainOverlay before drawing it. A touch that hits no text or sticker selects
 * backgroundOverlay4, and transformOverlay turns that drag into a new clamped offset.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.controller.MultiTouchController;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.mirrorphoto.surface.overlay.MirrorOverlay;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {
    /**
     * Do-nothing overlay that stands for the photo during a drag; transformOverlay recognises it
     * by identity.
     */
    private OpenGLOverlay backgroundOverlay4 = new OpenGLOverlay("",0,0, 1) {
        @Override
        public void release() {

        }

        @Override
        public void initBuffers() {

        }

        @Override
        public void draw() {

        }
    };
    /**
     * Offsets are the crop origin as image fractions in 0..max. Scale is the fraction of the photo
     * one tile shows, at most 1, so max = 1 - scale.
     */
    private float offsetX,offsetY, maxOffsetX,maxOffsetY, scaleX,scaleY, tileCountX,tileCountY;
    /**
     * updateLayout clears this only after a full recomputation, which also recentres the crop and
     * drops any pan.
     */
    private boolean layoutDirty;
    private IMirror mirror;
    protected float overlayWidth,overlayHeight;
    /**
     * Offsets at touch down; a drag's total displacement is added to these.
     */
    private float touchStartOffsetX,touchStartOffsetY;

    public MirrorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Keeps each offset in 0..max so the crop stays inside the photo.
     */
    private void clampOffsets(){
        if(offsetX > maxOffsetX)
            offsetX = maxOffsetX;
        if(offsetX < 0)
            offsetX = 0;
        if(offsetY > maxOffsetY)
            offsetY = maxOffsetY;
        if(offsetY < 0)
            offsetY = 0;
    }

    /**
     * Recomputes the crop only while layoutDirty is set. Example: a 1000x500 view with LRMirror (1
     * row, 2 columns) gives 500x500 tiles. An 800x400 image takes the first branch:
     * factorHeight=500, factorWidth=1000, scaleX=0.5, scaleY=1. The offsets then start at (0.25,
     * 0), with max (0.5, 0).
     */
    private void updateLayout(){
        if(layoutDirty){
            overlayHeight = mainOverlay.getImageHeight();
            overlayWidth = mainOverlay.getImageWidth();

            // Returning here leaves layoutDirty set, so the next frame tries again.
            if(overlayWidth == 0 || overlayHeight == 0)
                return;

            // mirrorType acts as the row count and regionCount as the column count; DUMirror gives
            // 2 rows by 1 column. mirror must already be set by setOperation when this runs.
            tileCountY = mirror.getMirrorType();
            tileCountX = mirror.getRegionCount();
            float containerWidth = viewWidth / tileCountX;
            float containerHeight = viewHeight / tileCountY;
            float factorWidth,factorHeight;
            // Scales the photo until it covers the tile on both axes. Else-branch example: a
            // 500x500 tile and a 400x800 photo give factorHeight=1000, scaleX=1, scaleY=0.5 and
            // offsets (0, 0.25).
            if(containerHeight / containerWidth >= overlayHeight / overlayWidth){
                factorHeight = containerHeight;
                factorWidth = containerHeight * overlayWidth / overlayHeight;
            } else {
                factorWidth = containerWidth;
                factorHeight = containerWidth * overlayHeight / overlayWidth;
            }
            scaleX = containerWidth / factorWidth;
            scaleY = containerHeight / factorHeight;
            offsetX = (1 - scaleX) / 2;
            offsetY = (1 - scaleY) / 2;
            maxOffsetX = 1 - scaleX;
            maxOffsetY = 1 - scaleY;
            clampOffsets();

            layoutDirty = false;
            Utils.logWarning("MirrorGLSV", "sX: " + offsetX + " sY:" + offsetY
                    + " fW:" + scaleX + " fH:" + scaleY);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Tile sizes come from viewWidth and viewHeight, so a size change must refit the crop.
        layoutDirty = true;
        super.onSurfaceChanged(gl10, width, height);
    }

    @Override
    public void setOperation(IOperation[] ops) {
        for (IOperation op : ops) {
            // Takes the first IMirror that is not the current instance; passing the same one again
            // keeps the crop and pan.
            if (op instanceof IMirror && (mirror == null || mirror != op)) {
        	layoutDirty = true;
        	mirror = (IMirror)op;
        	break;
            }
        }
        super.setOperation(ops);
    }

    @Override
    protected void drawScene() {
        // Set the background frame color
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if(mainOverlay != null){
            updateLayout();
            mainOverlay.setOffsetX(offsetX);
        	mainOverlay.setOffsetY(offsetY);
        	// Crop size times tile count: with 2 columns and scaleX 0.5 the width is 1.0, so a
        	// coordinate folded into 0..0.5 spans exactly one crop width.
        	mainOverlay.setTextureHeight(scaleY * tileCountY);
        	mainOverlay.setTextureWidth(scaleX * tileCountX);
            mainOverlay.draw();
        }
    }
    
	@Override
	public void addImageOverlays(final File[] imageFiles){
	    // Runs on the GL thread, where overlays and mainOverlay are also read while drawing.
	    queueEvent(new Runnable(){
            @Override
            public void run() {
                for (int i = 0; i < imageFiles.length; i++) {
                    // A null entry ends the list. The files added before it are still used.
                    if (imageFiles[i] == null)
                        break;
                    Overlay overlay = new MirrorOverlay(imageFiles[i]
                            .getAbsolutePath(), (int) viewWidth, (int) viewHeight, i);
                    overlays.add(overlay);
                }
                if (overlays.isEmpty())
                    return;
                // drawScene draws only this first overlay; layoutDirty makes the next frame fit
                // the crop to it.
                mainOverlay = (OpenGLOverlay) overlays.get(0);
                layoutDirty = true;
            }
        });
	}

	@Override
	public Overlay findOverlayAt(MultiTouchController.PointInfo touchPoint){
		// Text overlays are checked before stickers, and both before the photo.
		Overlay result = textManager.findOverlayAt(touchPoint);
		if(result == null && stickerManager != null)
			result = stickerManager.findOverlayAt(touchPoint);

        if(result == null) {
            // The snapshot is needed because transformOverlay adds the drag's total offset to the
            // start, not to the live value.
            touchStartOffsetX = offsetX;
            touchStartOffsetY = offsetY;
            result = backgroundOverlay4;
        }
		if (result != selectedOverlay) {
            selectedOverlay = result;
            listener.onOverlayAdded(result);
            requestRender();
        }
		return result;
	}

    @Override
    public boolean transformObject(Object obj, MultiTouchController.PositionAndScale positionAndScale,
                               MultiTouchController.PointInfo touchPoint) {
        return transformOverlay((Overlay) obj, positionAndScale, touchPoint);
    }

	@Override
	public boolean transformOverlay(Overlay overlay, MultiTouchController.PositionAndScale positionAndScale,
									MultiTouchController.PointInfo touchPoint) {
        if(overlay == backgroundOverlay4)
        {
           float dx = positionAndScale.getXOff();
           float dy = positionAndScale.getYOff();

           // Pixels become image fractions by dividing by the view size. Example: width 1000,
           // start 0.25 and a 400 px drag give 0.65, which is clamped to max 0.5.
           offsetX = touchStartOffsetX + dx / viewWidth;
           offsetY = touchStartOffsetY + dy / viewHeight;

           clampOffsets();

            requestRender();
        } else
            super.transformOverlay(overlay,positionAndScale,touchPoint);
        return true;
    }

	@Override
	public boolean isTransformable() {
        return false;
	}

}
