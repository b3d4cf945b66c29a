/*
 * Divides a w by h area into four regions that meet at the center: top, left, bottom and right at
 * indexes 0 to 3. Each region runs from the center along one quadratic curve to a corner, along an
 * edge to the next corner, and back by a second curve. That second curve is the same curve its
 * neighbour uses, so the regions share borders.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class FourArcCurve extends AbstractCurve {

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		paths = new Path[4];

		Path path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.7f * w, 0f * h, 1f * w, 0f * h);
		path.lineTo(0, 0);
		path.quadTo(0.3f * w, 0f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[0] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.3f * w, 0f * h, 0f * w, 0f * h);
		path.lineTo(0, 1f * h);
		path.quadTo(0.3f * w, 1f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[1] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.3f * w, 1f * h, 0f * w, 1f * h);
		path.lineTo(1f * w, 1f * h);
		path.quadTo(0.7f * w, 1f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[2] = path;

		path = new Path();
		path.moveTo(0.5f * w, 0.5f * h);
		path.quadTo(0.7f * w, 1f * h, 1f * w, 1f * h);
		path.lineTo(1f * w, 0f * h);
		path.quadTo(0.7f * w, 0f * h, 0.5f * w, 0.5f * h);
		path.close();
		paths[3] = path;
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
