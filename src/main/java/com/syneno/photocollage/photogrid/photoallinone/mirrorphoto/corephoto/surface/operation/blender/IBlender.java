/*
 * An operation whose generated shader code can be switched by effect and blur flags.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation {
    void setEffectEnabled(boolean enabled);
    void setBlurEnabled(boolean enabled);
}
