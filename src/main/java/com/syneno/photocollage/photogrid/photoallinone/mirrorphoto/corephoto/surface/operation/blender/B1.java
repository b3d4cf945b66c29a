/*
 * A blender with an empty shader body and the original thumbnail, so it adds no blending code.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/original.png";
    }

    @Override
    public String getShaderCode() {
        return "";
    }
}
