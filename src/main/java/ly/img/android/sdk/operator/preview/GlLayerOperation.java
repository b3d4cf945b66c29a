/*
 * Composites the current image and every GL layer into the screen-stage result. doOperation draws
 * the input texture into a stage-size background framebuffer, placed by the show-state
 * transformation with the texture's own transformation appended. When the image supports
 * transparency, it draws a tiled transparency pattern into the currently bound target. It then
 * blends the background and each GlLayer with premultiplied-alpha blending, recording into
 * lastTexture when doDraw is set. The isCroped and showOverlay flags are switched by
 * enableCropInstant and disableCropDelayed according to the edit mode, and they decide where a
 * scissor clips drawing to the visible image region.
 */
package ly.img.android.sdk.operator.preview;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.util.List;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.layer.base.GlLayer;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.interfaces.OverlayConfigInterface;
import ly.img.android.sdk.models.constant.EditMode;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.BitmapFactoryUtils;

public class GlLayerOperation extends GlScreenOperation {
  private GlShape imageShape;
  private GlShape stageShape;
  private GlProgramShapeDraw shapeDrawProgram;

  private GlFrameBufferTexture backgroundTexture;
  private GlImageTexture transparentIdentityTexture;

  private GlShape fullStageShape;
  private GlClearScissor glScissor;
  private MultiRect cropRect = MultiRect.permanent();
  private EditorShowState showState;
  private LayerListSettings listSettings;

  private OverlaySettings overlaySettings;

  /**
   * Holds the image rect corners, which are mapped by the transformation and converted to vertex
   * coordinates on every frame.
   */
  private float imagePosData[] = new float[8];
  /**
   * Fixed texture coordinates (0,0), (0,1), (1,0), (1,1), paired in order with the four corners in
   * imagePosData.
   */
  private float texturePosData[] = new float[8]; {
    texturePosData[0] = 0;
    texturePosData[1] = 0;
    texturePosData[2] = 0;
    texturePosData[3] = 1;
    texturePosData[4] = 1;
    texturePosData[5] = 0;
    texturePosData[6] = 1;
    texturePosData[7] = 1;
  }

  /**
   * This two booleans control the overlay and crop state. <p/>
   * If the operation is crop enabled all objects with not parent crop are full rendered <p/>
   * If ist false all not parent layer were rendered clipped by the image rect. <p/>
   * If an parent is crop enabled it will use a scissors overlay. <p/>
   *
   * @see GlLayerOperation#glScissor
   */
  protected boolean isCroped = false;
  protected boolean showOverlay = false;
  /**
   * Reused on every frame to hold the show-state transformation with the source texture's
   * transformation appended.
   */
  private Transformation transformation;

  /**
   * A missing overlay config counts the same as NON_BACKDROP.
   */
  private boolean hasNoOverlay() {
    OverlayConfigInterface config = overlaySettings.getOverlayConfig();
    return config == null || config.equals(OverlayConfig.NON_BACKDROP);
  }

  @Override
  public void bindStateHandler(StateHandler stateHandler) {
    showState = stateHandler.getStateModel(EditorShowState.class);
    listSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    overlaySettings = stateHandler.getStateModel(OverlaySettings.class);
  }

  @Override
  protected void glSetup() {
    glScissor = new GlClearScissor();
    imageShape = new GlShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, false);
    shapeDrawProgram = new GlProgramShapeDraw();
    backgroundTexture = new GlFrameBufferTexture(stageWidth, stageHeight);
    // Nearest filtering, since the background is drawn back over the full stage at its own stage
    // size.
    backgroundTexture.setBehave(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);

    transparentIdentityTexture = new GlImageTexture();
    // GL_REPEAT lets stageShape's texture coordinates, which run from 0 to 6, tile this bitmap six
    // times along each axis.
    transparentIdentityTexture.setBehave(GLES20.GL_LINEAR, GLES20.GL_REPEAT);

    Resources resources = PESDK.getAppResource();
    // The pattern bitmap is 60 by 80 density-independent pixels, scaled by the screen density.
    final float DENSITY = resources.getDisplayMetrics().density;
    transparentIdentityTexture.setBitmap(
        BitmapFactoryUtils.drawResource(
            resources,
            R.drawable.imgly_transparent_identity,
            Math.round(DENSITY * 60),
            Math.round(DENSITY * 80)
        )
    );
    fullStageShape = new GlShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, true);
    // A full-viewport quad whose texture coordinates reach 6, which gives a 6x6 tiling of the
    // transparency bitmap.
    stageShape = new GlShape(
        new float[]{
            -1, 1,
            -1, -1,
            1, 1,
            1, -1,
        },
        new float[]{
            0, 0,
            0, 6,
            6, 0,
            6, 6,
        },
        true);

    transformation = new Transformation();
  }


  @Override
  public void flagAsDirty() {
    super.flagAsDirty();
  }


  @Override
  public GlTexture doOperation(GlTexture preTexture, boolean doDraw, GlFrameBufferTexture lastTexture) {
    transformation.set(showState.getTransformation());
    Transformation srcTrans = preTexture.getTransformation();
    if (srcTrans != null) {
      transformation.postConcat(srcTrans);
    }

    // The corners go through three steps: taken from the image rect, mapped by the combined
    // transformation, and normalized to vertex coordinates for the stage size before they are
    // loaded into imageShape.
    showState.getImageRectF().getEdges(imagePosData);
    transformation.mapPoints(imagePosData);
    GlShape.normalizeToVertexCords(imagePosData, stageWidth, stageHeight);

    imageShape.updateVerticesData(imagePosData, texturePosData);


    /**
     Draw the selected image with transformation into buffer texture <p/>
     */
    backgroundTexture.startRecord();

    // In cropped mode, the scissor limits the background draw to the visible region of the
    // transformed image.
    if (isCroped) {
      showState.getVisibleImageRegion(transformation, cropRect);
      glScissor.set(
          cropRect,
          stageWidth,
          stageHeight
      );
      glScissor.enable();
    }

    shapeDrawProgram.use();
    imageShape.enable(shapeDrawProgram);
    shapeDrawProgram.setUniformImage(preTexture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    imageShape.disable();

    backgroundTexture.stopRecord();

    /**
     * If the image support transparency we need to draw an checkerboard pattern .
     * On all these parts we look throw the image.
     */
    if (showState.imageHasTransparencySupport()) {
      stageShape.enable(shapeDrawProgram);
      shapeDrawProgram.setUniformImage(transparentIdentityTexture);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      stageShape.disable();
    }

    // When doDraw is false, every later draw goes to whatever target is already bound, and the
    // method returns null.
    if (doDraw) {
      lastTexture.startRecord();
    }

    GLES20.glEnable(GLES20.GL_BLEND);
    // Premultiplied-alpha blending; it is set again after each layer draw, so every layer starts
    // with the same blend function.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    /**
     * The fist render step is to draw the source image in full screen overlay mode.
     * The is necessary if their is any alpha blending to draw because the next render process will clear all the
     * transparency parts.
     */
    if (!isCroped || !showOverlay || hasNoOverlay()) {
      // The background is skipped only when the view is cropped, the overlay is shown and an
      // overlay config other than NON_BACKDROP exists. For example, isCroped true with showOverlay
      // false still draws it.
      fullStageShape.enable(shapeDrawProgram);
      shapeDrawProgram.setUniformImage(backgroundTexture);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      fullStageShape.disable();

      // Uncropped with the overlay shown: the background stays unclipped, but the layers that
      // follow are scissored to the visible image region.
      if (!isCroped && showOverlay) {
        showState.getVisibleImageRegion(transformation, cropRect);
        glScissor.set(
            cropRect,
            stageWidth,
            stageHeight
        );
        glScissor.enable();
      }
    }

    final List<LayerListSettings.LayerSettings> layerSettingsList = listSettings.getLayerSettingsList();

    /**
     * All textures layers draw in to the the buffer texture.
     * Or a scissors rect if croped mode is active.
     */
    try {
      final int cMax = layerSettingsList.size();
      for (int i = 0; i < cMax; i++) {
        LayerI layer = layerSettingsList.get(i).getLayer();
        if (layer instanceof GlLayer) {
          // A crop-relative layer is drawn only when the view is cropped or the overlay is shown;
          // layers that are not crop-relative are drawn in every state.
          if (!layer.isRelativeToCrop() || isCroped || showOverlay) {
            ((GlLayer) layer).glDrawLayer(backgroundTexture, stageWidth, stageHeight);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
          }
        }
      }
    } catch (Exception e) {
      // The catch wraps the whole loop, so an exception from one layer skips the remaining layers,
      // but the scissor is still disabled below.
      e.printStackTrace();
    }


    // Disabled in every case, so a scissor enabled by either branch above does not carry over into
    // later GL work.
    glScissor.disable();


    if (doDraw) {
      lastTexture.stopRecord();
      return lastTexture;
    }
    return null;
  }


  /**
   * Only TRANSFORM and FRAME modes turn cropping off: FRAME keeps the overlay and TRANSFORM hides
   * it. Any other mode leaves both flags unchanged.
   */
  public void disableCropDelayed() {
    EditMode mode = showState.getEditMode();
    if (mode == EditMode.TRANSFORM || mode == EditMode.FRAME) {
      isCroped = false;
      showOverlay = mode == EditMode.FRAME;
    }
  }

  /**
   * The counterpart of disableCropDelayed: in every mode except TRANSFORM and FRAME, both flags
   * become true.
   */
  public void enableCropInstant() {
    EditMode mode = showState.getEditMode();
    if (mode != EditMode.TRANSFORM && mode != EditMode.FRAME) {
      isCroped = true;
      showOverlay = true;
    }
  }

}
