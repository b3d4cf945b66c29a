/*
 * Runs the collage camera: a stored grid template and a background are applied to a
 * CollageCameraSGLSV, and each captured frame is rotated and saved. The grid index and background
 * value live in CfManager preferences, so they survive restarts and feed back into the view on
 * render start, on surface change and on random picks. Background values share one int: a custom
 * RGB is masked to 24 bits, while a preset is 0x1000000 plus its index in backgroundColors. A null
 * bitmap from the view, with PREF_CAPTURE_N on, starts the next capture instead of saving.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.AppUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.TemplateGenerator;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageCameraSGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CameraCollageSHelper extends CameraBaseHelper
{
	/**
	 * Preset background patterns from HelperUtils.createPatterns(0); a preset's position here is
	 * the index stored in PREF_COLLAGE_CAMERA_BG_COLOR.
	 */
	private List backgroundColors;
	/**
	 * Grid templates; the stored PREF_COLLAGE_CAMERA_GRID_ID is a position in this list.
	 */
	private List collageGrids = TemplateGenerator.createTemplates(5);
	/**
	 * Current grid; it must also be an ICurve, because it is cast to ICurve whenever it is passed
	 * to setCollage.
	 */
	private IOperation selectedGrid;

	public CameraCollageSHelper(CameraBaseActivity paramActivity)
	{
		super(paramActivity);
		int i = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		// A stored index past the end of the template list falls back to the first template, so
		// get() below stays in range.
		if (i >= this.collageGrids.size()){
			i = 0;
		}
		selectedGrid = (IOperation)this.collageGrids.get(i);
		this.backgroundColors = HelperUtils.createPatterns(0);
		this.menuItems = paramActivity.getResources().getStringArray(R.array.collageCameraMenuList);
	}

	public void resetEffect()
	{
		// If getMaxNumOfText() is 8 or less, the effect is forced to NoEffect. onRenderStart hides
		// the effect button under the same condition.
		if (cameraView.getMaxNumOfText() <= 8){
			selectedEffect = new NoEffect();
		}
		IOperation[] arrayOfIOperation = new IOperation[1];
		arrayOfIOperation[0] = selectedEffect;
		cameraView.setOperation(arrayOfIOperation);
	}

	@Override
	public void attachCamera(Camera paramCamera)
	{
		// After the base class attaches the camera, the collage view's index is reset.
		super.attachCamera(paramCamera);
		((CollageCameraSGLSV)cameraView).resetIndex();
	}

	@Override
	protected void createSurface()
	{
		cameraView = new CollageCameraSGLSV(activity, this);
	}

	@Override
	protected void createToggleButton()
	{
		// View changes are posted to the UI thread, because Android views may only be touched
		// there. The picture request itself is made on the calling thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
			}
		});
		cameraView.takePicture();
	}

	@Override
	protected void onColorPicked(int paramInt)
	{
		// Dropping the alpha byte keeps a custom colour below 0x1000000, apart from the preset
		// range. For example, 0xFF336699 is stored as 0x336699.
		int i = paramInt & 0xFFFFFF;
		CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", i);
		((CollageCameraSGLSV)cameraView).setBackground(i);
	}

	@Override
	protected void onListItemSelected(int paramInt)
	{
		if (mode == 8) {
			switch (paramInt) {
				case 0:
					// The stored width is divided by 0.2 to give the slider a 0..1 value, and
					// onRangeChanged multiplies it back. The default 0.02 opens the slider at 0.1.
					super.showRangeOptions(504, R.array.collageBorderWidth, new float[] { CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F) / 0.2F });
					return;
				case 2: // row 1 of collageCameraMenuList is the corner radius, which curves lack
					dismissPanel();
					super.openColorPicker(0xFFFFFF);
					return;
				case 3:
					// Shows the preset patterns in a strip under mode 7; onOperationSelected turns
					// the chosen position into a stored background value.
					operations = backgroundColors;
					showOperationStrip(7);
					return;
				default:
					return;
			}
		}
		super.onListItemSelected(paramInt);
	}

	@Override
	protected void onOperationSelected(int paramInt)
	{
		switch (mode) {
			case 101:
				// Mode 101 is the grid picker opened from onViewClicked; the choice is kept in the
				// field, in preferences and in the view.
				this.selectedGrid = ((IOperation)this.collageGrids.get(paramInt));
				CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_GRID_ID", paramInt);
				((CollageCameraSGLSV)cameraView).setCollage((ICurve)this.selectedGrid);
				super.dismissPanel();
				break;
			case 7:
				// preset colours are stored as 0x1000000 + index
				int i = paramInt + 16777216;
				CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", i);
				((CollageCameraSGLSV)cameraView).setBackground(i);
				break;
			default:
				break;
		}
		// The base class is called in every mode, after any collage-specific handling.
		super.onOperationSelected(paramInt);
	}

	@Override
	public void onRenderStart()
	{
		super.onRenderStart();
		// A background is only read back from preferences here and handed to the view on each
		// render start.
		int i = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
		((CollageCameraSGLSV)cameraView).setBackground(i);
		if (cameraView.getMaxNumOfText() <= 8){
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					activity.findViewById(R.id.camera_effect_btn).setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public void onSurfaceChanged(int paramInt1, int paramInt2)
	{
		((CollageCameraSGLSV)cameraView).setCollage((ICurve)this.selectedGrid);
	}

	@Override
	public void onViewClicked(int id)
	{
		if (id == R.id.camera_r1_btn) {
			// The current grid's position is passed so the picker can mark it as selected.
			selectedIndex = this.collageGrids.indexOf(this.selectedGrid);
			operations = this.collageGrids;
			super.showOperationGrid(101);
			return;
		}if (id == R.id.camera_frame_btn) {
			// Mode 8 opens the frame menu, whose rows are handled in onListItemSelected.
			super.showBottomMenu(8);
			return;
		}
		super.onViewClicked(id);
	}

	@Override
	public void randomizeEffects()
	{
		int i;
		// There are even odds of a preset or a custom colour. With 12 presets, the preset branch
		// gives 0x1000000 plus a value from 0 to 11.
		if ((int)(2.0D * Math.random()) == 1){
			i = (int)(Math.random() * backgroundColors.size()) + 16777216;
		}else {
			Random local = new Random();
			// This makes a random opaque colour and strips its alpha. For example, r=16, g=32,
			// b=48 becomes 0x102030.
			i = 0xFFFFFF & Color.argb(255, local.nextInt(256), local.nextInt(256), local.nextInt(256)) + 0;
		}
		CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", i);
		((CollageCameraSGLSV)cameraView).setBackground(i);
		// A random grid is chosen on every call, in either branch.
		this.selectedGrid = pickRandomOperation(new List[] { this.collageGrids });
		((CollageCameraSGLSV)cameraView).setCollage((ICurve)this.selectedGrid);
	}

	@Override
	protected void onRangeChanged(float paramFloat)
	{
		if (mode == 504){
			// A slider value in 0..1 is stored as 0..0.2 of width. For example, 0.5 is stored as
			// 0.1, and the view then rereads it.
			CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.2F * paramFloat);
			((CollageCameraSGLSV)cameraView).updateBorderWidth();
		}
	}

	@Override
	protected void saveCapturedBitmap(Bitmap paramBitmap)
	{
		try
		{
			if (paramBitmap == null)
			{
				// With no bitmap, nothing is saved. If PREF_CAPTURE_N is on, an effect may be
				// re-rolled when PREF_RANDOM_EFFECT is on, and createToggleButton then requests
				// the next picture.
				hideProcessText();
				if (CfManager.getInstance().getBoolean("PREF_CAPTURE_N", true))
				{
					if (CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", true))
					{
						if (effectOperations.size() > 0)
						{
							// The index is drawn from 0..16 regardless of the list size, so
							// effectOperations must hold at least 17 entries to avoid an out-of-range
							// get, which the surrounding catch would swallow.
							int i = (int)(17.0D * Math.random());
							selectedEffect = ((IOperation)effectOperations.get(i));
						}
						resetEffect();
					}
					createToggleButton();
				}
				return;
			}
			// The frame is rotated to the activity's current orientation before it is written to
			// outputFile.
			Bitmap localBitmap = AppUtils.rotateBitmapToQuadrant(paramBitmap, this.activity.getOrientation());
			AppUtils.getInstance().saveBitmap(localBitmap, this.outputFile);
			this.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					hideProcessText();
				}
			});
			if (!this.returnResult)
			{
				if (CfManager.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true))
				{
					openGallery(outputFile);
					// Each branch gives outputFile a new timestamped name, so the next capture
					// does not overwrite the one just saved.
					outputFile = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
				}
				else
				{
					outputFile = new File(AppUtils.getInstance().getAppStorageDir(), AppUtils.currentTimeString() + ".jpg");
				}
			}
			else
			{
				// When the caller asked for a result, the saved file is returned with RESULT_OK
				// and the screen closes.
				Intent localIntent = new Intent();
				localIntent.putExtra("INTENT_FILE", this.outputFile);
				this.activity.setResult(Activity.RESULT_OK, localIntent);
				this.activity.finish();
			}
			((CollageCameraSGLSV)cameraView).resetIndex();
		}
		catch (Exception localException){
			localException.printStackTrace();
			// Any failure is reported through onSaveFailed, and the view index is still reset, as
			// on success.
			onSaveFailed(this.returnResult);
			((CollageCameraSGLSV)cameraView).resetIndex();
		}
	}
}
