/*
 * Places a photo tile in a framebuffer overlay with a one-time random scatter: a small rotation,
 * an offset, and a size of about a third of the view width. loadContent loads the image from a
 * file or a bundled asset and swaps the texture. It then calls applyFitMode and layout, even when
 * no image was loaded.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartFOverlay extends FBOOverlay {
	
	public PartFOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
		super(imagePath, 0, viewWidth, viewHeight, textureUnit, 2);
	}
	
	private boolean initialized;
	@Override
	protected void randomizeLayout(){
		if(!initialized){
			scaleX=imageWidth/viewWidth;
			scaleY=imageHeight/viewWidth;
			flipX=flipY=(viewWidth/3)/imageWidth;
			rotation=((float)(Math.random()*0.25-0.125));
			translateX=((float)((Math.random()*1.6-0.8)*viewWidth/2));
			translateY=((float)((Math.random()*1.6-0.8)*viewHeight/2));
			initialized=true;
		} 
	}

	@Override
	public void loadContent() {
		if(imagePath!=null && !"".equals(imagePath)){
			Bitmap bitmap = null;
			// 0: image file, 1: bundled asset
			switch (imageSource) {
			case 0:
				// Decoding asks for half the view size as a bound, so the real size is read back
				// from the bitmap afterwards.
				bitmap=AppUtils.decodeSampledFile(imagePath, (int)viewWidth/2,(int)viewHeight/2);
				break;
			case 1:
				bitmap=AppUtils.getInstance().loadDefaultAssetBitmap(imagePath);
				break;
			default:
				break;
			}
			if(bitmap != null) {
				imageWidth=bitmap.getWidth();
				imageHeight=bitmap.getHeight();
				// The old texture is deleted before the upload, and the bitmap is recycled right
				// after it, so the bitmap must not be used again.
				deleteImageTexture();
				imageTextureId = OpenGLUtils.loadTexture(textureUnit+ GLES20.GL_TEXTURE0, bitmap);
				bitmap.recycle();
			}
		}
		applyFitMode();
		layout();
	}
}
