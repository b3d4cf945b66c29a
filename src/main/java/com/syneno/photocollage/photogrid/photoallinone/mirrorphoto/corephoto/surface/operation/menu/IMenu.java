/*
 * Extends IOperation with getOrder, an integer position that implementing menu items report.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.menu;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMenu extends IOperation {
    int getOrder();
}
