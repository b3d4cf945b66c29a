package com.syneno.photocollage.photogrid.photoallinone.classes;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell of a square layout: it lies between two vertical and two horizontal lines (-1 = the
 * canvas edge), and its margins in pixels are worked out from where those lines are.
 */
public class ImageDescription {
    /**
     * Square layouts 0..62, each split from the whole canvas: "c" is a cell, "V" and "H" followed
     * by weights cut the area into columns or rows of those weights, each filled by the next items.
     */
    static final String[] LAYOUTS = {
            "c", "V11cc", "H11cc", "V111ccc", "H111ccc", "V11cH11cc", "V11H11ccc", "H11cV11cc",
            "H11V11ccc", "V11H11ccH11cc", "V1111cccc", "H1111cccc", "V21cH111ccc", "H21cV111ccc",
            "V11H11ccH111ccc", "H11V11ccV111ccc", "V12H111cccc", "H12V111cccc", "H11cV111ccc",
            "V11cH111ccc", "V111H11ccH11ccc", "H111V11ccV11ccc", "V111cH11ccH11cc", "H111cV11ccV11cc",
            "V11cH1111cccc", "H11cV1111cccc", "V21cH1111cccc", "H21cV1111cccc", "V21cH11cc", "H21cV11cc",
            "V12H11ccc", "H12V11ccc", "V12cc", "H12cc", "V11111ccccc", "H11111ccccc", "H121V11cccV11cc",
            "V121H11cccH11cc", "V12H11ccH111ccc", "H12V11ccV111ccc", "V21H111cccH11cc", "H21V111cccV11cc",
            "H11V111cccV11cc", "V11H111cccH11cc", "V11H111cccH111ccc", "H11V111cccV111ccc",
            "V111H11ccH11ccH11cc", "H111V11ccV11ccV11cc", "V21cH11111ccccc", "H21cV11111ccccc",
            "V12H11ccH1111cccc", "H12V11ccV1111cccc", "H121V111cccV11ccc", "V121H111cccH11ccc",
            "V11H1111ccccc", "H11V1111ccccc", "V11H1111ccccH1111cccc", "H11V1111ccccV1111cccc",
            "V11H11111cccccH11111ccccc", "H11V11111cccccV11111ccccc", "V111H111cccH1111ccccH111ccc",
            "H111V111cccV1111ccccV111ccc", "V111H111cccH111cccH111ccc"};

    public float fLeftM, fTopM, fRightM, fBottomM;
    int left, top, right, bottom;

    ImageDescription(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static List getImagesForSimpleGrid(int grid) {
        return build(grid, new ArrayList(), new ArrayList());
    }

    /** Builds layout grid into the line lists given and returns its cells. */
    static List build(int grid, List vLines, List hLines) {
        List images = new ArrayList();
        split(LAYOUTS[grid], new int[1], 0, 0, 1, 1, -1, -1, -1, -1, images, vLines, hLines);
        return images;
    }

    private static void split(String s, int[] pos, float x0, float y0, float x1, float y1,
                              int l, int t, int r, int b, List images, List vLines, List hLines) {
        char kind = s.charAt(pos[0]++);
        if (kind == 'c') {
            images.add(new ImageDescription(l, t, r, b));
            return;
        }
        int start = pos[0];
        while (Character.isDigit(s.charAt(pos[0]))) pos[0]++;
        String weights = s.substring(start, pos[0]);
        int total = 0;
        for (int i = 0; i < weights.length(); i++) total += weights.charAt(i) - '0';
        boolean vertical = kind == 'V';
        float from = vertical ? x0 : y0, span = (vertical ? x1 : y1) - from;
        int prev = vertical ? l : t, sum = 0;
        for (int i = 0; i < weights.length(); i++) {
            float a = from + span * sum / total;
            sum += weights.charAt(i) - '0';
            float e = from + span * sum / total;
            int next = vertical ? r : b;
            if (i < weights.length() - 1) {
                List lines = vertical ? vLines : hLines;
                lines.add(vertical ? new LineDescription(e, t, b) : new LineDescription(e, l, r));
                next = lines.size() - 1;
            }
            if (vertical) split(s, pos, a, y0, e, y1, prev, t, next, b, images, vLines, hLines);
            else split(s, pos, x0, a, x1, e, l, prev, r, next, images, vLines, hLines);
            prev = next;
        }
    }

    /**
     * Sets the margins for a w x h canvas: a full line thickness (of the longer side) at the edges,
     * half of it on each side of an inner line. Returns false when the cell gets thinner than a
     * twentieth of the shorter side.
     */
    public boolean calcRealMargins(int w, int h, float lineThickness, List vLines, List hLines) {
        float thick = lineThickness * Math.max(w, h);
        fLeftM = left < 0 ? thick : ((LineDescription) vLines.get(left)).varp * w + thick / 2;
        fTopM = top < 0 ? thick : ((LineDescription) hLines.get(top)).varp * h + thick / 2;
        fRightM = right < 0 ? thick : w - ((LineDescription) vLines.get(right)).varp * w + thick / 2;
        fBottomM = bottom < 0 ? thick : h - ((LineDescription) hLines.get(bottom)).varp * h + thick / 2;
        float min = Math.min(w, h) / 20f;
        return w - fLeftM - fRightM >= min && h - fTopM - fBottomM >= min;
    }
}
