package com.syneno.photocollage.photogrid.photoallinone.classes;

/**
 * A vertex of a shape layout: (x, y) in fractions of the canvas, moved by (drx, dry) times the
 * line thickness so that the shape keeps its gap to the border and to its neighbours.
 */
public class ScalablePoint {
	static final double K = 1 + Math.sqrt(2) / 2;
	static final double H = Math.sqrt(2) / 2;
	/** Offset of the pinwheel centre for its top-left piece; the other pieces turn it by 90°. */
	static final double PA = -0.6499, PB = -0.2785;

	static final double[][] SPECIAL = {
			{0, 0, 1, 1}, {1, 0, -1, 1}, {1, 1, -1, -1}, {0, 1, 1, -1},
			{0, 0, K, 1}, {1, 0, -K, 1}, {.5, .5, 0, -H}, {1, 0, -1, K},
			{1, 1, -1, -K}, {.5, .5, H, 0}, {1, 1, -K, -1}, {0, 1, K, -1},
			{.5, .5, 0, H}, {0, 0, 1, K}, {0, 1, 1, -K}, {.5, .5, -H, 0},
			{.5, 0, -.5, 1}, {.5, 0, .5, 1}, {1, .5, -1, -.5}, {1, .5, -1, .5},
			{.5, 1, .5, -1}, {.5, 1, -.5, -1}, {0, .5, 1, .5}, {0, .5, 1, -.5},
			{.5, .5, PA, PB}, {.5, .5, -PB, PA}, {.5, .5, -PA, -PB}, {.5, .5, PB, -PA}};

	public double x, y, drx, dry;

	public ScalablePoint(double x, double y, double drx, double dry) {
		this.x = x;
		this.y = y;
		this.drx = drx;
		this.dry = dry;
	}

	/**
	 * Named vertices shared by many layouts: 0-3 the canvas corners, 4-15 the corners and centre
	 * of the pieces cut by the diagonals, 16-23 the edge midpoints on either side of a centre line,
	 * 24-27 the centre of the pinwheel pieces.
	 */
	public static ScalablePoint getSpecialPoint(int i) {
		double[] p = SPECIAL[i];
		return new ScalablePoint(p[0], p[1], p[2], p[3]);
	}
}
