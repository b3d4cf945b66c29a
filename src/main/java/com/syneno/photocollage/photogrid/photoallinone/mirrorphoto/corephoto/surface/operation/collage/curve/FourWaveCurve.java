/*
 * Divides a w by h area into top, left, bottom and right regions (indexes 0 to 3) bounded by
 * quadratic curves from the center to each corner. The controls sit at 30 and 70 percent of the
 * height, near each side edge. Each boundary curve appears twice, once for each neighbouring
 * region and with the same literal control values, so the borders coincide exactly.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class FourWaveCurve extends AbstractCurve {

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		paths = new Path[4];

		Path path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.9f * w, 0.3f * h, 1f * w, 0f * h);
		path.lineTo(0, 0);
		path.quadTo(0.099999994f * w, 0.3f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[0] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.099999994f * w, 0.3f * h, 0f * w, 0f * h);
		path.lineTo(0, 1f * h);
		path.quadTo(0.099999994f * w, 0.7f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[1] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.099999994f * w, 0.7f * h, 0f * w, 1f * h);
		path.lineTo(1f * w, 1f * h);
		path.quadTo(0.9f * w, 0.7f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[2] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.9f * w, 0.7f * h, 1f * w, 1f * h);
		path.lineTo(1f * w, 0f * h);
		path.quadTo(0.9f * w, 0.3f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[3] = path;
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
