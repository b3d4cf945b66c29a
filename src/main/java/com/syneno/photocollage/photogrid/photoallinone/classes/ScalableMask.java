package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyApplication;

import java.util.HashMap;

/**
 * A mask bitmap placed on a shape layout by its centre and span (fractions of the canvas); the sr
 * weights move its edges by that many line thicknesses, inward by half a thickness unless given.
 */
public class ScalableMask {
	private static final HashMap<Integer, Bitmap> masks = new HashMap<>();

	public float centerx, centery, sizew, sizeh;
	public float srLeft = 0.5f, srTop = 0.5f, srRight = -0.5f, srBottom = -0.5f;
	/** 0 sizes both axes from the shorter canvas side; any other value stretches to the canvas. */
	public int stretchType = 1;
	public Bitmap maskBmp;

	public ScalableMask(int resId, float centerx, float centery, float sizew, float sizeh) {
		this.centerx = centerx;
		this.centery = centery;
		this.sizew = sizew;
		this.sizeh = sizeh;
		maskBmp = masks.get(resId);
		if (maskBmp == null) {
			maskBmp = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), resId);
			masks.put(resId, maskBmp);
		}
	}

	public ScalableMask(int resId, float centerx, float centery, float sizew, float sizeh, int stretchType) {
		this(resId, centerx, centery, sizew, sizeh);
		this.stretchType = stretchType;
	}

	public ScalableMask(int resId, float centerx, float centery, float sizew, float sizeh,
			float srLeft, float srTop, float srRight, float srBottom) {
		this(resId, centerx, centery, sizew, sizeh);
		this.srLeft = srLeft;
		this.srTop = srTop;
		this.srRight = srRight;
		this.srBottom = srBottom;
	}
}
