/*
 * Applies a radial or linear focus blur to the incoming texture on the GPU, driven by
 * FocusSettings and the image rect from EditorShowState. When the source changed, doOperation
 * first copies the input into the step-1 framebuffer. When the operation is dirty, it runs two
 * blur passes, from step 1 into step 2 and then into step 3, with the pass pair picked by the
 * focus mode. Step 3 is returned in every case except NO_FOCUS, where the input passes through
 * untouched. The programs, the quad and all three framebuffers are created by glSetup, which the
 * render path of GlOperation runs before doOperation.
 */
package ly.img.android.sdk.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgramLinearBlur;
import ly.img.android.opengl.programs.GlProgramRadialBlur;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.tools.FocusEditorTool;

public class GlFocusOperation extends GlOperation {
  /**
   * Three stage-size framebuffers form a chain: step 1 holds a copy of the source, step 2 the
   * first blur pass, and step 3 the second pass, which is the output.
   */
  private GlFrameBufferTexture frameBufferTextureStep3;
  private GlFrameBufferTexture frameBufferTextureStep2;
  private GlFrameBufferTexture frameBufferTextureStep1;

  private FocusSettings focusSettings;
  private EditorShowState showState;

  private GlProgramLinearBlur linearBlurProgram;
  private GlProgramRadialBlur radialBlurProgram;

  private GlShape shape;
  private GlProgramShapeDraw copyProgram;
  private Matrix matrix = new Matrix();

  /**
   * The blur radius is the shorter image side divided by this value, then scaled by the focus
   * intensity (see doOperation).
   */
  public static final float MAX_BLUR_RADIUS_DIVIDER = 20f;

  @Override
  public void bindStateHandler(StateHandler stateHandler) {
    showState = stateHandler.getStateModel(EditorShowState.class);
    focusSettings = stateHandler.getSettingsModel(FocusSettings.class);
  }

  @Override
  protected void glSetup() {
    // One full-viewport quad is shared by the copy program and both blur programs, and each pass
    // re-enables it with its own program.
    shape = new GlShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, true);
    copyProgram = new GlProgramShapeDraw();
    linearBlurProgram = new GlProgramLinearBlur();
    radialBlurProgram = new GlProgramRadialBlur();
    frameBufferTextureStep1 = new GlFrameBufferTexture(stageWidth, stageHeight);
    frameBufferTextureStep2 = new GlFrameBufferTexture(stageWidth, stageHeight);
    frameBufferTextureStep3 = new GlFrameBufferTexture(stageWidth, stageHeight);

    // Mipmapped linear filtering with edge clamping, so blur samples that fall outside the texture
    // reuse the border texels instead of wrapping around.
    frameBufferTextureStep1.setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    frameBufferTextureStep2.setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    frameBufferTextureStep3.setBehave(GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
  }


  @Override
  public void flagAsDirty() {
    super.flagAsDirty();
  }

  @Override
  public GlTexture doOperation(final GlTexture inputTexture) {
    // This early return skips every pass and leaves the dirty flags set, so the next frame in a
    // blurring mode recomputes everything.
    if (focusSettings.getFocusMode() == FocusEditorTool.MODE.NO_FOCUS) {
      return inputTexture;
    }

    // The source copy is redone only when render() has seen a new input handle or change count;
    // otherwise step 1 is reused, and a settings change reruns only the blur.
    if (isSourceDirty()) {
      removeSourceDirtyFlag();
      frameBufferTextureStep1.startRecord();
      shape.enable(copyProgram);
      copyProgram.setUniformImage(inputTexture);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      shape.disable();
      frameBufferTextureStep1.stopRecord();
    }

    if (isDirty()) {
      final Rect imageRect = showState.getImageRect();

      // Focus geometry is scaled against a rect at the origin with the width and height of the
      // image rect, the same size later passed as the shader texture size.
      FocusSettings.ScaleContext scale = focusSettings.generateScaledContext(
          RectRecycler.obtain(
              0, 0,
              imageRect.width(), imageRect.height()
          )
      );

      float pixel = Math.min(imageRect.width(), imageRect.height());
      float slices = MAX_BLUR_RADIUS_DIVIDER;
      // Example: a 1000x800 image rect gives pixel = 800 and 800 / 20 = 40, so an intensity of 0.5
      // yields 1 + 20 = 21. An intensity of 0 leaves the radius at 1.
      float blurRadius = 1 + (pixel / slices * focusSettings.getFocusIntensity());

      if (focusSettings.getFocusMode() == FocusEditorTool.MODE.RADIAL) {

        // The last argument is the width of the band between the inner and outer radius; for
        // example, inner 100 and outer 160 give 60.
        blurRadial(
            frameBufferTextureStep1,
            imageRect,
            blurRadius,
            scale.getFocusX(),
            scale.getFocusY(),
            scale.getFocusInnerRadius(),
            scale.getFocusOuterRadius() - scale.getFocusInnerRadius()
        );

      } else if (focusSettings.getFocusMode() == FocusEditorTool.MODE.LINEAR) {

        blurLinear(
            frameBufferTextureStep1,
            imageRect,
            blurRadius,
            scale.getFocusX(),
            scale.getFocusY(),
            scale.getFocusAngle(),
            scale.getFocusInnerRadius(),
            scale.getFocusOuterRadius() - scale.getFocusInnerRadius()
        );

      }
      // Through GlOperation, clearing the flag here sets it again at once if another dirty request
      // arrived while this pass was running.
      removeDirtyFlag();
    }
    return frameBufferTextureStep3;
  }


  /**
   * Two-pass linear focus blur. The focus line through the center is handed to the shader as two
   * endpoints, the image is blurred into step 2, and step 2 is blurred again into step 3.
   */
  protected void blurLinear(
      GlTexture image,
      Rect outputRect,
      float blurRadius,
      float centerX,
      float centerY,
      float angle,
      float focusInnerRadius,
      float focusGradientSize
  ) {
    shape.enable(linearBlurProgram);
    linearBlurProgram.setUniformSize(focusInnerRadius);
    // The line starts as a horizontal segment reaching 1000 px to each side of the center and is
    // rotated by angle degrees around the center. For example, center (500,400) with angle 90
    // gives endpoints (500,-600) and (500,1400).
    float posRotLen = 1000f;
    float posRot[] = new float[]{
        centerX - posRotLen,
        centerY,
        centerX + posRotLen,
        centerY,
    };
    matrix.setRotate(angle, centerX, centerY);
    matrix.mapPoints(posRot);
    linearBlurProgram.setUniformStartPosition(
        posRot[0],
        posRot[1]
    );
    linearBlurProgram.setUniformEndPosition(
        posRot[2],
        posRot[3]
    );
    linearBlurProgram.setUniformBlurRadius(blurRadius);
    linearBlurProgram.setUniformGradientSize(focusGradientSize);
    linearBlurProgram.setUniformTexSize(outputRect.width(), outputRect.height());

    frameBufferTextureStep2.startRecord();
    linearBlurProgram.setUniformDelta(-0.5f, 0.5f);
    linearBlurProgram.setUniformDelta(0.5f, 0.5f);
    linearBlurProgram.setUniformImage(image);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    frameBufferTextureStep2.stopRecord();

    // The second pass samples the first pass's output, so step 2 must have stopped recording
    // before it is bound as the image here.
    frameBufferTextureStep3.startRecord();
    linearBlurProgram.setUniformDelta(-0.5f, 0.5f);
    linearBlurProgram.setUniformImage(frameBufferTextureStep2);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    frameBufferTextureStep3.stopRecord();

    shape.disable();
  }

  /**
   * Same two-pass scheme as blurLinear, with a circular focus area at the center: the first pass
   * uses delta (0.5, 0.5) into step 2, and the second uses (-0.5, 0.5) from step 2 into step 3.
   */
  protected void blurRadial(
      GlTexture image,
      Rect outputRect,
      float blurRadius,
      float centerX,
      float centerY,
      float focusInnerRadius,
      float focusGradientSize
  ) {
    shape.enable(radialBlurProgram);
    radialBlurProgram.setUniformSize(focusInnerRadius);
    radialBlurProgram.setUniformPosition(
        centerX,
        centerY
    );
    radialBlurProgram.setUniformBlurRadius(blurRadius);
    radialBlurProgram.setUniformGradientSize(focusGradientSize);
    radialBlurProgram.setUniformTexSize(outputRect.width(), outputRect.height());

    frameBufferTextureStep2.startRecord();
    radialBlurProgram.setUniformDelta(0.5f, 0.5f);
    radialBlurProgram.setUniformImage(image);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    frameBufferTextureStep2.stopRecord();

    frameBufferTextureStep3.startRecord();
    radialBlurProgram.setUniformDelta(-0.5f, 0.5f);
    radialBlurProgram.setUniformImage(frameBufferTextureStep2);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    frameBufferTextureStep3.stopRecord();

    shape.disable();
  }
}
