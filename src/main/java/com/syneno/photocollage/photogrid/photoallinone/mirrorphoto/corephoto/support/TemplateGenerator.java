package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.support;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.curve.*;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage.grid.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collage templates built from the layout classes: grids for a number of cells, and curves for a
 * number of regions. Each template's index is its position in the list it is returned in.
 */
public class TemplateGenerator {

    /**
     * Grids with exactly the given number of cells; from four cells on they are rows or columns of
     * evenly split cell counts, in both orders.
     */
    public static List getTemplates(int cells) {
        List list = new ArrayList();
        if (cells == 1) {
            list.addAll(Arrays.asList(new R11(), new R12(), new R13(), new R14()));
        } else if (cells == 2) {
            list.addAll(Arrays.asList(new R21(), new R22(), new R23(), new R24(), new R25(), new R26()));
        } else if (cells == 3) {
            list.addAll(Arrays.asList(new R31(), new R310(), new R311()));
        } else if (cells > 3) {
            for (int parts = 2; parts <= 3; parts++) {
                int[] counts = new int[parts];
                for (int i = 0; i < cells; i++) {
                    counts[i % parts]++;
                }
                int[] reversed = new int[parts];
                for (int i = 0; i < parts; i++) {
                    reversed[i] = counts[parts - 1 - i];
                }
                list.add(new GeneralFC(counts));
                list.add(new GeneralFR(counts));
                if (!Arrays.equals(counts, reversed)) {
                    list.add(new GeneralFC(reversed));
                    list.add(new GeneralFR(reversed));
                }
            }
            if (cells <= 5) {
                list.add(new GeneralFC(new int[]{cells}));
                list.add(new GeneralFR(new int[]{cells}));
            }
        }
        return index(list);
    }

    /**
     * Curves with exactly the given number of regions (1, 2, 4 or 5); other counts give none.
     */
    public static List getCollageTemplates(int regions) {
        List list = new ArrayList();
        if (regions == 1) {
            list.addAll(Arrays.asList(new C111(), new C112(), new C113(), new C114(), new C121(), new C122(), new C123(), new C124()));
        } else if (regions == 2) {
            list.addAll(Arrays.asList(new C211(), new C212(), new C213(), new C214(), new C221(), new C222(), new C223(), new C224(),
                    new C231(), new C232(), new C233(), new C234(), new C241(), new C242(), new C243()));
        } else if (regions == 4) {
            list.addAll(Arrays.asList(new D414(), new D421(), new D422(), new D423(), new D424(), new FourArcCurve(), new FourCircleCurve(),
                    new FourGearCurve(), new FourPetalCurve(), new FourSweepCurve(), new FourWaveCurve()));
        } else if (regions == 5) {
            list.addAll(Arrays.asList(new CrossCenterCurve(), new DiamondCenterCurve(), new EllipseCenterCurve(), new PetalCenterCurve(),
                    new SquareCenterCurve(), new SquarePetalCurve()));
        }
        return index(list);
    }

    /**
     * All curves with up to the given number of regions, fewest regions first.
     */
    public static List createTemplates(int maxRegions) {
        List list = new ArrayList();
        for (int regions = 1; regions <= maxRegions; regions++) {
            list.addAll(getCollageTemplates(regions));
        }
        return index(list);
    }

    private static List index(List list) {
        for (int i = 0; i < list.size(); i++) {
            ((ILayout) list.get(i)).setIndex(i);
        }
        return list;
    }
}
