package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

/**
 * Draws an opaque red frame: fragments within w (horizontal) or h (vertical) of the quad edge are
 * kept, the rest discarded.
 */
public class BorderOverlay extends OpenGLOverlay {
	
	protected static String borderShader="precision mediump float;\n"+
	        " varying vec2 textureCoordinate;\n"+
			" uniform float w;\n" +
			" uniform float h;\n" +
	        " void main() { \n " +
		    " float ds=abs(textureCoordinate.s-0.5);\n" +
	        "  float dt=abs(textureCoordinate.t-0.5);\n" +
	        "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}}\n" ;
	private float borderWidth;
	private float borderHeight;
	
	public BorderOverlay() {
		super("", -1, 0, 0);
	}
	
	/**
	 * Converts a border size into texture-coordinate fractions of the scaled image; e.g. ratio 10
	 * on a 200px image at flip 1 gives 0.05 per side. Zero width or flip divides by zero.
	 */
	public void setBorderSize(float ratio){
		borderWidth=ratio/(imageWidth*flipX);
		borderHeight=ratio/(imageHeight*flipY);
	}
	
	@Override
	protected String getShaderSource() {
		return borderShader;
	}
	
	@Override
	protected void bindUniforms(){
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "w"), borderWidth);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "h"), borderHeight);
	}

	@Override
	public void loadContent() {}

	@Override
	public void onRelease() {}

}
