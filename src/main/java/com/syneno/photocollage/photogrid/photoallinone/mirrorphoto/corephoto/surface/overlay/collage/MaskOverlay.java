/*
 * Adds a rounded-corner cut to the background fill. Within each corner region, the shader keeps
 * only the fragments that lie outside a quarter-ellipse and discards all others, so the kept
 * pixels fill the corners beyond a rounded frame. The fill still comes from the inherited flat
 * color or pattern. Here the pattern repeats twice per axis. w and h stretch the radius along each
 * axis.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {
	
	private float maskWidth;
	private float maskHeight;
	private float radius;

	public MaskOverlay() {}
	
	public void setMaskSize(float maskWidth,float maskHeight){
		this.maskWidth=maskWidth;
		this.maskHeight=maskHeight;
	}
	
	public void setRadius(float radius){
		this.radius=radius;
	}
	
	
	@Override
	protected void bindUniforms(){
		super.bindUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "w"), maskWidth);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "h"), maskHeight);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "radius"), radius);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
	}

	@Override
	protected String getShaderSource() {
		// Example with radius 0.5 and w = h = 0.1: the corner region is the strip within 0.05 of
		// both edges, and the arc centre is (0.05, 0.05). Point (0, 0) gives length(-0.5, -0.5) ≈
		// 0.707 > 0.5 and is drawn. Point (0.05, 0.0) gives exactly 0.5 and is discarded.
		return
		"precision mediump float;\n"+
	    " varying vec2 textureCoordinate;\n"+
		" uniform sampler2D inputImageTexture;\n" +
		" uniform vec3 color;\n" +
		" uniform float isPatternF;\n" +
		" uniform float w;\n" +
		" uniform float h;\n" +
		" uniform float radius;\n" +
	    " void main() { \n" +
	    " float s=textureCoordinate.s; \n"+
	    " float t=textureCoordinate.t; \n"+
	    " float alpha=0.0; "+
        "  if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n"+
        "   float cx, cy;\n"+   
        "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n"+
        "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n"+
        "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n"+
        " }\n"+
		" vec3 texel=color;\n"+
		" if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n"+
        "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n}\n" ;
	}

}
