/*
 * Selfie screen on a BlenderCameraGLSV: r1 opens strip mode 101, and the half-effect toggle is
 * stored in preferences and reapplied through applyOperations.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support.CfManager;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.BlenderCameraGLSV;

public class CameraSelfieHelper extends CameraSelfieBaseHelper
{
	public CameraSelfieHelper(CameraSelfieBaseActivity paramActivity)
	{
		super(paramActivity);
	}

	@Override
	protected void createSurface()
	{
		// The surface is built from activity when it is set, and from selfieActivity otherwise.
		if (this.activity != null){
			cameraView = new BlenderCameraGLSV(this.activity, this);
		}else {
			cameraView = new BlenderCameraGLSV(selfieActivity, this);
		}
	}

	@Override
	public void onButtonClicked(int id)
	{
		if (id == R.id.camera_r1_btn) {
			// The strip opens only after the panel's dismiss animation ends; every other button
			// falls through to the base class.
			dismissWithListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator paramAnimator)
				{
					showOperationStrip(101);
				}
			});
			return;
		}
		super.onButtonClicked(id);
	}

	@Override
	protected void onToggleChanged(boolean paramBoolean)
	{
		// The flag is set and stored before applyOperations, so the view is rebuilt with the new
		// half-effect setting.
		this.halfEffect = paramBoolean;
		CfManager.getInstance().setBoolean("PREF_BLENDER_EFFECT_HALF", paramBoolean);
		applyOperations();
	}
}
