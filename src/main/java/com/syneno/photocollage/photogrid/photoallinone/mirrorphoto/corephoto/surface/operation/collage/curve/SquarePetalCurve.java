/*
 * Combines the four pinwheel petals of the petal layouts at indexes 0 to 3 with a center square
 * spanning 0.3 to 0.7 on both axes at index 4. setSize must run first, because it replaces the
 * path array that drawScaled reads.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class SquarePetalCurve extends AbstractCurve {

	@Override
	public void drawScaled(Canvas canvas, int index) {
		// Because index 4 passes this check, drawing it strokes the square itself and then fills
		// it. Indexes above 4 go to the inherited drawing.
		if (index <= 4) {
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

		Path path = new Path();
		// For a 200 by 100 area, the top petal starts at (100, 50) and curves through control
		// (180, 40) to (200, 0). It then runs along the top edge to (0, 0) and returns through
		// control (80, 10).
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.9f * w, 0.4f * h, 1f * w, 0f * h);
		path.lineTo(0, 0);
		path.quadTo(0.4f * w, 0.1f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[0] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.4f * w, 0.1f * h, 0f * w, 0f * h);
		path.lineTo(0, 1f * h);
		path.quadTo(0.1f * w, 0.6f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[1] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.1f * w, 0.6f * h, 0f * w, 1f * h);
		path.lineTo(1f * w, 1f * h);
		path.quadTo(0.6f * w, 0.9f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[2] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.6f * w, 0.9f * h, 1f * w, 1f * h);
		path.lineTo(1f * w, 0f * h);
		path.quadTo(0.9f * w, 0.4f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[3] = path;
		paths[4] = createPolygon(new float[] { 0.3f, 0.7f, 0.7f, 0.3f },
				new float[] { 0.3f, 0.3f, 0.7f, 0.7f }); // center square
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
