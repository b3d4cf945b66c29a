/*
 * Marks font operations as their own type and adds no members to IOperation.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.font;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IFont extends IOperation {
}
