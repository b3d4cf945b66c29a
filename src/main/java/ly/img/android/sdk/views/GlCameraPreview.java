/*
 * Shows the camera preview on a GL surface, drawn by a PreviewRenderer that the constructor
 * installs in render-when-dirty mode. Starting the preview waits for two things: the renderer
 * reports it is initialized (or resume is called), and onSizeChanged has stored a nonzero width.
 * startPreview then runs the renderer setup, the camera start and the CameraState ready notice
 * inside the GL context. If no size is known yet, it keeps reposting itself after a layout request
 * until one arrives. pause releases the renderer in the GL context, and resume starts the preview
 * again.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import ly.img.android.acs.Camera;
import ly.img.android.acs.CameraView;
import ly.img.android.opengl.ConfigChooser;
import ly.img.android.opengl.ContextFactory;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.state.CameraState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.renderer.PreviewRenderer;
import ly.img.android.sdk.views.abstracts.ImgLyUISurfaceView;

/**
 * Implements a camera preview view that use GlSurfaceView
 * <p/>
 */
public class GlCameraPreview extends ImgLyUISurfaceView implements CameraView.Preview, PreviewRenderer.RendererCallback {
    /**
     * ACS Camera API
     */
    private final Camera camera = Camera.getInstance();
    /**
     * Always passed to the renderer as its mirror flag.
     */
    final boolean faceMirror = true;
    /**
     * Zero means no size has been reported yet, and startPreview uses width alone to decide.
     */
    private int width = 0;
    private int height = 0;

    /**
     * Create a CameraPreview and initialize all camera
     *
     * @param context the context
     */
    public GlCameraPreview(Context context) {
        this(context, null);
    }

    /**
     * Remap to Camera.startPreview and add camera settings
     */
    private synchronized void startPreview() {
        // The preview is only started once the view has a size; otherwise it is retried after the next layout

        if (width != 0) {
            runWithGlContext(new Runnable() {
                @Override
                public void run() {
                    cameraRenderer.onStartPreview(camera, faceMirror, width, height);
                    camera.startPreview();
                    // Readiness is announced only after the camera preview has been started.
                    getStateHandler().getStateModel(CameraState.class).notifyIsReady();
                }
            });
        }

        // Posted on every call. While width is still zero, each run calls startPreview again,
        // which posts another retry, so the loop ends only once a size arrives.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                if (width == 0) {
                    startPreview();
                }
            }
        });
    }

    @Override
    public synchronized void onRendererInitialized() {
        startPreview();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public synchronized void onStartPreviewFinished() {
        runWithGlContext(new Runnable() {
            @Override
            public void run() {
                camera.startPreview();
            }
        });
    }

    @Override
    public void onSurfaceChanged(final int width, final int height) {
        runWithGlContext(new Runnable() {
            @Override
            public void run() {
                // The parameters shadow the fields, so the viewport follows the surface size, not
                // the stored view size.
                GlObject.setDisplayViewPort(0, 0, width, height);
            }
        });
    }

    @Override
    public void pause() {
        runWithGlContext(new Runnable() {
            @Override
            public void run() {
                cameraRenderer.release();
            }
        });
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    @Override
    public void resume() {
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    protected final PreviewRenderer cameraRenderer;

    /**
     * Create a CameraPreview and initialize all camera
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public GlCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Add ConfigChooser and ContextFactory
        setEGLConfigChooser(new ConfigChooser(false, 2));
        setEGLContextFactory(new ContextFactory(2));

        // Add your Renderer
        StateHandler stateHandler = null;
        try {
            // If no handler is found, the trace is printed and the renderer is built with null.
            stateHandler = StateHandler.findInViewContext(getContext());
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }

        cameraRenderer = new PreviewRenderer(this, stateHandler);
        setRenderer(cameraRenderer);
        // Frames are drawn only when requestRender is called.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
