/*
 * Combines the four pinwheel petals at indexes 0 to 3 with a center circle at index 4. setSize
 * builds all five paths and must run before drawScaled. Drawing any index up to 4 strokes that
 * path faintly and then fills the circle more faintly on top, so the circle appears with every
 * petal.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PetalCenterCurve extends AbstractCurve {

	@Override
	public void drawScaled(Canvas canvas, int index) {
		// Index 4 is included here, so the circle is stroked and then filled. Larger indexes go to
		// the inherited drawing, and a negative index makes the array access throw.
		if (index <= 4) {
			Path path = paths[index];

			// Style, width and alpha are set before each draw because the paint is shared and the
			// fill below leaves it in FILL style at alpha 5.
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
		paths[4] = createCircle(0.5f, 0.5f, 0.25f); // center circle
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
