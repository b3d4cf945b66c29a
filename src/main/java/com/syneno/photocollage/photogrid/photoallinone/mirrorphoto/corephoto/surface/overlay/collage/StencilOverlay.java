/*
 * Draws a mask bitmap as a texture and keeps only the fragments whose alpha is close to or above a
 * threshold. The shared color processing runs before that test. setMask only stores the bitmap,
 * and loadContent uploads it. setViewSize keeps the image size equal to the view, so the mask
 * spans the whole view.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class StencilOverlay extends OpenGLOverlay {
	
	/**
	 * The texture coordinate is mapped into the sub-rectangle that starts at (sX, sY) and has size
	 * fW by fH. A fragment is kept when iValue - alpha < 0.00195. With threshold 0.5, alpha 0.499
	 * is kept (difference 0.001) and alpha 0.49 is discarded (difference 0.01).
	 */
	public static String shaderSource="precision mediump float;\n"+
            " varying vec2 textureCoordinate;\n"+
           " uniform sampler2D inputImageTexture;\n"+
            " uniform float iValue;\n"+
           OpenGLESConstants.UNIFORM_DECLARATIONS+
           OpenGLESConstants.VARIABLE_DECLARATIONS+
           "void main() { \n" +
    		    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"+
    		    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"+
               " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"+
               " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
           OpenGLESConstants.COLOR_PROCESSING+
           " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n}\n" ;
	private Bitmap mask;
	/**
	 * It defaults to 0, and since alpha is never negative, every fragment is kept until a
	 * threshold is set.
	 */
	private float threshold;

	public StencilOverlay(int unit) {
		super("", 0, 0, unit);
	}
	
	/**
	 * The mask is only uploaded on the next loadContent; a null mask uploads nothing.
	 */
	public void setMask(Bitmap mask){
		this.mask=mask;
	}
	
	@Override
	public void loadContent(){
		// With a null mask nothing is deleted, so whatever texture was loaded earlier stays bound.
		if(mask!=null){
			deleteImageTexture();
			imageTextureId = OpenGLUtils.loadTexture(textureUnit+ GLES20.GL_TEXTURE0, mask);
		}
	}

	public void setThreshold(float threshold){
		this.threshold=threshold;
	}
	
	@Override
	protected String getShaderSource() {
		return shaderSource;
	}
	
	@Override
	protected void bindUniforms(){
		super.bindUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iValue"), threshold);
	}
	
	@Override
	public void setViewSize(int w, int h){
		imageWidth=viewWidth=(float)w;
		imageHeight=viewHeight=(float)h;
	}
	
}
