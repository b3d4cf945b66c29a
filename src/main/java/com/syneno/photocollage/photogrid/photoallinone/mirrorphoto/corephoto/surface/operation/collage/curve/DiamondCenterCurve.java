/*
 * Splits the area into four triangles meeting at the center, with indexes 0 to 3 for left, top,
 * right and bottom, and a center circle at index 4. setSize builds the five paths and must run
 * before drawScaled. Each triangle drawn at index 0 to 3 is stroked faintly and then overlaid with
 * a fainter fill of the circle.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DiamondCenterCurve extends AbstractCurve {

	@Override
	public void drawScaled(Canvas canvas, int index) {
		if (index <= 3) {
			Path path = paths[index];

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(15);
			paint.setAlpha(10);
			canvas.drawPath(path, paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(5);
			canvas.drawPath(paths[4], paint);
		} else {
			super.drawScaled(canvas, index);
		}
	}

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		// A fresh array is made on each resize, so paths built for an earlier size are dropped.
		paths = new Path[5];

		paths[0] = createPolygon(new float[] { 0, 0.5f, 0 }, new float[] { 0,
				0.5f, 1f });
		paths[1] = createPolygon(new float[] { 0, 0.5f, 1f }, new float[] { 0,
				0.5f, 0 });
		paths[2] = createPolygon(new float[] { 0.5f, 1f, 1f }, new float[] {
				0.5f, 0, 1f });
		paths[3] = createPolygon(new float[] { 0.5f, 1f, 0 }, new float[] {
				0.5f, 1f, 1f });
		paths[4] = createCircle(0.5f, 0.5f, 0.25f); // center circle
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
