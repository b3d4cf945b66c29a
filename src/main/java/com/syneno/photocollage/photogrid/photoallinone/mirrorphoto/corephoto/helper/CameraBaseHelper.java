/*
 * Runs a GL camera preview with one selected effect and one selected frame, and passes them to the
 * camera view as an ordered operation array each time a selection changes, the effects are
 * randomized or rendering starts. Panel buttons first set `operations` and `selectedIndex` and
 * then open a picker, and the `mode` passed to that picker tells `onOperationSelected` and
 * `onListItemSelected` what a tapped item means. Captured bitmaps arrive through `onBitmapReady`,
 * are rotated to the activity orientation and written to `outputFile`. After a save the helper
 * returns the file to the caller, opens the gallery or picks a new timestamped file, depending on
 * `returnResult` and a preference.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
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
import java.io.IOException;
import java.util.List;

public class CameraBaseHelper extends CameraUIHelper implements GLSVListener {
	/**
	 * Target of the next save, with a timestamped name in app storage by default. It is replaced
	 * after each save that neither returns a result nor opens the gallery.
	 */
	protected File outputFile;
	protected List effectOperations;
	protected List frameOperations;

	protected IOperation selectedEffect;
	protected IOperation selectedFrame;
	
	/**
	 * When true, a successful save returns RESULT_OK with the file and finishes the activity
	 * instead of opening the gallery.
	 */
	protected boolean returnResult;

	public CameraBaseHelper(CameraBaseActivity activity) {
		super(activity);
		this.outputFile = new File(AppUtils.getInstance().getAppStorageDir(),
				AppUtils.currentTimeString() + ".jpg");
		this.effectOperations = HelperUtils.createEffects(false);
		this.frameOperations = HelperUtils.createFrames(20);

		// `get(0)` needs each list to hold at least one entry; an empty list throws
		// `IndexOutOfBoundsException` here.
		this.selectedEffect = (IOperation) this.effectOperations.get(0);
		this.selectedFrame = (IOperation) this.frameOperations.get(0);

		if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			Bundle extras = activity.getIntent().getExtras();
			// `Bundle.getBoolean` gives false when the key is absent, so a missing extra leaves
			// returnResult false.
			this.returnResult = extras.getBoolean("INTENT_DONE_TO_FINISH");
		}
		Intent intent = activity.getIntent();
		// An `ACTION_IMAGE_CAPTURE` request always returns a result, whether or not it carries an
		// output Uri.
		if (intent != null && intent.getAction() != null)
			if (intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
				Parcelable uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				this.returnResult = true;
				// A caller-supplied path replaces `outputFile` only when it resolves outside the
				// app's data directory; otherwise the default file is kept. With no Uri extra, the
				// `camera_r1_btn` is hidden.
				if (uri != null && uri instanceof Uri) {
					String path = ((Uri) uri).getPath();
					if (path != null) {
						Utils.logWarning("CameraBaseHelper", "CameraBaseHelper outputPath="+path);
						File requested = new File(path);
						if (isOutsideAppData(activity, requested)) {
							this.outputFile = requested;
						}
					}
				} else {
					activity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
				}
			}
	}

	/**
	 * Compares canonical paths, so `..` segments and symlinks are resolved before the prefix test.
	 * The added separator stops a sibling such as `/x/pkg2` from matching `/x/pkg`. Example: with
	 * dataDir `/x/pkg`, the path `/x/other/../pkg/a.jpg` becomes `/x/pkg/a.jpg` and returns false.
	 * An IOException also returns false.
	 */
	private static boolean isOutsideAppData(Activity activity, File file) {
		try {
			String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			return !(target.equals(dataDir) || target.startsWith(dataDir + File.separator));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Effect first, then frame; subclasses override this to change or extend the array.
	 */
	public void applyOperations() {
		this.cameraView.setOperation(new IOperation[] { this.selectedEffect,
				this.selectedFrame });
	}

	/**
	 * Picks one list uniformly, then one element of it uniformly. `Math.random()` is below 1, so
	 * with size 20 the index is at most 19. A null array returns null, and an empty chosen list
	 * throws on `get(0)`.
	 */
	public IOperation pickRandomOperation(List[] paramArrayOfList) {
		IOperation localIOperation = null;
		if (paramArrayOfList == null)
			return localIOperation;
		if (paramArrayOfList.length == 1)
			return (IOperation) paramArrayOfList[0]
					.get((int) (Math.random() * paramArrayOfList[0].size()));
		List localList = paramArrayOfList[(int) (Math.random() * paramArrayOfList.length)];
		localIOperation = (IOperation) localList.get((int) (Math.random() * localList
				.size()));
		return localIOperation;
	}

	/**
	 * UI work is posted through `runOnUiThread` so it runs on the UI thread whichever thread
	 * delivers the bitmap.
	 */
	protected void saveCapturedBitmap(Bitmap bitmap) {
		// A null bitmap only clears the progress text; `outputFile` stays as it is.
		if (bitmap == null) {
			this.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					hideProcessText();
				}
			});
			return;
		}
		try {
			Bitmap bitmapAux = AppUtils.rotateBitmapToQuadrant(bitmap, this.activity.getOrientation());
			AppUtils.getInstance().saveBitmap(bitmapAux, this.outputFile);
			if(this.outputFile != null){
				this.activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(activity, "Image is saved at location "+outputFile.getAbsolutePath(), Toast.LENGTH_LONG)
						.show();						
					}
				});
			}

			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					hideProcessText();
				}
			});

			// The return path ends here, so the gallery branch and the file renewal below are
			// skipped.
			if (this.returnResult) {
				Intent intent = new Intent();
				intent.putExtra("INTENT_FILE", this.outputFile);
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			onSaveFailed(this.returnResult);
			return;
		}
		// Defaults to true, so unless the preference is off the activity closes and the gallery
		// opens with the file just written.
		if (CfManager.getInstance().getBoolean(
				"PREF_SHOW_AFTER_CAPTURE", true)) {
			this.activity.finish();
			openGallery(this.outputFile);
			return;
		}
		// A fresh timestamped name stops the next capture from overwriting this one.
		this.outputFile = new File(AppUtils.getInstance().getAppStorageDir(),
				AppUtils.currentTimeString() + ".jpg");
	}

	
	/**
	 * `mode` decides what `item` means: 22 is timer seconds, 21 is a flash-mode string from the
	 * adapter, 23 is a resolution factor and 24 goes to the strip handler. Camera parameters are
	 * read before the switch and written back after it; case 24 returns early and skips that
	 * write. Any exception, such as a null camera, a parse failure or rejected parameters, is
	 * swallowed.
	 */
	@Override
	protected void onListItemSelected(int item) {
		try {
			String effect = (String) this.listAdapter.getItem(item);

			Camera camera = activity.getCamera();
			Camera.Parameters params = camera.getParameters();
			Utils.logWarning("CameraBaseHelper",
					"type:" + mode + " effect:" + effect);

			switch (mode) {
			case 22:
				int timeValue = Integer.parseInt(timerValues[item]);
				CfManager.getInstance().setSelfTimer(timeValue);
				activity.updateCameraButtons();
				dismissPanel();
				break;
			case 21:
				CfManager.getInstance().setFlashMode(effect);
				params.setFlashMode(effect);
				activity.updateCameraButtons();
				dismissPanel();
				break;
				
			case 23:
				// The stored preference is the list index, not the parsed factor; the factor only
				// resizes the GL surface.
				float resolution = Float.parseFloat(resolutionValues[item]);
				CfManager.getInstance().setInt("PREF_RESOLUTION_INDEX", item);
				HelperUtils.fitGlSurface(activity, cameraView, resolution);
				break;
			case 24:
				onStripItemClicked(item);
				return;
			default:
				break;
			}
			camera.setParameters(params);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Mode 1 stores an effect and mode 2 a frame, each saved by index. Other modes only update
	 * `selectedIndex` and reapply, so subclasses set their own selection before calling this.
	 */
	@Override
	protected void onOperationSelected(int index) {
		IOperation op = (IOperation) this.operations.get(index);
		switch (this.mode) {
		case 1:
			this.selectedEffect = op;
			CfManager.getInstance().setInt("PREF_EFFECT_ID", index);
			break;
		case 2:
			this.selectedFrame = op;
			CfManager.getInstance().setInt("PREF_FRAME_ID", index);
			break;
		default:
			break;
		}
		this.selectedIndex = index;
		refreshSelection(false);
		applyOperations();
	}

	/**
	 * Buttons that open a panel first dismiss the current one and do their work in
	 * `onAnimationEnd`, so the new panel appears only after the close animation.
	 */
	public void onViewClicked(int id) {
		if (id == R.id.camera_switch_btn) {
			switchCamera();
		} else if (id == R.id.camera_capture_ib) {
			startSelfTimer();
		} else if (id == R.id.camera_settings_btn) {
			disableControls();
		} else if (id == R.id.camera_random_btn) {
			randomizeEffects();
		} else if (id == R.id.flash_mode_btn) {
			dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showFlashModeDialog();
				}
			});
		} else if (id == R.id.camera_effect_btn) {
			this.dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					operations = effectOperations;
					// `indexOf` gives -1 when the selected operation is not in the list.
					selectedIndex = operations.indexOf(selectedEffect);
					if(showToggleButton){
						showOperationStrip(1);
					}else{
						showOperationGrid(1);
					}
				}
			});
		} else if (id == R.id.camera_frame_btn) {
			this.dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					operations = frameOperations;
					selectedIndex = operations.indexOf(selectedFrame);
					// Frames always use the grid picker, while effects use the strip when
					// `showToggleButton` is set.
					showOperationGrid(2);
				}
			});
		} else if (id == R.id.camera_resolution_btn) {
			dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showResolutionDialog();
				}
			});
		} else if (id == R.id.self_timer_btn) {
			dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showSelfTimerDialog();
				}
			});
		}
	}

	@Override
	protected void createSurface() {
		this.cameraView = new CameraGLSV(this.activity, this);
	}

	@Override
	public void onSurfaceChanged(int width, int height) {

	}

	/**
	 * Detaches the camera from the view and pauses rendering.
	 */
	public void enableControls() {
		cameraView.setCamera(null);
		cameraView.onPause();
	}

	/**
	 * The effect index is drawn from 0 to 17 and applied only if it is inside the list. Example:
	 * with 12 effects a draw of 15 keeps the current effect. The frame always comes from
	 * `pickRandomOperation`, and both indices are saved before applying.
	 */
	public void randomizeEffects() {
		dismissPanel();
		if (this.effectOperations != null) {
			int randomNumber = (int) (Math.random() * 18);
			if (randomNumber < this.effectOperations.size()) {
				this.selectedEffect = (IOperation) this.effectOperations
						.get(randomNumber);
				CfManager.getInstance().setInt("PREF_EFFECT_ID",
						this.effectOperations.indexOf(this.selectedEffect));
			}
		}
		if (this.frameOperations != null) {
			this.selectedFrame = pickRandomOperation(new List[] { this.frameOperations });
			CfManager.getInstance()
					.setInt("PREF_FRAME_ID",
							this.frameOperations.indexOf(this.selectedFrame));
		}
		applyOperations();
	}

	protected void disableControls() {

	}

	/**
	 * Toggles the id between 0 and 1, so any stored id other than 0 becomes 0. The view is
	 * detached and paused and the current camera released before another is opened.
	 */
	protected void switchCamera() {
		cameraView.setCamera(null);
		cameraView.onPause();
		CameraUtils.releaseCamera(activity.getCamera());
		int cameraId = 0;
		if (CfManager.getInstance().getCameraId() == 0) {
			cameraId = 1;
		} else {
			cameraId = 0;
		}
		try {
			Camera camera = CameraUtils.openCamera(cameraId);
			if (camera == null) {
				// openCamera returns null when the other camera cannot be opened; the current one
				// is opened again and the stored id is kept.
				camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
			} else {
				CfManager.getInstance().setCameraId(cameraId);
			}
			activity.setCamera(camera);
			cameraView.setCamera(camera);
			cameraView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Zoom reset, button refresh and panel dismissal run even when opening the camera threw.
		activity.getZoomBar().setProgress(0);
		activity.updateCameraButtons();
		dismissPanel();
	}

	protected void openGallery(File outputFile) {
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}

	/**
	 * The camera is set before `onResume` so rendering resumes with it attached.
	 */
	public void attachCamera(Camera camera) {
		cameraView.setCamera(camera);
		cameraView.onResume();
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		saveCapturedBitmap(bitmap);
	}

	@Override
	public void onOverlayAdded(Overlay paramOverlay) {
		
	}

	@Override
	public void onOverlayRemoved(Overlay overlay) {
		
	}

	@Override
	public void onOverlaySelected(Overlay paramOverlay) {
		
	}

	@Override
	public void onRenderStart() {
		// Reapplies the current selection once the surface begins rendering.
		applyOperations();
	}

	@Override
	public void onRenderEnd() {
		
	}

	@Override
	public void onEditCanceled() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Restores the surface fit at a factor of 1.0 on the UI thread.
				HelperUtils.fitGlSurface(activity, cameraView, 1.0F);
			}
		});
	}
}
