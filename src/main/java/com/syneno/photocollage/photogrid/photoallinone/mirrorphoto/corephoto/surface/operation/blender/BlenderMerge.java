/*
 * Mixes the source and destination texels by splitV, so a splitV of 0.8 gives 20% source and 80%
 * destination.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/merge.png";
    }

    @Override
    public String getShaderCode() {
        // Special case. Can't blur.

        return blurEnabled? ""
                : "texel= mix(srcTexel, desTexel, splitV);\n";
    }
}
