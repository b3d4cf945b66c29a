/*
 * Loads the editor's source image and serves it as the first texture of the pipeline, ignoring the
 * input texture. onSetBitmap decodes a bitmap on a worker thread, using a broken-file drawable
 * when needed, and stores it with the image rect under this object's lock before flagging dirty.
 * On the GL thread, the next doOperation uploads that bitmap to imageTexture. On each dirty pass
 * with a known image rect, it draws the image through a rotation-correcting quad into a
 * framebuffer sized to that rect and saves a square preview. The output is that framebuffer once
 * it exists, and the raw image texture before then.
 */
package ly.img.android.sdk.operator.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES20;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;
import ly.img.android.sdk.utils.ThreadUtils;

public class GlLoadOperation extends GlOperation {
  private GlImageTexture imageTexture;
  private GlFrameBufferTexture imageAlphaCorrectedTexture;
  private GlShape rotatedFullDrawShape;
  private GlProgramShapeDraw rotationAndAlphaCorrection;
  /**
   * Rotation angle taken from the load settings on the worker thread. Only 0, 90, 180 and 270
   * select new vertex data in doOperation; any other value keeps the previous data.
   */
  private int exifCorrectionFix = 0;

  /**
   * These two flags hand a decoded bitmap from the worker to the GL thread, and both are written
   * only inside blocks synchronized on this object.
   */
  private boolean imageLoaded = false;
  private boolean imageUploaded = false;
  private Bitmap previewBitmap = BitmapFactoryUtils.NOTING_BITMAP;

  /**
   * Set by the worker thread; while it is still null, doOperation skips the framebuffer pass.
   */
  private Rect imageRect = null;

  @Override
  public void bindStateHandler(StateHandler stateHandler) {
  }

  @Override
  protected void glSetup() {
    imageTexture = new GlImageTexture();
    imageTexture.setBehave(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

    rotatedFullDrawShape = new GlShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, false);

    rotationAndAlphaCorrection = new GlProgramShapeDraw();
    // A new setup starts its own framebuffer on the next dirty pass.
    imageAlphaCorrectedTexture = null;
  }

  @SuppressLint("SwitchIntDef")
  @Override
  public GlTexture doOperation(GlTexture inputTexture) {

    // Each decoded bitmap is uploaded once. imageUploaded blocks a second upload until the worker
    // stores a new bitmap, and the local reference is then dropped.
    synchronized (this) {
      if (!imageUploaded && imageLoaded) {
        imageTexture.setBitmap(previewBitmap);
        imageUploaded = true;
        previewBitmap = null;
        // Flagging here makes the dirty check just below run the framebuffer pass within this same
        // call.
        flagAsDirty();
      }
    }

    if (isDirty() && imageRect != null) {

      // The angle and the correction data differ for 90 and 270: 90 uses the 270-degree data and
      // 270 uses the 90-degree data. 0 and 180 map to their own data.
      switch (exifCorrectionFix) {
        case 0:
          rotatedFullDrawShape.updateVerticesData(GlShape.FILL_VIEWPORT_VERTICES_DATA);
          break;
        case 90:
          rotatedFullDrawShape.updateVerticesData(GlShape.FILL_VIEWPORT_VERTICES_DATA_270_DEG_CORRECTION);
          break;
        case 180:
          rotatedFullDrawShape.updateVerticesData(GlShape.FILL_VIEWPORT_VERTICES_DATA_180_DEG_CORRECTION);
          break;
        case 270:
          rotatedFullDrawShape.updateVerticesData(GlShape.FILL_VIEWPORT_VERTICES_DATA_90_DEG_CORRECTION);
          break;
      }

      GLES20.glEnable(GLES20.GL_BLEND);
      // Source-alpha blending is used for this draw only; the blend function is reset to GL_ONE,
      // GL_ONE_MINUS_SRC_ALPHA before the method leaves.
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

      // One framebuffer is kept and sized to the current image rect on every dirty pass.
      if (imageAlphaCorrectedTexture == null) {
        imageAlphaCorrectedTexture = new GlFrameBufferTexture(imageRect.width(), imageRect.height());
      } else {
        imageAlphaCorrectedTexture.changeSize(imageRect.width(), imageRect.height());
      }
      imageAlphaCorrectedTexture.setBehave(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
      imageAlphaCorrectedTexture.startRecord();
      rotatedFullDrawShape.enable(rotationAndAlphaCorrection);
      rotationAndAlphaCorrection.setUniformImage(imageTexture);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

      rotatedFullDrawShape.disable();

      imageAlphaCorrectedTexture.stopRecord();

      // The preview is read back right after the draw, while the framebuffer holds the freshly
      // drawn image.
      updatePreviewImage();

      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

      removeDirtyFlag();
    }

    // Until the first dirty pass that has an image rect, the unprocessed imageTexture is returned.
    return imageAlphaCorrectedTexture == null ? imageTexture : imageAlphaCorrectedTexture;
  }


  /**
   * Reads back a square whose side is min(width, height), placed by
   * MultiRect.generateCenteredRect; for example, a 1200x800 texture gives an 800x800 square. The
   * square is mirrored vertically and passed to EditorLoadSettings, and any failure is only
   * printed.
   */
  private void updatePreviewImage() {
    try {
      MultiRect cropRect = MultiRect.generateCenteredRect(
          Math.min(imageAlphaCorrectedTexture.getTextureWidth(), imageAlphaCorrectedTexture.getTextureHeight()),
          Math.min(imageAlphaCorrectedTexture.getTextureWidth(), imageAlphaCorrectedTexture.getTextureHeight()),
          imageAlphaCorrectedTexture.getTextureWidth(),
          imageAlphaCorrectedTexture.getTextureHeight()
      );

      Rect rect = cropRect.getRounded();
      cropRect.recycle();

      Bitmap cb = imageAlphaCorrectedTexture.copyToBitmap(
          rect.left,
          rect.top,
          rect.width(),
          rect.height());

      RectRecycler.recycle(rect);

      Matrix matrix = new Matrix();
      // A scale of (1, -1) mirrors the copied bitmap from top to bottom.
      matrix.setScale(1, -1, cb.getHeight(), cb.getWidth());
      Bitmap flipped = Bitmap.createBitmap(cb, 0, 0, cb.getWidth(), cb.getHeight(), matrix, true);
      cb.recycle();

      EditorLoadSettings.setPreviewImage(flipped);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Decoding runs as a worker task at the current image-rect size. exifCorrectionFix is updated
   * inside the task, outside the lock.
   */
  protected void onSetBitmap(final EditorLoadSettings loadSettings, final EditorShowState showState) {
    ThreadUtils.getWorker().addTask(
        new ThreadUtils.ReplaceThreadRunnable("GlLoadOperationLoadPreview") {
          @Override
          public void run() {
            Bitmap bitmap;
            if (!loadSettings.isImageIsBroken()) {
              Uri uri = loadSettings.getImageSource();
              exifCorrectionFix = loadSettings.getImageSourceAngle();
              Rect rect = showState.getImageRect();
              bitmap = ImageSource
                  .create(uri)
                  .getBitmap(rect.width(), rect.height(), false);
            } else {
              bitmap = BitmapFactoryUtils.decodeResource(
                  PESDK.getAppResource(),
                  R.drawable.imgly_broken_or_missing_file
              );
            }
            // Covers a decoder that returns null, in addition to the broken-image case handled
            // above.
            if (bitmap == null) {
              bitmap = BitmapFactoryUtils.decodeResource(
                  PESDK.getAppResource(),
                  R.drawable.imgly_broken_or_missing_file
              );
            }
            // This lock pairs with the upload block in doOperation; resetting imageUploaded makes
            // the GL thread upload this new bitmap on its next pass.
            synchronized (GlLoadOperation.this) {
              previewBitmap = bitmap;
              imageRect = showState.getImageRect();
              imageUploaded = false;
              imageLoaded = true;
            }

            GlLoadOperation.this.flagAsDirty();
          }
        }
    );
  }
}
