/*
 * Extends IOperation with getScale, a float factor that resolution options report to callers.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.resolution;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation{
    float getScale();
}
