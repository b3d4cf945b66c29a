/*
 * Loads a sticker image from the network or from assets in measureBounds, which the manager calls
 * before placing it. The sticker is drawn with a shader that reads only its own sub-rectangle of
 * the shared texture, and fully transparent texels are replaced by the background colour.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.sticker;

import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

public class StickerOverlay extends SubOverlay {
	/**
	 * Maps the quad's coordinates from 0 to 1 into the sticker's sub-rectangle through sX, sY, fW
	 * and fH; only texels with alpha exactly 0 take the background colour, so half-transparent
	 * edges keep their own colour.
	 */
	public static String fragmentShader =
			"precision mediump float;\n" +
					" varying vec2 textureCoordinate;\n" +
					" uniform sampler2D inputImageTexture;\n" +
					" uniform vec4 bgColor;\n" +
					OpenGLESConstants.SHADER_HEADER +
					OpenGLESConstants.SHADER_UNIFORMS +
					"void main() { \n" +
					"\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
					"\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
					" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
					" alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
					" if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n" +
					" gl_FragColor= vec4(texel, alpha); \n" +
					"}\n";
	public StickerOverlay(String url, int width, int height, int unit, int maxTextureWidth, int maxTextureHeight) {
		super(url, width, height, unit, maxTextureWidth, maxTextureHeight);
	}
	@Override
	public void loadTexture(int textureId, int cursorX, int cursorY) {
		super.loadTexture(textureId, cursorX, cursorY);
		scaleX = 2.0f;
		scaleY = 2.0f;
	}
	@Override
	protected String getShaderSource() {
		return fragmentShader;
	}
	@Override
	public Rect measureBounds() {
		if (imagePath != null && !imagePath.equals("")) {
			// Any path containing http is fetched synchronously with a 240x240 target size; every
			// other path is read as an asset.
			if (imagePath.contains("http"))
				bitmap = ImageLoader.getInstance().loadImageSync(imagePath, new ImageSize(240, 240));
			else {
				Utils.trackEvent("TestFunction", "StickerOverlay - " + imagePath);
				bitmap = AppUtils.getInstance().loadDefaultAssetBitmap(imagePath);
			}
		} else {
			return null;
		}

		if (bitmap != null) {
			// The rect starts at the origin; placeRect moves it to its spot in the texture.
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		return null;
	}
}
