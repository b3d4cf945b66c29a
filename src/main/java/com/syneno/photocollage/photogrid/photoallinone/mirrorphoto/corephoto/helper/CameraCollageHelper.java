/*
 * Builds collage capture from the selected effect and a grid template, with no frame operation.
 * Grid templates come from `TemplateGenerator` for arguments 1 to 5, and the chosen grid is saved
 * by index. Background values are either a 24-bit RGB colour or a pattern index plus 16777216
 * (2^24); each is saved and pushed to `CollageCameraGLSV`. `createToggleButton` shows the progress
 * text and calls `takePicture`. After a null bitmap, `saveCapturedBitmap` calls it again while
 * `PREF_CAPTURE_N` is on; a real bitmap is saved through the base class and the view index is
 * reset.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraSettingsActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.HelperUtils;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.TemplateGenerator;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.CollageCameraGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.OriginalOperation;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyGalleryActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CameraCollageHelper extends CameraBaseHelper {
	private List bgColors;
	private IOperation selectedGrid;
	private List gridOperations;
	
	public CameraCollageHelper(CameraBaseActivity activity) {
		super(activity);
		this.showToggleButton = false;
		this.gridOperations = createGridTemplates(true);
		// Defaults to 27; an id past the end of the combined template list falls back to 0.
		int gridId = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
		if(gridId >= gridOperations.size()){
			gridId = 0;
		}
		this.selectedGrid = (IOperation)gridOperations.get(gridId);
		this.bgColors = HelperUtils.createPatterns(0);
		this.menuItems = activity.getResources().getStringArray(R.array.collageCameraMenuList);
	}

	@Override
	public void applyOperations() {
		this.cameraView.setOperation(new IOperation[] {this.selectedEffect, this.selectedGrid});
	}
	
	/**
	 * Mode 101 selects a grid and closes the panel, and mode 7 sets a pattern background. The base
	 * call then updates `selectedIndex` and reapplies, and its switch ignores both modes.
	 */
	@Override
	protected void onOperationSelected(int index) {
		switch(this.mode){
		case 101:
			this.selectedGrid = (IOperation)this.gridOperations.get(index);
			CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
			super.dismissPanel();
			break;
		case 7:
			// pattern backgrounds are stored as an index above the 24-bit color range
			int color = index + 16777216;
			CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
			((CollageCameraGLSV)cameraView).setBackground(color);
			break;
		}

		super.onOperationSelected(index);
	}
	
	@Override
	public void onViewClicked(int id) {
		// The r1 button opens the grid templates in mode 101. The frame button opens bottom menu 8
		// instead of the base frame grid.
		if(id == R.id.camera_r1_btn){
			this.dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					selectedIndex = gridOperations.indexOf(selectedGrid);
					operations = gridOperations;
					showOperationGrid(101);
				}
			});
		}else if(id == R.id.camera_frame_btn){
			this.dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showBottomMenu(8);
				}
			});
		}else{
			super.onViewClicked(id);
		}
	}
	
	/**
	 * Shows the progress text on the UI thread, then starts a capture; its bitmap returns through
	 * `onBitmapReady`.
	 */
	@Override
	protected void createToggleButton() {
		this.activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				activity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
			}
		});
		this.cameraView.takePicture();
	}

	@Override
	protected void createSurface() {
		this.cameraView = new CollageCameraGLSV(this.activity, this);
	}
	
	@Override
	protected void disableControls() {
		// The settings button opens the settings screen instead of the base no-op.
		Intent intent = new Intent(this.activity, CameraSettingsActivity.class);
		this.activity.startActivity(intent);
	}
	
	/**
	 * The effect is randomized here only when `PREF_RANDOM_EFFECT` is on, and the grid always is.
	 * The background is a pattern half the time, otherwise a random opaque colour with alpha
	 * masked off. Example: `argb(255,10,20,30)` gives 0xFF0A141E, which is masked to 0x0A141E. The
	 * base call then draws the effect and frame again as it does itself and applies the
	 * operations.
	 */
	@Override
	public void randomizeEffects(){
		dismissPanel();
		if(CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)){
			if(this.effectOperations.size() > 0){
				this.selectedEffect = pickRandomOperation(new List[]{this.effectOperations});
			}
		}
		this.selectedGrid = pickRandomOperation(new List[]{this.gridOperations});
		int bgColor = 0;
		int rand = (int)(Math.random() * 2);
		if(rand == 1){
			rand = (int) (Math.random() * this.bgColors.size());
			bgColor = (rand + 16777216);
		}else{
			Random random = new Random();
			rand = random.nextInt(256);
			bgColor = Color.argb(255, rand, random.nextInt(256), random.nextInt(256));
			bgColor &= 16777215;
		}
		CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
		((CollageCameraGLSV)cameraView).setBackground(bgColor);
		super.randomizeEffects();
	}
	
	/**
	 * Concatenates the template lists in argument order, so stored grid ids index into this
	 * combined list.
	 */
	private List createGridTemplates(boolean showAll) {
		List list = new ArrayList();
		for(int cont = 1; cont <= 5; cont++){
			list.addAll(TemplateGenerator.getTemplates(cont));
		}
		return list;
	}
	
	@Override
	protected void openGallery(File outputFile) {
		Intent intent = new Intent(activity, MyGalleryActivity.class);
		intent.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(intent);
	}
	
	/**
	 * Masking drops alpha and keeps picked colours below 2^24, so they are never read as pattern
	 * indices. Example: 0xFF336699 becomes 0x336699.
	 */
	@Override
	protected void onColorPicked(int color) {
		color &= 16777215;
		CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
		((CollageCameraGLSV)cameraView).setBackground(color);
	}
	
	@Override
	protected void saveCapturedBitmap(Bitmap bitmap) {
		if(bitmap == null){
			hideProcessText();
			if(CfManager.getInstance().getBoolean("PREF_CAPTURE_N", true)){
				if(CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)){
					if(effectOperations.size() > 0){
						this.selectedEffect = pickRandomOperation(new List[]{this.effectOperations});
					}
					this.applyOperations();
				}
				// Starts the next capture, so captures repeat while `PREF_CAPTURE_N` holds.
				this.createToggleButton();
			}
		}else{
			super.saveCapturedBitmap(bitmap);
			((CollageCameraGLSV)cameraView).resetIndex();
		}
	}
	
	@Override
	protected void onListItemSelected(int index) {
		// In menu 8, item 0 opens the border-width slider (504), 1 the radius slider (505), 2 the
		// colour picker and 3 the pattern grid (mode 7). Other modes go to the base handler.
		// Sliders get stored values divided by 0.2, so a width of 0.02 shows as 0.1.
		if(mode == 8){
			switch(index){
			case 0:
				dismissWithListener(new AnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(Animator animation) {
						float borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
						showRangeOptions(504, R.array.collageBorderWidth, new float[]{borderWidth / 0.2f});
					}
				});
				break;
			case 1:
				dismissWithListener(new AnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(Animator animation) {
						float borderRadius = ((CollageCameraGLSV)cameraView).getBorderRadius();
						borderRadius = 0 + ((borderRadius / 0.2f));
						showRangeOptions(505, R.array.collageBorderRadius, new float[]{borderRadius});
					}
				});
				break;
			case 2:
				dismissWithListener(new AnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(Animator animation) {
						openColorPicker(16777215);
					}
				});
				break;
			case 3:
				dismissWithListener(new AnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(Animator animation) {
						operations = bgColors;
						showOperationGrid(7);
					}
				});
				break;
			}
		}else{
			super.onListItemSelected(index);
		}
	}
	
	/**
	 * Resets the view index after the camera is reattached.
	 */
	@Override
	public void attachCamera(Camera camera) {
		super.attachCamera(camera);
		((CollageCameraGLSV)cameraView).resetIndex();
	}
	
	/**
	 * Multiplies by 0.2, the inverse of the scaling in `onListItemSelected`, so a slider value of
	 * 0.5 stores 0.1. Width is saved first because the view reads it in `updateBorderWidth`;
	 * radius goes to the view and is then saved.
	 */
	@Override
	protected void onRangeChanged(float value) {
		if(this.mode == 504){
			value *= 0.2f;
			CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", value);
			Utils.logWarning("CameraBaseHelper", value+"");
			((CollageCameraGLSV)cameraView).updateBorderWidth();
			cameraView.requestRender();
		}else if(this.mode == 505){
			value *= 0.2f;
			value += 0;
			((CollageCameraGLSV)cameraView).setBorderRadius(value);
			CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", value);			
		}
	}

	@Override
	public void onRenderStart() {
		// fall back to the plain effect when the surface supports few textures
		if(cameraView.getMaxNumOfText() <= 8){
			// The effect list shrinks to the plain operation, and the grid list is rebuilt before
			// applying.
			this.effectOperations = new ArrayList();
			this.effectOperations.add(new OriginalOperation(""));
			this.selectedEffect = (IOperation)this.effectOperations.get(0);
			this.gridOperations = createGridTemplates(false);
		}
		applyOperations();
		// The default 16777232 is 16777216 + 16, which selects pattern index 16.
		int bgColor = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232);
		((CollageCameraGLSV)cameraView).setBackground(bgColor);
	}
}
