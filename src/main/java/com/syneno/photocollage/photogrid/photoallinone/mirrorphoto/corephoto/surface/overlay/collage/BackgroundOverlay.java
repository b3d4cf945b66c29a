/*
 * Fills the overlay with either one flat color or its bound texture, and a float flag chosen per
 * draw tells the shader which one to use. setColor unpacks an ARGB int into three channel floats
 * and selects color mode. setOperations selects pattern mode. bindUniforms sends the flag, texture
 * unit 0 and the color on every bind, after the superclass uniforms.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BackgroundOverlay extends OpenGLOverlay {
	
	/**
	 * A flag above 0.5 picks the pattern, and fract of the coordinate times 4.0 repeats the
	 * texture four times along each axis.
	 */
	protected static String backgroundShader="precision mediump float;\n"+
	        " varying vec2 textureCoordinate;\n"+
			" uniform float isPatternF;\n" +
			" uniform vec3 color;\n" +
	        " uniform sampler2D inputImageTexture;\n"+
	        " void main() { \n " +
			" if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n}\n" ;
	
	protected float red;
	protected float green;
	protected float blue;
	protected float patternFlag;
	
	public BackgroundOverlay() {
		super("", -1, 0, 0);
		rotateEnabled=false;
		translateEnabled=false;
		scaleEnabled=false;
		setColor(0xff888888);
		patternFlag=0;
	}
	
	/**
	 * Alpha is dropped. Dividing by 256 makes 0xff map to 255/256, about 0.996, and the default
	 * 0xff888888 gives 136/256 = 0.53125 per channel.
	 */
	public void setColor(int color){
		blue=color&0xff;
		green=(color>>8)&0xff;
		red=(color>>16)&0xff;
		red/=256;
		green/=256;
		blue/=256;
		patternFlag=0;
	}
	
	@Override
	protected String getShaderSource() {
		return backgroundShader;
	}
	
	@Override
	protected void bindUniforms(){
		super.bindUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "isPatternF"), patternFlag);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
		GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "color"), red, green, blue);
	}
	
	/**
	 * Calls to setColor and setOperations override each other's mode, so whichever runs last
	 * decides what is drawn.
	 */
	@Override
	public void setOperations(IOperation[] op) {
		super.setOperations(op);
		patternFlag=1;
	}

	@Override
	public void loadContent() {}

	@Override
	public void onRelease() {}
	
}
