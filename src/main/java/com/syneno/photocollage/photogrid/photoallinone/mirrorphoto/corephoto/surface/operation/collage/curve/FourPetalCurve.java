/*
 * Divides a w by h area into four pinwheel petals meeting at the center: top, left, bottom and
 * right at indexes 0 to 3. The curve controls are the points (0.9, 0.4), (0.4, 0.1), (0.1, 0.6)
 * and (0.6, 0.9), each a quarter turn of the last about the center. Every curve is reused by the
 * neighbouring petal, so the borders match.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class FourPetalCurve extends AbstractCurve {

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		paths = new Path[4];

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
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
