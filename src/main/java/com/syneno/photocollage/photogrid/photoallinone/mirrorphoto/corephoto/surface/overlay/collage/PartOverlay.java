/*
 * Defines a collage cell that holds an image path, a fill color and an index, with translation
 * turned off. applyFitMode scales the image to cover the view with 10 extra pixels on the covering
 * side, keeping the aspect ratio. It writes the covered size back into imageWidth and imageHeight.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class PartOverlay extends OpenGLOverlay {
	
	private int color=0xff888888;
	private int index;
	
	public PartOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
		super(imagePath, viewWidth, viewHeight, textureUnit);
		translateEnabled=false;
	}
	
	public void setColor(int color){
		this.color=color;
	}
	
	@Override
	public void applyFitMode(){
		float r0=viewHeight/viewWidth;
		float r1=imageHeight/imageWidth;
		float n0;
		float p0;
		if(viewWidth<=viewHeight){
			if(r0>=r1){
				n0=10+viewHeight;
				p0=imageWidth*n0/imageHeight;
			}else{
				p0=10+viewWidth;
				n0=imageHeight*p0/imageWidth;
			}
		}else{
			if(viewWidth/viewHeight>=imageWidth/imageHeight){
				p0=10+viewWidth;
				n0=imageHeight*p0/imageWidth;
			}else{
				n0=10+viewHeight;
				p0=imageWidth*n0/imageHeight;
			}
		}
		scaleX=p0/viewWidth;
		scaleY=n0/viewHeight;
		imageHeight=n0;
		imageWidth=p0;
	}
	
	@Override
	public String getImagePath(){
		return imagePath;
	}
	
	public int getColor(){
		return color;
	}
	
	public int getIndex(){
		return index;
	}
	
	/**
	 * An empty path still counts as having an image; only null does not.
	 */
	public boolean hasImage(){
		return imagePath!=null;
	}
	
	public void finishLoading(){
		// Lays the cell out afresh, as on its first layout.
		firstLayout=true;
		super.layout();
	}
	
	@Override
	public void setImagePath(String path){
		imagePath=path;
	}
	
	public void setIndex(int index){
		this.index=index;
	}

}
