/*
 * Adds a blender stage to the base camera helper. Nine blender operations, all with blur enabled,
 * are kept, and the chosen one is saved by index under `PREF_BLENDER_ID`. `applyOperations` places
 * the blender before or after the effect depending on `halfEffect`, which the toggle button sets
 * and saves. The r1 button opens the blender strip in mode 101.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.BlenderCameraGLSV;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderOriginal;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderHRect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderLuRd;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderUlDr;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.BlenderVRect;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender.IBlender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraBlenderHelper extends CameraBaseHelper {

	/**
	 * Field initializers run after the superclass constructor returns, so this list is still null
	 * while `CameraBaseHelper`'s constructor runs.
	 */
	private List blenderOperations = createBlenderList();
	private IOperation selectedBlender;

	public CameraBlenderHelper(CameraBaseActivity activity) {
		super(activity);

		int blenderId = CfManager.getInstance().getInt("PREF_BLENDER_ID", 1);
		// A stored id past the end falls back to 3. Example: a stored 12 with 9 blenders selects
		// index 3.
		if (blenderId >= blenderOperations.size()) {
			blenderId = 3;
		}
		this.selectedBlender = (IOperation) this.blenderOperations
				.get(blenderId);
		this.showToggleButton = true;
		this.halfEffect = CfManager.getInstance().getBoolean(
				"PREF_BLENDER_EFFECT_HALF", true);
	}

	/**
	 * List order sets the indices saved under `PREF_BLENDER_ID`, so reordering changes which
	 * blender a stored id restores.
	 */
	private List createBlenderList() {
		List cList = new ArrayList();
		cList.add(new BlenderOriginal());
		cList.add(new BlenderHRect());
		cList.add(new BlenderVRect());
		cList.add(new BlenderRepeatLR2());
		cList.add(new BlenderRepeatUD2());
		cList.add(new BlenderLuRd());
		cList.add(new BlenderUlDr());
		cList.add(new BlenderRR2());
		cList.add(new BlenderRC2());
		Iterator iterator = cList.iterator();
		while (iterator.hasNext()) {
			((IBlender) iterator.next()).setBlurEnabled(true);
		}
		return cList;
	}

	/**
	 * `halfEffect` is passed to the blender before the order is chosen. When true the order is
	 * effect, blender, frame; otherwise it is blender, effect, frame.
	 */
	@Override
	public void applyOperations() {
		((IBlender) this.selectedBlender)
				.setEffectEnabled(this.halfEffect);
		// the blender goes after the effect when only half of the image gets the effect
		if (this.halfEffect) {
			this.cameraView.setOperation(new IOperation[] {
					this.selectedEffect, this.selectedBlender,
					this.selectedFrame });
		} else {
			this.cameraView.setOperation(new IOperation[] {
					this.selectedBlender, this.selectedEffect,
					this.selectedFrame });
		}
	}
	
	/**
	 * Mode 101 records the blender; the base call then updates `selectedIndex` and reapplies, and
	 * its switch ignores 101.
	 */
	@Override
	protected void onOperationSelected(int index) {
		IOperation operation = (IOperation) operations.get(index);
		if(this.mode == 101){
			this.selectedBlender = operation;
			CfManager.getInstance().setInt("PREF_BLENDER_ID", index);
		}
		
		super.onOperationSelected(index);
	}

	@Override
	public void onViewClicked(int id) {
		if (id == R.id.camera_r1_btn) {
			this.dismissWithListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					selectedIndex = blenderOperations.indexOf(selectedBlender);
					operations = blenderOperations;
					showOperationStrip(101);
				}
			});
		} else {
			super.onViewClicked(id);
		}
	}

	@Override
	protected void createSurface() {
		this.cameraView = new BlenderCameraGLSV(this.activity, this);
	}
	
	/**
	 * Saves the new state so the constructor restores it next time, then rebuilds the operation
	 * order.
	 */
	@Override
	protected void onToggleChanged(boolean isChecked) {
		this.halfEffect = isChecked;
		CfManager.getInstance().setBoolean("PREF_BLENDER_EFFECT_HALF",
				this.halfEffect);
		applyOperations();
	}
}
