/*
 * Builds a snippet that blends in rings around a center point, with two variants chosen by the
 * blur flag. With blur on, the center is fixed at 0.5. Outside radius 0.35 the pixel is blurred,
 * and inside 0.25 it samples the image scaled by 1.43 about the center, so coordX 0.7 reads 0.786.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRC2 extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/rc2.png";
    }

    @Override
    public String getShaderCode() {
        // With blur off, the radius is measured from the point (splitV, splitV). Beyond 0.35+blurV
        // the pixel is source, inside 0.25+blurV it is destination, and in between param falls
        // from 1 to 0. For example, with blurV 0 a radius of 0.3 gives param 0.5.
        return !blurEnabled? (" float radius=length(textureCoordinate-splitV);\n"
    + " if(radius>0.35+blurV){texel = srcTexel; }\n"
    + "else if(radius<0.25+blurV){texel = desTexel;  }\n"
    + "else {"
    + "       float param= 1.0 - (radius-0.25-blurV)/0.1; "
    + "       texel= mix(srcTexel,desTexel,param); "
    + "}\n") :
                " float radius=length(textureCoordinate-0.5);\n"
                        + " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"
                        + "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; " + (effectEnabled?"texel=effect(texel);":"") + " }\n"
                        + "else {"
                        + "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; "
                        + "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;" + (effectEnabled?"desTexel=effect(desTexel);":"")
                        + "       float param= 1.0 - (radius-0.25)/0.1; "
                        + "       texel= mix(srcTexel,desTexel,param); "
                        + "}\n";
    }
}
