/*
 * With blur off, it adds no code. With blur on, columns more than 0.3 from the horizontal center
 * (s below 0.2 or above 0.8) are blurred, and the middle band gets the effect when it is enabled.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderVRect extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/vrect.png";
    }

    @Override
    public String getShaderCode() {
        return !blurEnabled? "" : "float absV= abs(textureCoordinate.s-0.5);\n"
                + "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n"
                + "if(absV > 0.3){texel=blurPixel();}\n"
                + "else{" + (effectEnabled?"texel=effect(texel);":"") + " }\n";
    }
}
