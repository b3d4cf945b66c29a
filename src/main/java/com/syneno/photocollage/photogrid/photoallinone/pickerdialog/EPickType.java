/*
 * Lists the two image sources a picker offers and maps integers to sets of them.
 */
package com.syneno.photocollage.photogrid.photoallinone.pickerdialog;

import java.util.Arrays;

public enum EPickType {
    CAMERA, GALLERY;

    /**
     * Index 0 gives CAMERA, 1 gives GALLERY, and any value above 1 gives both.
     */
    public static EPickType[] fromInt(int event) {
        if (event > EPickType.values().length - 1)
            return new EPickType[] { CAMERA, GALLERY };
        else
            return new EPickType[] { EPickType.values()[event] };
    }

    public boolean inside(EPickType[] types) {
        return Arrays.asList(types).contains(this);
    }
}
