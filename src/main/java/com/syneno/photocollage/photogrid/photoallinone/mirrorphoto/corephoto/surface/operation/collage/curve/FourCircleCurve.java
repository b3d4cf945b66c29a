/*
 * Builds four equal hexagons, one centered in each quadrant: index 0 top-left, 1 top-right, 2
 * bottom-left and 3 bottom-right, with positions given as fractions between 0 and 1.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Path;

public class FourCircleCurve extends AbstractCurve {

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		paths = new Path[4];
		paths[0] = createHexagon(0.25f, 0.25f, 0.24f);
		paths[1] = createHexagon(0.75f, 0.25f, 0.24f);
		paths[2] = createHexagon(0.25f, 0.75f, 0.24f);
		paths[3] = createHexagon(0.75f, 0.75f, 0.24f);
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

}
