/*
 * Builds four center-meeting triangles (left, top, right and bottom at indexes 0 to 3) and an
 * eight-point star centered at index 4. Drawing index 0 to 3 strokes the chosen triangle at alpha
 * 10 with width 15 and then fills the star at alpha 5, so the star shows over every triangle.
 * Other indexes go to the inherited drawing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class EllipseCenterCurve extends AbstractCurve {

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
		paths = new Path[5];

		paths[0] = createPolygon(new float[] { 0, 0.5f, 0 }, new float[] { 0,
				0.5f, 1f });
		paths[1] = createPolygon(new float[] { 0, 0.5f, 1f }, new float[] { 0,
				0.5f, 0 });
		paths[2] = createPolygon(new float[] { 0.5f, 1f, 1f }, new float[] {
				0.5f, 0, 1f });
		paths[3] = createPolygon(new float[] { 0.5f, 1f, 0 }, new float[] {
				0.5f, 1f, 1f });
		paths[4] = createStar(0.5f, 0.5f, 0.28f, 0.23f, 8); // center star
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
