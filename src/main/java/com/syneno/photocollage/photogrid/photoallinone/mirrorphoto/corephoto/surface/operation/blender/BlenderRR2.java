/*
 * Works like the ring blender but takes the larger of the two axis distances as the distance, so
 * the bands are square. With blur on, the outside is blurred and the inside samples the image
 * scaled by 2.0 about the center, so coordX 0.6 reads 0.7.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRR2 extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/rr2.png";
    }

    @Override
    public String getShaderCode() {
        // With blur off, the square is centered on (splitV, splitV). Beyond 0.35+blurV is source,
        // inside 0.25+blurV is destination, and in between the mix runs linearly. For example,
        // with blurV 0 a distance of 0.3 gives param 0.5.
        return !blurEnabled? ("float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n"
                + "if(absV>0.35+blurV){texel=srcTexel;}\n"
                + "else if(absV<0.25+blurV){texel=desTexel; }\n"
                + "else{"
                + "    float param= 1.0 - (absV-0.25-blurV)/0.1; "
                + "    texel= mix(srcTexel,desTexel,param); }\n") :
                ("float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n"
                        + " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"
                        + " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; " + (effectEnabled?"texel=effect(texel);":"") + " }\n"
                        + " else{"
                        + "       float param= 1.0 - (absV-0.25)/0.1; "
                        + "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;"
                        + "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;" + (effectEnabled?"desTexel=effect(desTexel);":"")
                        + "       texel= mix(srcTexel,desTexel,param); " + " }\n");
    }

}
