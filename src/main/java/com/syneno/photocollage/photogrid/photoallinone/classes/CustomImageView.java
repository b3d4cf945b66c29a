package com.syneno.photocollage.photogrid.photoallinone.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A cell of a square layout: the photo is panned and zoomed as in FuncyImageView, within the
 * cell's own bounds, and clipped to a rounded rectangle.
 */
public class CustomImageView extends FuncyImageView {
	private float cornerRadius;

	public CustomImageView(Context context) {
		super(context);
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path clip = new Path();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
