/*
 * Splits the area into four triangles meeting at the center (left, top, right and bottom at
 * indexes 0 to 3) with a center square from 0.3 to 0.7 on both axes at index 4. Drawing a triangle
 * index strokes it at alpha 10 and then fills the square at alpha 5. Indexes above 3 use the
 * inherited drawing.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class SquareCenterCurve extends AbstractCurve {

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
		paths[4] = createPolygon(new float[] { 0.3f, 0.7f, 0.7f, 0.3f },
				new float[] { 0.3f, 0.3f, 0.7f, 0.7f }); // center square
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
