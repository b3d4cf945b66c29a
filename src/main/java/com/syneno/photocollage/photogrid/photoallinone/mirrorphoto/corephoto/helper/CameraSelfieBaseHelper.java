/*
 * Drives a selfie camera screen: it builds the effect and frame lists, applies the chosen pair to
 * a GL camera view, and saves each captured bitmap to a timestamped file. Choices arrive from
 * panels and strips by way of mode codes: 1 for effect, 2 for frame, and 21–24 for flash, timer,
 * resolution and strip lists. They are written to CfManager preferences and then pushed to the
 * view through applyOperations. When launched to return a result, it writes the image to the
 * caller's output Uri or hands back a file extra, then finishes the activity.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CameraUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CameraGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyGalleryActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class CameraSelfieBaseHelper extends CameraUIHelper implements GLSVListener
{
	/**
	 * Effect applied first in applyOperations; it is one of effectList's entries.
	 */
	protected IOperation currentEffect;
	/**
	 * Frame applied after the effect; it is one of frameList's entries.
	 */
	protected IOperation currentFrame;
	protected List effectList;
	/**
	 * When true, a successful capture sets a result and finishes the activity instead of staying
	 * on the camera.
	 */
	protected boolean finishAfterCapture;
	protected List frameList;
	/**
	 * Target of the next save; it gets a new timestamped name after every capture attempt that
	 * does not throw.
	 */
	protected File outputFile;

	public CameraSelfieBaseHelper(CameraSelfieBaseActivity activity)
	{
		super(activity);
		this.outputFile = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
		this.effectList = HelperUtils.createEffects(false);
		this.frameList = HelperUtils.createFrames(20);
		this.currentEffect = ((IOperation)this.effectList.get(0));
		this.currentFrame = ((IOperation)this.frameList.get(0));
		// INTENT_DONE_TO_FINISH sets the flag first; an image-capture action below can still force
		// it to true.
		if ((activity.getIntent() != null) && (activity.getIntent().getExtras() != null))
			this.finishAfterCapture = activity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
		Intent localIntent = activity.getIntent();
		if ((localIntent != null) && (localIntent.getAction() != null) && (localIntent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE))) {
			Parcelable localParcelable = localIntent.getParcelableExtra("output");
			this.finishAfterCapture = true;
			if ((localParcelable != null) && ((localParcelable instanceof Uri))){
				String v = ((Uri)localParcelable).getPath();
				if (v != null) {
					Utils.logWarning("CameraBaseHelper", "CameraBaseHelper outputPath=" + v);
				}
			}else {
				// For an image-capture request without a Uri output extra, the r1 button is
				// hidden.
				activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void copyFile(Context paramContext, Uri paramUri, File paramFile)
			throws IOException
	{
		FileInputStream localFileInputStream = null;
		OutputStream localOutputStream = null;
		try
		{
			localFileInputStream = new FileInputStream(paramFile);
			localOutputStream = paramContext.getContentResolver().openOutputStream(paramUri);
			// Copies in 1 KB chunks until read returns 0 or -1 at end of file. The finally block
			// closes both streams, even when the copy throws.
			byte[] buffer = new byte[1024];
			while (true)
			{
				int i = localFileInputStream.read(buffer);
				if (i <= 0)
					return;
				localOutputStream.write(buffer, 0, i);
			}
		}
		finally
		{
			if (localFileInputStream != null)
				localFileInputStream.close();
			if (localOutputStream != null)
				localOutputStream.close();
		}
	}

	@Override
	protected void createSurface()
	{
		cameraView = new CameraGLSV(selfieActivity, this);
	}

	protected void disableControls()
	{
		// Delegates to enableControls, so the settings button opens MyGalleryActivity.
		enableControls();
	}

	protected void enableControls()
	{
		Intent localIntent = new Intent(selfieActivity, MyGalleryActivity.class);
		selfieActivity.startActivity(localIntent);
	}

	public void applyOperations()
	{
		// The order matters: the effect comes before the frame in the array given to the view.
		cameraView.setOperation(new IOperation[] { currentEffect, currentFrame });
	}

	@Override
	public void onBitmapReady(Bitmap paramBitmap)
	{
		onCaptured(paramBitmap);
	}

	protected void onCaptured(final Bitmap paramBitmap)
	{
		if (paramBitmap == null)
		{
			selfieActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					hideProcessText();
				}
			});
			return;
		}
		try
		{
			// Rotation uses the activity's orientation at the moment the bitmap arrives, not the
			// orientation when the capture started.
			final Bitmap localBitmap = AppUtils.rotateBitmapToQuadrant(paramBitmap, selfieActivity.getOrientation());
			AppUtils.getInstance().saveBitmap(localBitmap, outputFile);
			if (outputFile != null)
				selfieActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(selfieActivity, "Image is saved at location " + CameraSelfieBaseHelper.this.outputFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
					}
				});

			selfieActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					hideProcessText();
				}
			});
			// With an output Uri, the saved file is copied there. If the Uri is given but the
			// local file is gone, the bitmap itself is returned in a "data" extra; otherwise the
			// file goes back under INTENT_FILE.
			if (this.finishAfterCapture){
				Uri localUri = (Uri)selfieActivity.getIntent().getParcelableExtra("output");
				if (localUri != null)
					copyFile(selfieActivity, localUri, this.outputFile);
				if ((localUri != null) && (!this.outputFile.exists()))
					selfieActivity.setResult(Activity.RESULT_OK, new Intent("inline-data").putExtra("data", localBitmap));
				else {
					Intent localIntent = new Intent();
					localIntent.putExtra("INTENT_FILE", outputFile);
					selfieActivity.setResult(Activity.RESULT_OK, localIntent);
				}
				selfieActivity.finish();
			}
			// A new file name is made even after finish(), so a later capture never reuses this
			// path.
			outputFile = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
		}
		catch (IOException localIOException){
			localIOException.printStackTrace();
			onSaveFailed(this.finishAfterCapture);
		}
	}

	@Override
	protected void onListItemSelected(int paramInt)
	{
		try
		{
			String str = (String)listAdapter.getItem(paramInt);
			Camera localCamera = selfieActivity.getCamera();
			Camera.Parameters localParameters = localCamera.getParameters();
			Utils.logWarning("CameraBaseHelper", "type:" + mode + " effect:" + str);
			// Modes 21–23 change camera settings and fall through to setParameters below. Mode 24
			// returns before it, and any exception in this method is ignored.
			if (mode == 21){
				CfManager.getInstance().setFlashMode(str);
				localParameters.setFlashMode(str);
				selfieActivity.updateCameraButtons();
				dismissPanel();
			}else if (mode == 22){
				// Timer entries are parsed from strings at the same position as the list row; for
				// example, "3" gives a 3-second timer.
				int i = Integer.parseInt(timerValues[paramInt]);
				CfManager.getInstance().setSelfTimer(i);
				selfieActivity.updateCameraButtons();
				dismissPanel();
			}else if (mode == 23){
				float f = Float.parseFloat(resolutionValues[paramInt]);
				CfManager.getInstance().setInt("PREF_RESOLUTION_INDEX", paramInt);
				// Unlike flash and timer, a resolution change leaves the panel open.
				HelperUtils.fitGlSurface(selfieActivity, cameraView, f);
			}else if (this.mode == 24){
				onStripItemClicked(paramInt);
				return;
			}
			localCamera.setParameters(localParameters);
		}
		catch (Exception localException)
		{
		}
	}

	@Override
	protected void onOperationSelected(int paramInt)
	{
		IOperation localIOperation = (IOperation)operations.get(paramInt);
		switch (mode)
		{
			default:
				break;
			case 2:
				currentFrame = localIOperation;
				// The list position, not the object, is persisted; it is only meaningful against
				// the list built in the constructor.
				CfManager.getInstance().setInt("PREF_FRAME_ID", paramInt);
				break;
			case 1:
				currentEffect = localIOperation;
				CfManager.getInstance().setInt("PREF_EFFECT_ID", paramInt);
		}
		selectedIndex = paramInt;
		refreshSelection(false);
		applyOperations();
	}

	public void onButtonClicked(int id)
	{
		if (id == R.id.camera_switch_btn)
			switchCamera();
		else if (id == R.id.camera_capture_ib)
			startSelfTimer();
		else if (id == R.id.flash_mode_btn)
			dismissWithListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator paramAnimator)
				{
					showFlashModeDialog();
				}
			});
		else if (id == R.id.camera_resolution_btn)
			dismissWithListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator paramAnimator)
				{
					showResolutionDialog();
				}
			});
		else if (id == R.id.self_timer_btn)
			dismissWithListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator paramAnimator)
				{
					showSelfTimerDialog();
				}
			});
		else if (id == R.id.camera_random_btn){
			randomize();
		}else if (id == R.id.camera_effect_btn)
			dismissWithListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator paramAnimator)
				{
					operations = effectList;
					// The current item's position is passed so the strip can highlight it.
					selectedIndex = CameraSelfieBaseHelper.this.effectList.indexOf(currentEffect);
					showOperationStrip(1);
				}
			});
		else if (id == R.id.camera_frame_btn)
			dismissWithListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator paramAnimator)
				{
					operations = frameList;
					selectedIndex = CameraSelfieBaseHelper.this.frameList.indexOf(currentFrame);
					showOperationGrid(2);
				}
			});
		else if (id == R.id.camera_settings_btn)
			disableControls();
	}

	/**
	 * Picks uniformly: first a list, then an item in it. The array needs at least one list, and
	 * the chosen list must be non-empty, or get() throws. A null array returns null.
	 */
	public IOperation pickRandomOperation(List[] paramArrayOfList)
	{
		IOperation localIOperation = null;
		if (paramArrayOfList != null)
			if (paramArrayOfList.length != 1){
				List localList = paramArrayOfList[(int)(paramArrayOfList.length * Math.random())];
				localIOperation = (IOperation)localList.get((int)(localList.size() * Math.random()));
			}else{
				localIOperation = (IOperation)paramArrayOfList[0].get((int)(paramArrayOfList[0].size() * Math.random()));
			}
		return localIOperation;
	}

	public void pauseCamera()
	{
		cameraView.setCamera(null);
		cameraView.onPause();
	}

	@Override
	public void onEditCanceled()
	{
		selfieActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				HelperUtils.fitGlSurface(selfieActivity, cameraView, 1.0F);
			}
		});
	}

	@Override
	public void onOverlayAdded(Overlay paramOverlay)
	{
	}

	@Override
	public void onOverlayRemoved(Overlay paramOverlay)
	{
	}

	@Override
	public void onOverlaySelected(Overlay paramOverlay)
	{
	}

	@Override
	public void onRenderEnd()
	{
	}

	@Override
	public void onRenderStart()
	{
		applyOperations();
	}

	@Override
	public void onSurfaceChanged(int paramInt1, int paramInt2)
	{
	}

	public void randomize()
	{
		dismissPanel();
		if (effectList != null)
		{
			// Draws 0 to 17 whatever the list size; out-of-range draws keep the current effect.
			// With 10 effects, draws 10 to 17 change nothing.
			int i = (int)(18.0D * Math.random());
			if (i < effectList.size())
			{
				currentEffect = ((IOperation)effectList.get(i));
				CfManager.getInstance().setInt("PREF_EFFECT_ID", effectList.indexOf(currentEffect));
			}
		}
		if (frameList != null)
		{
			// The frame is re-rolled on every call, unlike the effect.
			currentFrame = pickRandomOperation(new List[] { frameList });
			CfManager.getInstance().setInt("PREF_FRAME_ID", frameList.indexOf(currentFrame));
		}
		applyOperations();
	}

	public void resetEffect()
	{
		// Only stores camera id 1 in preferences; the current effect and the view are left as they
		// are.
		CfManager.getInstance().setCameraId(1);
	}

	public void attachCamera(Camera paramCamera)
	{
		// Counterpart of pauseCamera: the view gets the camera before it resumes rendering.
		cameraView.setCamera(paramCamera);
		cameraView.onResume();
	}

	protected void switchCamera()
	{
		// The view is detached and paused before the camera is released, so it does not draw from
		// a closed camera.
		cameraView.setCamera(null);
		cameraView.onPause();
		CameraUtils.releaseCamera(selfieActivity.getCamera());
		int i;
		// Id 0 switches to 1, and any other stored id switches to 0.
		if (CfManager.getInstance().getCameraId() == 0)
			i = 1;
		else
			i = 0;
		try
		{
			Camera localCamera = CameraUtils.openCamera(i);
			if (localCamera == null)
			{
				// openCamera returns null on failure; the current camera is opened again and the
				// stored id is kept.
				localCamera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
			}
			else
			{
				CfManager.getInstance().setCameraId(i);
			}
			selfieActivity.setCamera(localCamera);
			cameraView.setCamera(localCamera);
			cameraView.onResume();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		// Runs even if reopening threw: the zoom bar goes back to 0 and the buttons and panel are
		// refreshed.
		selfieActivity.getZoomBar().setProgress(0);
		selfieActivity.updateCameraButtons();
		dismissPanel();
	}
}
