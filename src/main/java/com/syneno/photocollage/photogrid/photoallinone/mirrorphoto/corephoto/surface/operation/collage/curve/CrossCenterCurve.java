/*
 * Splits the area into four triangles that meet at the center, with indexes 0 to 3 for left, top,
 * right and bottom, and puts a center diamond in the fifth slot. setSize must run before
 * drawScaled because it rebuilds the path array that drawing reads. Drawing a triangle also lays a
 * faint fill of the diamond over it.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class CrossCenterCurve extends AbstractCurve {

	@Override
	public void drawScaled(Canvas canvas, int index) {
		if (index <= 3) {
			Path path = paths[index];

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(15);
			paint.setAlpha(10);
			canvas.drawPath(path, paint);

			// The shared paint is left in FILL style at alpha 5 after this call, so the next draw
			// sets its own style, width and alpha first.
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
		paths[4] = createPolygon(new float[] { 0.5f, 0.8f, 0.5f, 0.2f },
				new float[] { 0.2f, 0.5f, 0.8f, 0.5f }); // center diamond
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
