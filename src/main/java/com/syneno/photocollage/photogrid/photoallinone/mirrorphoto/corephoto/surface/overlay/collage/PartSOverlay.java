/*
 * Defines a collage cell drawn as a plain overlay with translation turned off. It stores a fill
 * color and an index for callers. loadContent decodes the image from a file or a bundled asset and
 * replaces the texture. It then always calls applyFitMode and layout, so they run with the current
 * image size even when nothing was loaded.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartSOverlay extends OpenGLOverlay {
	
	private int color=0xff888888;
	private int index;
	
	public PartSOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
		super(imagePath, 0, viewWidth, viewHeight, textureUnit,1);
		translateEnabled=false;
	}
	
	public void setColor(int color){
		this.color=color;
	}
	
	public void setIndex(int index){
		this.index=index;
	}
	
	@Override
	public void loadContent() {
		// A null or empty path skips decoding entirely, but fitting and layout below still run.
		if(imagePath!=null && !"".equals(imagePath)){
			Bitmap bitmap = null;
			// 0: image file, 1: bundled asset
			switch (imageSource) {
				case 0:
					// The request bounds the decode at half the view, so a 1080x1920 view asks for
					// 540x960. The size actually returned is read from the bitmap below.
					bitmap=AppUtils.decodeSampledFile(imagePath,(int)viewWidth/2,(int)viewHeight/2);
					break;
				case 1:
					bitmap=AppUtils.getInstance().loadDefaultAssetBitmap(imagePath);
					break;
				default:
					break;
			}
			// A null bitmap leaves the old image size and texture in place; applyFitMode and
			// layout still run.
			if(bitmap != null) {
				imageWidth=bitmap.getWidth();
				imageHeight=bitmap.getHeight();
				deleteImageTexture();
				imageTextureId = OpenGLUtils.loadTexture(textureUnit+ GLES20.GL_TEXTURE0, bitmap);
				bitmap.recycle();
			}
		}
		applyFitMode();
		layout();
	}
	
	public int getColor(){
		return color;
	}
	
	public int getIndex(){
		return index;
	}
	
	/**
	 * An empty path counts as having an image; only null does not.
	 */
	public boolean hasImage(){
		return imagePath!=null;
	}

}
