package com.syneno.photocollage.photogrid.photoallinone.classes;

import java.util.ArrayList;
import java.util.List;

/**
 * A divider line of a square layout at varp (a fraction of the canvas width for a vertical line,
 * of the height for a horizontal one), running between the perpendicular lines startp and endp
 * (-1 = the canvas edge).
 */
public class LineDescription {
    public float varp;
    public int startp, endp;

    LineDescription(float varp, int startp, int endp) {
        this.varp = varp;
        this.startp = startp;
        this.endp = endp;
    }

    public static List getVLinesForSimpleGrid(int grid) {
        List vLines = new ArrayList();
        ImageDescription.build(grid, vLines, new ArrayList());
        return vLines;
    }

    public static List getHLinesForGrid(int grid) {
        List hLines = new ArrayList();
        ImageDescription.build(grid, new ArrayList(), hLines);
        return hLines;
    }
}
