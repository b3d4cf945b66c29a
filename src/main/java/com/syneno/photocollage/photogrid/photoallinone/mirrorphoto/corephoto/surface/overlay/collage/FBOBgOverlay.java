/*
 * Draws a solid red frame into a framebuffer overlay, using the border shader shared with
 * BorderOverlay, and discards every fragment inside the frame. setBorderSize divides by the image
 * size and flip factors, so those must be set before it is called.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.FBOOverlay;

public class FBOBgOverlay extends FBOOverlay {
	
	private float width;
	private float height;
	
	public FBOBgOverlay() {
		super("", -1, 0, 0, 0, 0);
	}
	
	public void setBorderSize(float ratio){
		width=ratio/(imageWidth*flipX);
		height=ratio/(imageHeight*flipY);
	}
	
	@Override
	protected String getShaderSource() {
		return BorderOverlay.borderShader;
	}
	
	@Override
	protected void bindUniforms(){
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "w"), width);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "h"), height);
	}

	@Override
	public void loadContent() {}

	@Override
	public void onRelease() {}

}
