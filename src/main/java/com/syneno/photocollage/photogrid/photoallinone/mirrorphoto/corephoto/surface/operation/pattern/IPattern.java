/*
 * Marks pattern operations as their own type and adds no members to IOperation.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.pattern;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IPattern extends IOperation {
}
