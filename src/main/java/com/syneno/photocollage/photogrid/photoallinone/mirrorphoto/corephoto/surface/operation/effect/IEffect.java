package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.effect;

import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * A colour effect. Its footer code defines vec3 effect(vec3), which the mirrors and blenders call
 * themselves; its shader code applies it to texel.
 */
public interface IEffect extends IOperation {
    void setIndex(int index);

    void setOption(boolean option);
}
