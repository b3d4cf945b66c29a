/*
 * Shows one image, decoded from a file and sampled to the view size, on the overlay's texture unit
 * using fit-outside layout. setBitmap can swap the image for any bitmap, freeing the previous
 * texture first.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class FiltersOverlay extends OpenGLOverlay {
    private int textureId;

    public FiltersOverlay(String thumbPath, int viewWidth, int viewHeight, int textureUnit) {
        super(thumbPath, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap only frees the old texture; imageWidth and imageHeight keep their last
        // values, so applyFitMode still fits to the old size.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
            textureId = 0;
        }
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            textureId = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
            // The bitmap is recycled once loadTexture has used it, so a caller must not touch it
            // after passing it in.
            bitmap.recycle();
        }
        applyFitMode();
        layout();
    }

    @Override
    public void loadContent() {
        Bitmap bmp = null;
        // An empty path sends null to setBitmap, which clears the texture.
        if (!"".equals(imagePath)) {
            bmp = AppUtils.decodeSampledFile(imagePath, (int) viewWidth, (int) viewHeight);
        }
        setBitmap(bmp);
    }
}
