/*
 * Declares a set of indexed regions: a selected index, mapping a point to an index, bounds per
 * index, a stroke ratio, a reset, and a region count.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.collage;

import android.graphics.RectF;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

public interface ILayout extends IOperation {

    int getIndex();

    void setIndex(int index);

    int findIndexAt(final float x, final float y);

    RectF getBounds(final int index);

    void setStrokeRatio(final float ratio);

    void reset();

    int getPathCount();

}
