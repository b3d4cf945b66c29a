/*
 * With blur off, it splits the image along s at splitV with a soft band of half-width blurV. With
 * blur on, it joins two copies shifted by 0.2 along t, blended between t 0.4 and 0.6, with the
 * effect on the upper copy when enabled.
 */
package com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatLR2 extends AbstractBlender {
    @Override
    public String getThumbPath() {
        return "thumbs/blenders/lr2.png";
    }

    @Override
    public String getShaderCode() {
        // For example, splitV 0.5 and blurV 0.1 give a band from 0.4 to 0.6, and s = 0.45 gives
        // param 0.25. When blurV is 0 the middle branch can't be reached, so its division is never
        // evaluated.
        return !blurEnabled ?
                "if(s<(splitV-blurV)){\n"
                        + "\t\ttexel=srcTexel;\n"
                        + "}else if(s<(splitV+blurV)){\n"
                        + " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n"
                        + "     texel= mix(srcTexel, desTexel, param);\n"
                        + "}else{\n"
                        + "\t\ttexel=desTexel;\n"
                        + "}\n" :
                "float s=coordX;\n"
                        + "float t=coordY;\n"
                        + "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n"
                        + "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" +(effectEnabled?" texel=effect(texel);":"")+" }\n"
                        + "else{"
                        + "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "
                        + "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;" + (effectEnabled?"t2=effect(t2);":"")
                        + "float param= (t-0.4)/0.2; "
                        + "texel= mix(t1,t2,param); "
                        + "}\n";
    }
}
