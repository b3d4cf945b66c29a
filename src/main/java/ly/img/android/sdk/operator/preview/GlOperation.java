/*
 * Base class for one GL render step. render runs glSetup when needed, marks the step dirty when
 * the input texture's handle or change count differs from the previous call, and then delegates to
 * doOperation. If the output carries no transformation, it takes the input's. Subclasses clear the
 * dirty flags themselves after redrawing, and each flagAsDirty call is reported through the
 * optional Callback.
 */
package ly.img.android.sdk.operator.preview;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.models.state.manager.StateHandler;

public abstract class GlOperation extends GlObject {
  private volatile boolean isDirty = true;
  /**
   * Records a flagAsDirty call made while already dirty, so removeDirtyFlag flags once more and a
   * request that arrives mid-pass is not lost. Because it starts true, the first clearing of the
   * dirty flag is followed by one extra pass.
   */
  private volatile boolean hasDirtyRedrawRequest = true;
  private volatile boolean isSourceDirty = true;
  protected boolean needSetup = true;

  private Callback callback;
  /**
   * Both start at -1 so that the first render call always sees a change, even for a null input,
   * whose handle and count are compared as 0.
   */
  private int lastSourceTextureHandle = -1;
  private long lastSourceTextureChangeCount = -1;

  protected int stageWidth;
  protected int stageHeight;

  protected GlOperation() {
  }

  public abstract void bindStateHandler(final StateHandler stateHandler);

  /**
   * Sets up the GL resources; called from render when a setup is needed.
   */
  protected abstract void glSetup();

  public void setSize(int width, int height) {
    stageWidth = width;
    stageHeight = height;
  }

  public void flagAsDirty() {
    hasDirtyRedrawRequest = hasDirtyRedrawRequest || isDirty;
    isDirty = true;
    Callback callback = this.callback;
    if (callback != null) {
      callback.onDirtyFlag(this);
    }
  }

  public boolean isDirty() {
    return isDirty;
  }

  public boolean isSourceDirty() {
    return isSourceDirty;
  }

  /**
   * You must call this method AFTER a valid render surface exist.
   */
  public GlTexture render(GlTexture inputTexture) {
    final GlTexture outputTexture;

    // onRelease sets needSetup again, so the GL resources are rebuilt on the next render after a
    // release.
    if (needSetup) {
      glSetup();
      needSetup = false;
    }

    int lastSourceTextureHandle = inputTexture != null ? inputTexture.getTextureHandle() : 0;
    long lastSourceTextureChangeCount = inputTexture == null ? 0 : inputTexture.getChangeCount();
    if (this.lastSourceTextureChangeCount != lastSourceTextureChangeCount ||
        this.lastSourceTextureHandle != lastSourceTextureHandle) {
      isDirty = true;
      isSourceDirty = true;
    }
    this.lastSourceTextureHandle = lastSourceTextureHandle;
    this.lastSourceTextureChangeCount = lastSourceTextureChangeCount;

    outputTexture = doOperation(inputTexture);
    if (outputTexture != null && inputTexture != null) {
      if (outputTexture.getTransformation() == null) {
        outputTexture.setTransformation(inputTexture.getTransformation());
      }
    }
    return outputTexture;
  }

  public void removeSourceDirtyFlag() {
    isSourceDirty = false;
  }

  public void removeDirtyFlag() {
    isDirty = false;
    // Example: a flagAsDirty call arrives while doOperation is running and the step is already
    // dirty; clearing here flags it again, so the next frame redraws once more.
    if (hasDirtyRedrawRequest) {
      hasDirtyRedrawRequest = false;
      flagAsDirty();
    }
  }


  @Override
  public void onRelease() {
    callback = null;
    needSetup = true;
  }

  protected abstract GlTexture doOperation(GlTexture inputTexture);


  @Override
  public String toString() {
    return "Operation{" +
        "id=" + getClass().getName() + '}';
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }


  public interface Callback {
    public void onDirtyFlag(GlOperation glOperation);
  }

}
