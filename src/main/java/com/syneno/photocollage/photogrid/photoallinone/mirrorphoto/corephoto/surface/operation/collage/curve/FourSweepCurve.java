/*
 * Divides a w by h area into top, left, bottom and right regions (indexes 0 to 3) joined at the
 * center by quadratic curves. The control points lie on the left and right edges at 40 and 60
 * percent of the height, and each curve is shared with the neighbouring region. For a 100 by 100
 * area, the top region curves from (50, 50) through control (100, 40) to (100, 0).
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class FourSweepCurve extends AbstractCurve {

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		paths = new Path[4];

		Path path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(1f * w, 0.4f * h, 1f * w, 0f * h);
		path.lineTo(0, 0);
		path.quadTo(0f * w, 0.4f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[0] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0f * w, 0.4f * h, 0f * w, 0f * h);
		path.lineTo(0, 1f * h);
		path.quadTo(0f * w, 0.6f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[1] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0f * w, 0.6f * h, 0f * w, 1f * h);
		path.lineTo(1f * w, 1f * h);
		path.quadTo(1f * w, 0.6f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[2] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(1f * w, 0.6f * h, 1f * w, 1f * h);
		path.lineTo(1f * w, 0f * h);
		path.quadTo(1f * w, 0.4f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[3] = path;
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
